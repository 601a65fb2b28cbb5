/*
 * Registers a delivery customer and opens an empty order for them. onCreate builds the client and
 * order DAOs on the shared database before initUi wires the form fields, radio group and buttons,
 * and addComps then adds the form fields to the inherited comps list. Confirming calls salvar:
 * when the inherited save succeeds, abrePedido writes a new Pedido with codCli and the chosen
 * order type, and MenuActivity is started with the new order code. The client dialog lets the user
 * pick an existing client instead, which replaces codCli and passes that client to getDao.
 */
package br.com.beldadex.delivery;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.activity.MainActivity;
import br.com.beldadex.dao.ClienteDao;
import br.com.beldadex.dao.PedidoDao;
import br.com.beldadex.menu.MenuActivity;
import br.com.beldadex.model.Cliente;
import br.com.beldadex.model.Pedido;
import br.com.beldadex.td.ClienteTD;
import br.com.beldadex.td.PedidoTD;

import componentes.AnimEdittext;
import componentes.CustomLong;
import componentes.DroidActivity;
import componentes.DroidDialog;
import componentes.UiActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.GourmetLibrary;
import util.NewMG;

public class DeliveryActivity extends DroidActivity implements UiActivity {


    /**
     * Built in code rather than found in the layout; it carries the client code under "codcli" and
     * is the first component put in comps.
     */
    CustomLong tvCodigo;

    AnimEdittext etFoneCliDelivery;
    AnimEdittext etNomeCliDelivery;
    AnimEdittext etEndCliDelivery;
    AnimEdittext etCompCliDelivery;
    AnimEdittext etCidadeCliDelivery;
    AnimEdittext etEmailCliDelivery;

    Button btConfCliDelivery;
    Button btCancelCliDelivery;

    RadioGroup rgpDelivery;
    RadioButton rbtEntregaDelivery;
    RadioButton rbtRetiradaDelivery;
    /**
     * Order type written by abrePedido; the radio listener keeps it in step with the checked
     * button, starting at the delivery value.
     */
    public int tipoPedDelivery = 21;

    ImageButton imgClienteDelivery;

    ClienteDao clienteDao;
    PedidoDao pedidoDao;

    Long codCliSel;
    /**
     * Client code given to the new order: set from the highest client code in initUi and replaced
     * when a client is picked in the dialog.
     */
    Long codCli;
    /**
     * Code of the order being opened; abrePedido sets it to null when saving fails, and salvar
     * reads null as the failure signal.
     */
    Long codPedido;

