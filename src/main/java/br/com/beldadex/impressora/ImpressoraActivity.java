/*
 * Edits two stored printer records, one for products (id 1) and one for the cash register (id 2),
 * and can send a test print to a network printer. onCreate loads record 2 and calls init(). init()
 * wires the widgets, registers them in comps and fills them from the record through getDao. Radio
 * groups and switches write their choices into value holders that the base activity saves with
 * salvarNC. On confirm, the IP and port are checked only for an active non-Bluetooth printer. A
 * Bluetooth printer is instead connected on a background thread, and its Printer is published in
 * AppGlobals.
 */
package br.com.beldadex.impressora;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.datecs.api.printer.Printer;

import br.com.tellevia.framework.mobile.TelleviaMobile;
import br.com.tellevia.framework.mobile.exception.TelleviaException;
import br.com.beldadex.R;
import br.com.beldadex.activity.MainActivity;
import br.com.beldadex.dao.ImpressoraDao;
import br.com.beldadex.model.Impressora;
import br.com.beldadex.td.ImpressoraTD;

import componentes.AnimEdittext;
import componentes.CustomLong;
import componentes.CustomSwitch;
import componentes.DroidActivity;
import componentes.UiActivity;

import java.io.IOException;
import java.util.UUID;

import util.AppGlobals;
import util.MImp;
import util.MImpB;
import util.MImpI;
import util.TypePrintBlue;

/**
 * Screen for one printer record at a time; the product and cash buttons swap which record the same
 * form edits.
 */