    GourmetLibrary gourmetLibrary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);

        /**
         * VERIFICAÇÃO DO TAMANHO DA TELA DO DISPOSITIVO ***********************
         */
        if (NewMG.pegaPolegadasDisp(getWindowManager()).equals(10)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gourmetLibrary = GourmetLibrary.getInstance();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The DAOs must exist before initUi runs, since it reads clienteDao.max() for the initial
        // client code.
        clienteDao = new ClienteDao(new ClienteTD(), dataManager.getDatabase());
        pedidoDao = new PedidoDao(new PedidoTD(), dataManager.getDatabase());

        // initUi has to run before addComps, otherwise addComps would put null fields into comps.
        initUi(this);
        addComps();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow returns to MainActivity and finishes this screen, like Cancel; the event is
        // still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(DeliveryActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initUi(Context ctx) {

        tvCodigo = new CustomLong(this);
        tvCodigo.setParametros(true, "long", "codcli", new Cliente());
        // Example: if clienteDao.max() returns 15, the field shows "15" and codCli becomes 15
        // through getValor, so getValor's text must parse as a long.
        tvCodigo.setText(clienteDao.max().toString());
        codCli = Long.valueOf(tvCodigo.getValor().toString());
        etFoneCliDelivery = (AnimEdittext) findViewById(R.id.etFoneDelivery);
        etFoneCliDelivery.setParametros(false, getString(R.string.fone), "telefonecli", new Cliente());

        etNomeCliDelivery = (AnimEdittext) findViewById(R.id.etNomeDelivery);
        etNomeCliDelivery.setParametros(true, getString(R.string.nome), "nomecli", new Cliente());

        etEndCliDelivery = (AnimEdittext) findViewById(R.id.etEndDelivery);
        etEndCliDelivery.setParametros(true, getString(R.string.endereco), "endcli", new Cliente());

        etCompCliDelivery = (AnimEdittext) findViewById(R.id.etCompDelivery);
        etCompCliDelivery.setParametros(false, getString(R.string.complemento), "compcli", new Cliente());

        etCidadeCliDelivery = (AnimEdittext) findViewById(R.id.etCidadeDelivery);
        etCidadeCliDelivery.setParametros(false, getString(R.string.cidade), "cidadecli", new Cliente());

        etEmailCliDelivery = (AnimEdittext) findViewById(R.id.etEmailDelivery);
        etEmailCliDelivery.setParametros(false, getString(R.string.email), "emailcli", new Cliente());

        btConfCliDelivery = (Button) findViewById(R.id.btConfiDelivery);
        btCancelCliDelivery = (Button) findViewById(R.id.btCancelDelivery);

        rgpDelivery = (RadioGroup) findViewById(R.id.rgpDelivery);
        rbtEntregaDelivery = (RadioButton) findViewById(R.id.rbtEntregaDelivery);
        rbtRetiradaDelivery = (RadioButton) findViewById(R.id.rbtRetiradaDelivery);

        imgClienteDelivery = (ImageButton) findViewById(R.id.imbClienteDelivery);

        imgClienteDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogClienteDelivery dialogClienteDelivery = new DialogClienteDelivery(DeliveryActivity.this, R.string.clientes);
                dialogClienteDelivery.show();
            }
        });

        rgpDelivery.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                int radioSelecionado = group.getCheckedRadioButtonId();

                // 21 = entrega, 22 = retirada
                if (radioSelecionado == rbtEntregaDelivery.getId()) {
                    tipoPedDelivery = 21;
                } else if (radioSelecionado == rbtRetiradaDelivery.getId()) {
                    tipoPedDelivery = 22;
                }
            }
        });
        // Checking the delivery button after the listener is attached runs the listener, so
        // tipoPedDelivery matches the visible choice from the start.
        rbtEntregaDelivery.setChecked(true);

        btConfCliDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salvar();
            }
        });

        btCancelCliDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeliveryActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Kept as a field so salvar can log the same instance abrePedido filled; it is created once
     * per activity and refilled if salvar runs again.
     */
    Pedido ped = new Pedido();

    public void abrePedido() {

        // The new order code comes from pedidoDao.max(), narrowed to int and widened back to long.
        codPedido = (long) pedidoDao.max().intValue();

        ped.setCodped(codPedido);
        ped.setDataped(new Date());
        ped.setSubtotalped(0.00);
        ped.setTotalped(0.00);
        ped.setDescontoped(0.00);
        // Fixed defaults: zero amounts, status 1, user 1 and the table code 2000, the same value
        // salvar passes to MenuActivity as codmesa.
        ped.setStatusped(1);
        ped.setTipoped(tipoPedDelivery);
        ped.setCodcli(codCli);
        ped.setTiporecped(0);
        ped.setCodusu(1L);
        ped.setObsped("");
        ped.setVlracresped(0.00);
        ped.setCodmesa(2000L);

        // A failed save is caught, logged and shown as a toast rather than thrown; nulling
        // codPedido lets salvar stop without opening the menu.
        try {
            pedidoDao.save(ped);
        } catch (Exception e) {
            e.printStackTrace();
            codPedido = null;
            mensagemToast(getString(R.string.erroPedido));
        }
    }

    @Override
    public void addComps() {
        comps.add(tvCodigo);
        comps.add(etFoneCliDelivery);
        comps.add(etNomeCliDelivery);
        comps.add(etEndCliDelivery);
        comps.add(etCompCliDelivery);
        comps.add(etCidadeCliDelivery);
        comps.add(etEmailCliDelivery);
    }

    @Override
    public void excluir() {
        super.excluir();

    }

    @Override
    public boolean salvar() {

        // The order is opened only after super.salvar() returns true, so a rejected client form
        // creates no order and returns false.
        if (super.salvar()) {
            abrePedido();
            if (codPedido == null) {
                return false;
            }
            Log.i("afaLog", "PEDIDO ABERTO: " + ped.toString());
            Intent intent = new Intent(DeliveryActivity.this, MenuActivity.class);
            // MenuActivity gets the order code with fixed table values; "delivery" and "aberta"
            // are true for every order opened here.
            intent.putExtra("codmesa", 2000L);
            intent.putExtra("nomemesa", "Delivery");
            intent.putExtra("aberta", true);
            intent.putExtra("delivery", true);
            intent.putExtra("codped", codPedido);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void alterar() {
        super.alterar();
    }

    @Override
    public boolean incluirBd() {
        // Hands a fresh Cliente and clienteDao to the inherited setDao and returns its result.
        return setDao(new Cliente(), clienteDao);
    }

    public class DialogClienteDelivery extends DroidDialog {

        ListView lvCliente;
        Button btCancelar;
        List<Cliente> clienteList = new ArrayList<>();
        ClienteAdapter clienteAdapter;
        /**
         * The dialog keeps its own ClienteDao on the activity's database, shadowing the outer
         * clienteDao.
         */
        ClienteDao clienteDao;

        public DialogClienteDelivery(Context context, int titulo) {
            super(context, titulo);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_cliente_pag);
            setTitle(R.string.cliente);
            setCancelable(true);

            lvCliente = (ListView) findViewById(R.id.lvPagCliente);
            clienteDao = new ClienteDao(new ClienteTD(), DeliveryActivity.this.dataManager.getDatabase());
            btCancelar = (Button) findViewById(R.id.btCancelarDialogPag);

            // The list is filled before the click listener is attached, so clienteList already
            // holds the rows that positions refer to.
            alimentaListView();

            btCancelar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            lvCliente.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes clienteList, the same list object the adapter shows, so the
                    // clicked row and the client match.
                    Cliente cliente = clienteList.get(position);
                    // Writing the outer codCli makes the next abrePedido attach the order to this
                    // client instead of the code taken from max.
                    codCli = cliente.getCodcli();
                    getDao(cliente);
                    dismiss();
                }
            });
        }

        public void alimentaListView() {
            // Clearing the adapter and then reloading all clients replaces the shown rows and
            // clienteList together.
            lvCliente.setAdapter(null);
            clienteList = clienteDao.getAll();
            clienteAdapter = new ClienteAdapter(clienteList);
            lvCliente.setAdapter(clienteAdapter);
        }

        /**
         * One row per client showing only the name; lookups do not go through getItem or
         * getItemId, because the click handler reads clienteList directly.
         */
        public class ClienteAdapter extends BaseAdapter {

            private List<Cliente> lista;

            public ClienteAdapter(List<Cliente> lista) {
                this.lista = lista;
            }

            @Override
            public int getCount() {
                return lista.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Cliente cliente = lista.get(position);
                LayoutInflater inflater = (LayoutInflater) DeliveryActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Each row is inflated from item_gen_um with no parent, and its single TextView
                // gets the client's name.
                View view = inflater.inflate(R.layout.item_gen_um, null);

                TextView tvItemUm = (TextView) view.findViewById(R.id.tvItemUmGenUm);

                tvItemUm.setText(cliente.getNomecli());

                return view;
            }

        }
    }
}