public class ImpressoraActivity extends DroidActivity implements UiActivity {
    /**
     * The record currently shown, replaced by the product and cash buttons; init() dereferences
     * it, so the DAO lookup must return a row.
     */
    Impressora imp;
    /**
     * These CustomLong holders are built in code and never placed in the layout; they only carry
     * the code, maker and Bluetooth model values in and out of comps.
     */
    CustomLong codImp, fabricanteImp, modeloImpBlutooth;
    AnimEdittext etIpImp, etPortaImp, etCabecalhoImp, etRodapeImp, etAssuntoEmail;
    LinearLayout llItensSeparados, llImpPag;
    CustomSwitch cbImpPagamento;
    Button btSalvarImp, btTestarImp, btImpProd, btImpCaixa;
    RadioGroup rgpFabricanteImp, rgTipoImpressaoBlutooth;
    RadioButton rbtBematechImp, rbtTelleviaImp, rbtElginImp, rbTipo80, rbTipo48;
    ImpressoraDao impDao;
    TextView tvStatusImp;
    CustomSwitch cbStatusImp;
    CustomSwitch cbItensSeparadosImp;
    // ID PRODUTO OU CAIXA
    public Integer PRODUTO = 1;
    public Integer CAIXA = 2;
    public Integer tipoImp = PRODUTO;
    /**
     * Maker code 0, 1 or 2, set only by the maker radio listener; testeImpressao branches on it to
     * pick the command set.
     */
    public int modeloImp;
    /**
     * Static so the test thread can read the IP captured at click time; written only by the test
     * button.
     */
    public static String IPIMPRESSORA = "";
    public static String PORTAIMPRESSORA = "";
    CustomSwitch cbEhBluetooth;
    /**
     * The last Bluetooth socket that connected; static so it outlives this screen while
     * AppGlobals.mPrinter writes to its stream, and closed only when a newer connection replaces
     * it.
     */
    private static BluetoothSocket socketBluetooth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impressora);
        // ADICIONAR CAMINHO VOLTAR MENU PRINCIPAL
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // FIM ADICIONAR CAMINHO VOLTAR MENU PRINCIPAL

        this.impDao = new ImpressoraDao(new ImpressoraTD(), this.dataManager.getDatabase());
        // DEFINE ID DE CAIXA
        imp = this.impDao.get(2L);
        // init() must run after imp is loaded, because it reads the maker and Bluetooth model from
        // it.
        init();
        // INVISIBLE COMPONENTES NAO USADOS DE IMPRESSORA PRODUTO
        invisiblesImpCaixa();

    }

    /**
     * Order matters: initUi creates the components, addComps registers them, and getDao fills them
     * from imp before the radio buttons are checked from the same record.
     */
    private void init() {
        initUi(this);
        // ADD COMPONENTES A LISTA
        this.addComps();
        // SETA VALORES AOS COMPONENTES DE ACORDO COM O BANCO DE DADOS
        this.getDao(imp);
        // SETA TIPO DE IMPRESSORA
        if (this.imp.getFabricanteimp().intValue() == 0) {
            // Maker code 0 checks the first button, 1 the second, and any other value, such as 2
            // or 7, the third. Checking a button can fire the group listener set in initUi, which
            // also writes modeloImp and fabricanteImp.
            this.rbtBematechImp.setChecked(true);
        } else if (this.imp.getFabricanteimp().intValue() == 1) {
            this.rbtTelleviaImp.setChecked(true);
        } else {
            this.rbtElginImp.setChecked(true);
        }
        //SETA MODELO DE IMPRESSORA BLUTOOTH
        if (this.imp.getModeloimpblu() == TypePrintBlue.MOD_IMP_BLUETOOTH_80MM.getStatus()) {
            // A stored model that matches neither the 80 mm nor the 48 mm status falls through to
            // 80 mm.
            this.rbTipo80.setChecked(true);
        } else if (this.imp.getModeloimpblu() == TypePrintBlue.MOD_IMP_BLUETOOTH_48MM.getStatus()) {
            this.rbTipo48.setChecked(true);
        } else {
            //PADRAO
            this.rbTipo80.setChecked(true);
        }
    }

    @Override
    public void initUi(Context ctx) {
        // Each call re-creates these holders, so a record swap through init() starts them empty
        // until getDao fills them.
        this.codImp = new CustomLong(this);
        this.codImp.setParametros(true, "long", "codimp", new Impressora());
        this.etIpImp = (AnimEdittext) findViewById(R.id.etIpImp);
        this.etIpImp.setParametros(false, getString(R.string.ipimp), "ipimp", new Impressora());
        this.etPortaImp = (AnimEdittext) findViewById(R.id.etPortaImp);
        this.etPortaImp.setParametros(false, getString(R.string.portaimp), "portaimp", new Impressora());
        this.rgpFabricanteImp = (RadioGroup) findViewById(R.id.rgpFabricanteImp);
        this.rbtBematechImp = (RadioButton) findViewById(R.id.rbtBematechImp);
        this.rbtTelleviaImp = (RadioButton) findViewById(R.id.rbtTelleviaImp);
        this.rbtElginImp = (RadioButton) findViewById(R.id.rbtElginImp);
        this.rgTipoImpressaoBlutooth = (RadioGroup) findViewById(R.id.rg_impressora_blutooth);
        this.rbTipo80 = (RadioButton) findViewById(R.id.rb_impressora_80);
        this.rbTipo48 = (RadioButton) findViewById(R.id.rb_impressora_48);
        this.cbStatusImp = (CustomSwitch) findViewById(R.id.cbStatusImp);
        this.cbStatusImp.setParametros(true, getString(R.string.ativo), "statusimp", new Impressora());
        this.cbItensSeparadosImp = (CustomSwitch) findViewById(R.id.cbItensSeparadosImp);
        this.cbItensSeparadosImp.setParametros(true, "boolean", "itensseparados", new Impressora());
        this.cbImpPagamento = (CustomSwitch) findViewById(R.id.cbImpPagamento);
        this.cbImpPagamento.setParametros(true, "boolean", "imppagamento", new Impressora());
        this.cbEhBluetooth = (CustomSwitch) findViewById(R.id.cbEhBluetooth);
        this.cbEhBluetooth.setParametros(true, "boolean", "ehbluetooth", new Impressora());
        this.fabricanteImp = new CustomLong(this);
        this.fabricanteImp.setParametros(true, "inteiro", "fabricanteimp", new Impressora());
        this.modeloImpBlutooth = new CustomLong(this);
        this.modeloImpBlutooth.setParametros(true, "inteiro", "modeloimpblu", new Impressora());
        // IMPRESSORA CAIXA
        this.etCabecalhoImp = (AnimEdittext) findViewById(R.id.etCabecalhoImp);
        this.etCabecalhoImp.setParametros(false, getString(R.string.cabecalho), "cabimp", new Impressora());
        this.etRodapeImp = (AnimEdittext) findViewById(R.id.etRodapeImp);
        this.etRodapeImp.setParametros(false, getString(R.string.rodape), "rodimp", new Impressora());
        this.etAssuntoEmail = (AnimEdittext) findViewById(R.id.etAssuntoEmail);
        this.etAssuntoEmail.setParametros(false, getString(R.string.assuntoemail), "assuntoemail", new Impressora());
        this.llItensSeparados = (LinearLayout) findViewById(R.id.llItensSeparados);
        this.llImpPag = (LinearLayout) findViewById(R.id.llImpPag);
        // FIM IMPRESSORA CAIXA
        tvStatusImp = (TextView) findViewById(R.id.tvStatusImp);
        this.btTestarImp = (Button) findViewById(R.id.btTestarImp);
        this.btImpProd = (Button) findViewById(R.id.btImpProd);
        this.btImpCaixa = (Button) findViewById(R.id.btImpCaixa);
        // Maps the checked maker button to codes 0, 1 and 2, storing the code both in modeloImp
        // for the test print and in fabricanteImp for saving.
        this.rgpFabricanteImp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int radioSelecionado = radioGroup.getCheckedRadioButtonId();
                if (radioSelecionado == rbtBematechImp.getId()) {
                    modeloImp = 0;
                    fabricanteImp.setText("0");
                } else if (radioSelecionado == rbtTelleviaImp.getId()) {
                    modeloImp = 1;
                    fabricanteImp.setText("1");
                } else if (radioSelecionado == rbtElginImp.getId()) {
                    modeloImp = 2;
                    fabricanteImp.setText("2");
                }
            }
        });

        // Writes the chosen paper width's status into modeloImpBlutooth as text, so it is saved
        // with the record.
        this.rgTipoImpressaoBlutooth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int rbSelecionado = group.getCheckedRadioButtonId();
                if (rbSelecionado == rbTipo80.getId()) {
                    modeloImpBlutooth.setText(TypePrintBlue.MOD_IMP_BLUETOOTH_80MM.getStatus().toString());
                } else if (rbSelecionado == rbTipo48.getId()) {
                    modeloImpBlutooth.setText(TypePrintBlue.MOD_IMP_BLUETOOTH_48MM.getStatus().toString());
                }
            }
        });
        // Status is kept as Integer 1 or 0, not Boolean; the test button and confirm both compare
        // against that integer form.
        this.cbStatusImp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbStatusImp.setValor(1);
                    tvStatusImp.setText(getString(R.string.ativo));
                } else {
                    cbStatusImp.setValor(0);
                    tvStatusImp.setText(getString(R.string.inativo));
                }
            }
        });

        // Mirrors the switch into its saved value as a Boolean.
        cbItensSeparadosImp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbItensSeparadosImp.setValor(true);
                } else {
                    cbItensSeparadosImp.setValor(false);
                }
            }
        });
        cbImpPagamento.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbImpPagamento.setValor(true);
                } else {
                    cbImpPagamento.setValor(false);
                }
            }
        });
        // A Bluetooth printer needs no IP, port or maker, so those fields are hidden and the
        // paper-width choice is shown; turning it off reverses this.
        cbEhBluetooth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbEhBluetooth.setValor(true);
                    etIpImp.setVisibility(View.GONE);
                    etPortaImp.setVisibility(View.GONE);
                    rgpFabricanteImp.setVisibility(View.GONE);
                    rgTipoImpressaoBlutooth.setVisibility(View.VISIBLE);
                } else {
                    cbEhBluetooth.setValor(false);
                    etIpImp.setVisibility(View.VISIBLE);
                    etPortaImp.setVisibility(View.VISIBLE);
                    rgpFabricanteImp.setVisibility(View.VISIBLE);
                    rgTipoImpressaoBlutooth.setVisibility(View.GONE);
                }
            }
        });
        // Copies IP and port into the statics before starting the thread. The test runs only when
        // status is 1 and both fields are non-empty; otherwise the click does nothing and shows no
        // message.
        this.btTestarImp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                IPIMPRESSORA = etIpImp.getText().toString();
                PORTAIMPRESSORA = etPortaImp.getText().toString();
                if (Integer.valueOf(1).equals(cbStatusImp.getValor())) {
                    if (!IPIMPRESSORA.equals("") && !PORTAIMPRESSORA.equals("")) {
                        testeImpressao();
                    }
                }
            }
        });
        // Loads record 1, re-runs init() on it, then shows the product-only field and hides the
        // cash-only ones; the two buttons enable each other so only the other record can be
        // chosen.
        this.btImpProd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                btImpProd.setEnabled(false);
                btImpCaixa.setEnabled(true);
                imp = impDao.get(1L);
                init();
                invisiblesImpProd();
            }
        });
        // Same as above for record 2, the record the screen opens with.
        this.btImpCaixa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                btImpProd.setEnabled(true);
                btImpCaixa.setEnabled(false);
                imp = impDao.get(2L);
                init();
                invisiblesImpCaixa();
            }
        });
    }

    /**
     * Product printer: header, footer, e-mail subject and payment options hidden, separate-items
     * option shown.
     */
    private void invisiblesImpProd() {
        this.etCabecalhoImp.setVisibility(View.GONE);
        this.etRodapeImp.setVisibility(View.GONE);
        this.etAssuntoEmail.setVisibility(View.GONE);
        this.llImpPag.setVisibility(View.GONE);
        this.llItensSeparados.setVisibility(View.VISIBLE);
    }

    /**
     * Cash printer: the exact inverse of invisiblesImpProd.
     */
    private void invisiblesImpCaixa() {
        this.llItensSeparados.setVisibility(View.GONE);
        this.etCabecalhoImp.setVisibility(View.VISIBLE);
        this.etRodapeImp.setVisibility(View.VISIBLE);
        this.etAssuntoEmail.setVisibility(View.VISIBLE);
        this.llImpPag.setVisibility(View.VISIBLE);
    }

    /**
     * The test print runs on its own thread because Android does not allow socket I/O on the main
     * thread. All three makers go through a TelleviaMobile socket built from IPIMPRESSORA and
     * PORTAIMPRESSORA; only the command set differs. A TelleviaException is only logged, so the user
     * gets no message on failure.
     */
    private void testeImpressao() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TelleviaMobile obj = null;
                // Maker 1 uses the MImp commands with enlarged font; maker 0 prefixes the MImpB
                // reset command; any other value uses MImpI with a reset and no font change.
                if (modeloImp == 1) {
                    try {
                        obj = TelleviaMobile.inicializar("@SOCKET(HOST="
                                + IPIMPRESSORA + ";PORT=" + PORTAIMPRESSORA + ")");
                        obj.confParametros("@FRAMEWORK(TRATAEXCECAO=TRUE)");
                        obj.iniciarComunicacao();
                        obj.enviarComando(MImp.SEPARADOR + MImp.ENTER + MImp.AUMENTA_FONTE + "IMPRESSORA ESTA ONLINE"
                                + MImp.ENTER + MImp.INI_MODO_NORMAL + MImp.SEPARADOR + MImp.GUILHOTINA);
                        obj.fecharComunicacao();
                    } catch (TelleviaException e) {
                        Log.i("afaLog", "LOG IMPRESSORA" + e.getLocalizedMessage());
                        // obj is still null if inicializar itself threw, which fecharImpressora
                        // tolerates.
                        fecharImpressora(obj);
                    }
                } else if (modeloImp == 0) {
                    try {
                        obj = TelleviaMobile.inicializar("@SOCKET(HOST="
                                + IPIMPRESSORA + ";PORT=" + PORTAIMPRESSORA + ")");
                        obj.confParametros("@FRAMEWORK(TRATAEXCECAO=TRUE)");
                        obj.iniciarComunicacao();
                        obj.enviarComando(MImpB.REINICIA_IMPRESSORA + MImpB.SEPARADOR + MImpB.ENTER + MImpB.AUMENTA_FONTE + "IMPRESSORA ESTA ONLINE"
                                + MImpB.ENTER + MImpB.INI_MODO_NORMAL + MImpB.SEPARADOR + MImpB.GUILHOTINA);
                        obj.fecharComunicacao();
                    } catch (TelleviaException e) {
                        Log.i("afaLog", "LOG IMPRESSORA" + e.getLocalizedMessage());
                        fecharImpressora(obj);
                    }
                } else {
                    try {
                        obj = TelleviaMobile.inicializar("@SOCKET(HOST="
                                + IPIMPRESSORA + ";PORT=" + PORTAIMPRESSORA + ")");
                        obj.confParametros("@FRAMEWORK(TRATAEXCECAO=TRUE)");
                        obj.iniciarComunicacao();
                        obj.enviarComando(MImpI.REINICIA_IMPRESSORA + MImpI.SEPARADOR + MImpI.ENTER + " IMPRESSORA ESTA ONLINE"
                                + MImpI.ENTER + MImpI.SEPARADOR + MImpI.GUILHOTINA);
                        obj.fecharComunicacao();
                    } catch (TelleviaException e) {
                        Log.i("afaLog", "LOG IMPRESSORA" + e.getLocalizedMessage());
                        fecharImpressora(obj);
                    }
                }
            }
        }).start();
    }

    /**
     * Closes a TelleviaMobile connection after a failed test, ignoring null and only logging a
     * second failure.
     */
    private void fecharImpressora(TelleviaMobile t) {
        if (t != null) {
            try {
                t.fecharComunicacao();
            } catch (TelleviaException e) {
                Log.i("afaLog", "LOG IMPRESSORA" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Static so the background connect thread can close both the new socket and the static
     * previous one; null is ignored.
     */
    private static void fecharSocket(BluetoothSocket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Log.i("afaLog", "LOG IMPRESSORA" + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The confirm item is added with no id, so onOptionsItemSelected recognises it by its
        // title "confirm".
        menu.add("confirm").setIcon(R.drawable.ic_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retorno = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            retorno = true;
        } else {
            if (item.getTitle().equals("confirm")) {
                // Both values fall back when unset: Bluetooth to false and status to 0, so an
                // unset status counts as inactive and skips the IP check.
                boolean bBlue = cbEhBluetooth.getValor() == null? false : (Boolean) cbEhBluetooth.getValor();
                int bStat = cbStatusImp.getValor() == null? 0 : (Integer) cbStatusImp.getValor();
                if (bBlue){
                    // se a impressora for bluetooth entra direto pq o ip não é obrigatório
                    salvarNC();
                    // liga AppGlobals.mPrinter ao dispositivo pareado (fora da thread da tela)
                    new Thread(new Runnable() {
                        public void run() {
                            BluetoothSocket socket = null;
                            try {
                                // Takes the first entry of the listed Bluetooth devices and uses
                                // its text before the first space as the device address. An empty
                                // list throws here and is caught below.
                                String mac = TelleviaMobile.retornaDispositivosBluetooth().get(0).split(" ")[0];
                                socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                                        .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                                // connect() blocks until paired or failed, which is why this runs
                                // off the UI thread after the record is already saved.
                                socket.connect();
                                // The new Printer is published before the old socket is closed, so
                                // AppGlobals.mPrinter never points at a stream that this code has
                                // already closed.
                                AppGlobals.mPrinter = new Printer(socket.getOutputStream());
                                fecharSocket(socketBluetooth);
                                socketBluetooth = socket;
                            } catch (Exception e) {
                                Log.i("afaLog", "LOG IMPRESSORA" + e.getLocalizedMessage());
                                // On failure only the new socket is closed; the previous static
                                // socket and AppGlobals.mPrinter stay as they were.
                                fecharSocket(socket);
                            }
                        }
                    }).start();
                } else if (bStat == 0){
                    // se o status da impressora está inativo entra direto pq o ip não é obrigatório
                    salvarNC();
                }else if (!etIpImp.getText().toString().equals("") && !etPortaImp.getText().toString().equals("")){
                    // se ip da impressora e porta estaõ preenchidos entra direto pq o ip é obrigatorio
                    salvarNC();
                } else {
                    // ip e porta não preenchido avisa ao usuario
                    mensagemToast(getString(R.string.nescipportaativo));
                }
            }
            // Reached for every item other than home, including confirm after the save logic
            // above.
            retorno = super.onOptionsItemSelected(item);
        }
        return retorno;
    }

    @Override
    public boolean salvar() {
        return super.salvar();
    }

    @Override
    public boolean salvarNC() {
        return super.salvarNC();
    }

    @Override
    public boolean incluirBd() {
        // Saves through setDao with a fresh Impressora and this screen's DAO, returning its result
        // unchanged.
        Boolean retorno = setDao(new Impressora(), this.impDao);
        if (retorno) {
        }
        return retorno;
    }

    /**
     * Opens the main screen and finishes this one, the same steps onBackPressed performs.
     */
    private void chamaMain() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void addComps() {
        // Every component that getDao fills and setDao saves must be listed here, including the
        // hidden CustomLong holders.
        this.comps.add(this.codImp);
        this.comps.add(this.etIpImp);
        this.comps.add(this.etPortaImp);
        this.comps.add(this.cbStatusImp);
        this.comps.add(this.cbItensSeparadosImp);
        this.comps.add(this.cbImpPagamento);
        this.comps.add(this.cbEhBluetooth);
        this.comps.add(this.fabricanteImp);
        this.comps.add(this.modeloImpBlutooth);
        this.comps.add(this.etCabecalhoImp);
        this.comps.add(this.etRodapeImp);
        this.comps.add(this.etAssuntoEmail);
    }

    @Override
    public void onBackPressed() {
        // Back and the home arrow both start a new MainActivity and finish this screen, instead of
        // just returning to the previous screen.
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
