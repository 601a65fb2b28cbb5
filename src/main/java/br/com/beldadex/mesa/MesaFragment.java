/*
 * Shows the restaurant's tables (mesas) as a grid ordered by ordemmesa and colours each cell by
 * its statusmesa. A tap on a free table marks it occupied and opens MenuActivity for a new order.
 * A tap on an occupied table opens its open order (statusped = 1), in MenuActivity or PedConfirma
 * depending on the screen size. A long press on an occupied table offers two actions: a two-step
 * transfer held in transfereBoolean, transfereCodPed and transfereCodMesaAntiga, which the next
 * table tap completes and zeraTransferencia clears, or reversing the sale. Table taps and delivery
 * go ahead only while NewMG.statusCaixa returns false; otherwise dialogCaixaFechado is shown.
 */
package br.com.beldadex.mesa;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.activity.CaixaActivity;
import br.com.beldadex.dao.GrupoIngreDao;
import br.com.beldadex.dao.GrupoObsDao;
import br.com.beldadex.dao.GrupoProdDao;
import br.com.beldadex.dao.IngredientesDao;
import br.com.beldadex.dao.MesasDao;
import br.com.beldadex.dao.ObservacaoDao;
import br.com.beldadex.dao.ProdutoDao;
import br.com.beldadex.delivery.DeliveryActivity;
import br.com.beldadex.grupoIngrediente.GrupoIngredienteActivity;
import br.com.beldadex.grupoObservacao.GrupoObsActivity;
import br.com.beldadex.grupoProduto.GrupoProActivity;
import br.com.beldadex.impressora.ImpressoraActivity;
import br.com.beldadex.menu.MenuActivity;
import br.com.beldadex.menu.PedConfirma;
import br.com.beldadex.menu.PedPendentes;
import br.com.beldadex.model.Mesas;
import br.com.beldadex.produto.ProdutoActivity;
import br.com.beldadex.td.GrupoIngreTD;
import br.com.beldadex.td.GrupoObsTD;
import br.com.beldadex.td.GrupoProdTD;
import br.com.beldadex.td.IngredientesTD;
import br.com.beldadex.td.MesasTD;
import br.com.beldadex.td.ObservacaoTD;
import br.com.beldadex.td.ProdutoTD;

import com.drivemode.android.typeface.TypefaceHelper;
import com.tjeannin.apprate.AppRate;

import componentes.DroidFragment;
import componentes.SweetAlertDialog;
import componentes.UiActivity;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.List;

import util.NewMG;

/**
 * Implements UiActivity, but initUi and addComps are empty; all setup happens in onCreateView, and
 * the two inner classes reach the fragment's DAO and transfer fields directly.
 */
public class MesaFragment extends DroidFragment implements UiActivity {

    /**
     * Log tag shared with the literal "afaLog" used in onOptionsItemSelected.
     */
    static String TAG = "afaLog";
    View v;
    ListAdapter adapter;
    MesasDao mesaDao;
    GrupoProdDao grupoProdDao;
    ProdutoDao produtoDao;
    GrupoIngreDao grupoIngreDao;
    IngredientesDao ingredientesDao;
    ObservacaoDao observacaoDao;
    GrupoObsDao grupoObsDao;
    GridViewWithHeaderAndFooter gridView;

    boolean relatorio = false, premuin = false, delivery = false, email = false, impressora = false;
    RelativeLayout rlTransMesa;
    ImageButton btCancelaTransMesa;
    /**
     * Open order and origin table of a pending transfer: set by the dialog's transfer button, read
     * by the next table tap, and reset to 0L (not null) by zeraTransferencia.
     */
    Long transfereCodPed, transfereCodMesaAntiga;
    /**
     * True from the moment Transfer is chosen in DialogOpcoesMesa until zeraTransferencia runs;
     * while true, a table tap finishes the transfer instead of opening the table.
     */
    boolean transfereBoolean = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called, and the table grid would have no menu.
        setHasOptionsMenu(true);
        v = inflater.inflate(R.layout.fragment_mesa, container,
                false);

        // Landscape only when pegaPolegadasDisp reports 10, the same check that later picks
        // MenuActivity over PedConfirma for occupied tables; every other value locks portrait.
        if (NewMG.pegaPolegadasDisp(getActivity().getWindowManager()).equals(10)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        TypefaceHelper.getInstance().setTypeface((ViewGroup) v, "font/font_file.ttf");

        // All DAOs are built on the single database from the inherited dataManager, so every SQL
        // statement in this class runs against the same store.
        mesaDao = new MesasDao(new MesasTD(), dataManager.getDatabase());
        grupoProdDao = new GrupoProdDao(new GrupoProdTD(), dataManager.getDatabase());
        produtoDao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());
        grupoIngreDao = new GrupoIngreDao(new GrupoIngreTD(), dataManager.getDatabase());
        ingredientesDao = new IngredientesDao(new IngredientesTD(), dataManager.getDatabase());
        observacaoDao = new ObservacaoDao(new ObservacaoTD(), dataManager.getDatabase());
        grupoObsDao = new GrupoObsDao(new GrupoObsTD(), dataManager.getDatabase());

        gridView = (GridViewWithHeaderAndFooter) v.findViewById(R.id.grid_mesas);
        rlTransMesa = (RelativeLayout) v.findViewById(R.id.rlTransMesa);
        btCancelaTransMesa = (ImageButton) v.findViewById(R.id.btCancelaTransMesa);

        // First load; onResume loads the list again, so the grid is built twice when the fragment
        // first appears.
        List<Mesas> mesasLista = mesaDao.getAll("ordemmesa asc");
        alimentaGridView(mesasLista);

        //APP RATE
        AlertDialog.Builder builder;
        // The Material alert theme is only available from API 21, so older devices fall back to
        // the default dialog theme. dialogCaixaFechado repeats the same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        // The three buttons have null listeners here and are handed to AppRate as its custom
        // dialog, which it shows once the launch count reaches 15.
        builder.setCancelable(false)
                .setIcon(R.drawable.ic_launcher)
                .setMessage(getString(R.string.mensagem_msgav))
                .setPositiveButton(getString(R.string.agora_msgav), null)
                .setNegativeButton(getString(R.string.nao_msgav), null)
                .setNeutralButton(getString(R.string.maistarde_msgav), null);

        new AppRate(getActivity())
                .setCustomDialog(builder)
                .setMinLaunchesUntilPrompt(15)
                .init();


        // The cancel button on the transfer banner leaves transfer mode without touching any order
        // or table.
        btCancelaTransMesa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zeraTransferencia();
            }
        });


        return v;
    }


    /**
     * Replaces the adapter on every call instead of updating the old one. Callers pass a freshly
     * queried list, so each refresh reflects the current statusmesa values.
     */
    public void alimentaGridView(List<Mesas> mesasLista) {
        adapter = new MesaFragment.MesaAdaptador(getActivity(), mesasLista);
        gridView.setAdapter(adapter);

        // Posted so the scroll runs after the grid has laid out with the new adapter; scrolling
        // before layout would have no rows to move through.
        gridView.post(new Runnable() {
            @Override
            public void run() {
                gridView.tryToScrollToBottomSmoothly(100);
            }
        });
        gridView.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 150);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the tables each time the fragment returns to the foreground, for example after
        // an activity it started finishes, so colours match the mesas rows.
        alimentaGridView(mesaDao.getAll("ordemmesa asc"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initUi(Context ctx) {

    }

    @Override
    public void addComps() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the result; no request code is acted on.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
                + data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The three action-bar items carry literal titles ("pedidospend", "caixa", "delivery")
        // with icons. The other items use string resources and always go to the overflow.
        // onOptionsItemSelected matches on these exact titles, so renaming one here or there
        // breaks its routing.
        menu.add("pedidospend").setIcon(R.drawable.ic_pedidos).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add("caixa").setIcon(R.drawable.ic_caixabr).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);

        menu.add("delivery").setIcon(R.drawable.ic_delivery).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);

        menu.add(R.string.mesa).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(R.string.grupo).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_NEVER);

        menu.add(R.string.produto).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_NEVER);

        menu.add(R.string.ingrediente).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(R.string.observacao).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_NEVER);

        menu.add(R.string.impressoras).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_NEVER);
    }

    //MÉTODO QUE VAI CONTROLAR A TROCA DE ACTIVITYS
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        Log.i("afaLog", "MENU" + item.getTitle());

        // Each title is tested by its own if. Resource titles are compared with getString, so two
        // resources with the same text would both fire.
        if (item.getTitle().equals(getString(R.string.mesa))) {
            Intent it = new Intent(getActivity(), MesaCadActivity.class);
            startActivity(it);
        }

        if (item.getTitle().equals(getString(R.string.grupo))) {
            Intent it = new Intent(getActivity(), GrupoProActivity.class);
            startActivity(it);
        }

        if (item.getTitle().equals(getString(R.string.observacao))) {
            Intent it = new Intent(getActivity(), GrupoObsActivity.class);
            startActivity(it);
        }

        if (item.getTitle().equals(getString(R.string.ingrediente))) {
            Intent it = new Intent(getActivity(), GrupoIngredienteActivity.class);
            startActivity(it);
        }


        if (item.getTitle().equals(getString(R.string.impressoras))) {
            // The flag is set to true just before it is tested, so the else branch runs and
            // ImpressoraActivity is opened.
            this.impressora = true;
            if (!this.impressora) {
                abreCompra();
            } else {
                Intent it = new Intent(getActivity(), ImpressoraActivity.class);
                startActivity(it);
            }
        }

        if (item.getTitle().equals(getString(R.string.produto))) {
            Intent it = new Intent(getActivity(), ProdutoActivity.class);
            startActivity(it);
        }

        // Literal titles are compared directly, matching the strings passed to menu.add above.
        if (item.getTitle().equals("pedidospend")) {
            Intent it = new Intent(getActivity(), PedPendentes.class);
            startActivity(it);
        }

        if (item.getTitle().equals("caixa")) {
            Intent it = new Intent(getActivity(), CaixaActivity.class);
            startActivity(it);
        }

        if (item.getTitle().equals("delivery")) {
            // As with the printer item, the flag is set before the test, so control reaches the
            // caixa check: DeliveryActivity opens only when NewMG.statusCaixa returns false.
            this.delivery = true;
            if (!this.delivery) {
                abreCompra();
            } else {
                if (!NewMG.statusCaixa(mesaDao)) {
                    Intent it = new Intent(getActivity(), DeliveryActivity.class);
                    startActivity(it);
                } else {
                    dialogCaixaFechado();
                }
            }
        }


        // Returns true for every item, including titles none of the branches match, so the
        // selection is never passed on.
        return true;
    }

    void abreCompra() {
    }

    /**
     * Backs the grid with one Mesas per cell. getItemId is just the position, and getView inflates
     * a fresh grade_mesa cell on every call rather than reusing convertView.
     */
    public class MesaAdaptador extends BaseAdapter {

        private Context context;
        public List<Mesas> lista;


        public MesaAdaptador(Context context, List<Mesas> lista) {

            this.context = context;
            this.lista = lista;
        }

        @Override
        public int getCount() {
            return lista.size();
        }

        @Override
        public Object getItem(int position) {
            return lista.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public View getView(final int posicao, View convertView, ViewGroup parent) {

            final Mesas m = lista.get(posicao);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.grade_mesa, null);
            LinearLayout btMesa = (LinearLayout) view.findViewById(R.id.linear_mesa);
            TextView t = (TextView) view.findViewById(R.id.tv_nome_mesa);


            t.setText(m.getDescmesa());
            // statusmesa 1 marks an occupied table (selected background, white text). Any other
            // value is drawn as free in grey.
            if (m.getStatusmesa().intValue() == 1) {
                btMesa.setBackgroundResource(R.drawable.cor_mesa_selecionada);
                t.setTextColor(Color.WHITE);

            } else {
                btMesa.setBackgroundResource(R.drawable.cor_mesa_naoselecionada);
                t.setTextColor(Color.GRAY);
            }


            btMesa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every tap first checks the caixa state. A true result from statusCaixa
                    // blocks both the transfer and the normal open path.
                    if (!NewMG.statusCaixa(mesaDao)) {
                        if (transfereBoolean) {
                            // Status is re-read from the database rather than taken from m,
                            // because m is a snapshot from when the grid was last loaded.
                            if (mesaDao.executaQueryInt("select statusmesa from mesas where codmesa =" + m.getCodmesa()) == 0) {
                                // A free target simply takes the order. Example: order 42 on table
                                // 3 tapped onto free table 5 sets pedido.codmesa to 5, marks table
                                // 5 occupied and frees table 3.
                                mesaDao.executaSql("update pedido set codmesa = " + m.getCodmesa() + " where codped = " + transfereCodPed);
                                mesaDao.executaSql("update mesas set statusmesa = 1 where codmesa = " + m.getCodmesa());
                                mesaDao.executaSql("update mesas set statusmesa = 0 where codmesa = " + transfereCodMesaAntiga);
                                zeraTransferencia();
                            } else {
                                //UNIFICA A CONTA AQUI

                                Long codPedidoRecebera = mesaDao.executaQueryLong("select p.codped from pedido p,MESAS m where p.codmesa = m.codmesa and p.statusped = 1 and m.codmesa =" + m.getCodmesa());

                                // codPedidoRecebera is the target table's open order. If it equals
                                // the order being moved, the user tapped the origin table itself
                                // and nothing is changed.
                                if (codPedidoRecebera.equals(transfereCodPed)) {
                                    //SE JÁ ESTÁ NA MESMA MESA

                                } else {
                                    //SENAO TRANSFERE


                                    mesaDao.executaSql("update itenspedido set codped = " + codPedidoRecebera + " where codped = " + transfereCodPed);
                                    // The items are re-pointed to the receiving order before the
                                    // origin order is deleted, so they survive. Example: the items
                                    // of order 42 join order 57, order 42 is removed and the
                                    // origin table is freed. The target table stays occupied.
                                    mesaDao.executaSql("delete from pedido where codped = " + transfereCodPed);
                                    mesaDao.executaSql("update mesas set statusmesa = 0 where codmesa = " + transfereCodMesaAntiga);
                                }

                                // Runs for both the same-table and the merge case, ending transfer
                                // mode and redrawing the grid.
                                zeraTransferencia();
                            }

                        } else {
                            Intent it;
                            // A free table is marked occupied before MenuActivity opens, with
                            // aberta=false and statusmesa=true. No codped is passed because this
                            // path looks up no existing order.
                            if (mesaDao.executaQueryInt("select statusmesa from mesas where codmesa =" + m.getCodmesa()) == 0) {

                                mesaDao.executaSql("update mesas set statusmesa = 1 where codmesa = " + m.getCodmesa());
                                Long codMesa = m.getCodmesa();
                                String nomeMesa = m.getDescmesa();

                                it = new Intent(getActivity(), MenuActivity.class);
                                it.putExtra("codmesa", codMesa);
                                it.putExtra("nomemesa", nomeMesa);
                                it.putExtra("aberta", false);
                                it.putExtra("statusmesa", true);

                            } else {

                                //PEGA A POLEGADA DA TELA, SE FOR TABLET É 10
                                if (NewMG.pegaPolegadasDisp(getActivity().getWindowManager()).equals(10)) {
                                    // An occupied table's open order is the pedido row with
                                    // statusped = 1. On the size-10 screen it opens in
                                    // MenuActivity with aberta=true; otherwise it opens in
                                    // PedConfirma with tipotela 1.
                                    Long codPedido = mesaDao.executaQueryLong("select p.codped from pedido p,MESAS m where p.codmesa = m.codmesa and p.statusped = 1 and m.codmesa =" + m.getCodmesa());
                                    it = new Intent(getActivity(), MenuActivity.class);
                                    it.putExtra("aberta", true);
                                    it.putExtra("codped", codPedido);
                                    it.putExtra("codmesa", m.getCodmesa());
                                    it.putExtra("nomemesa", m.getDescmesa());
                                    it.putExtra("statusmesa", false);
                                } else {
                                    Long codPedido = mesaDao.executaQueryLong("select p.codped from pedido p,MESAS m where p.codmesa = m.codmesa and p.statusped = 1 and m.codmesa =" + m.getCodmesa());
                                    it = new Intent(getActivity(), PedConfirma.class);
                                    it.putExtra("codped", codPedido);
                                    it.putExtra("tipotela", 1);
                                    it.putExtra("statusmesa", false);
                                }

                            }
                            // it is assigned in each branch above, so a single startActivity
                            // covers free and occupied tables.
                            startActivity(it);
                        }
                    } else {
                        dialogCaixaFechado();
                    }
                }
            });


            btMesa.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The options dialog is offered only for occupied tables. Returning true
                    // consumes the long press, so the click listener does not open the table too.
                    if (mesaDao.executaQueryInt("select statusmesa from mesas where codmesa =" + m.getCodmesa()) == 1) {
                        // The dialog receives the cell's Mesas snapshot; its buttons look up the
                        // open order again by codmesa when pressed.
                        DialogOpcoesMesa dlg = new DialogOpcoesMesa(getActivity(), m);
                        dlg.show();
                    }
                    return true;
                }
            });


            return view;
        }


    }

    /**
     * Resets all three transfer fields, rebuilds the grid so moved or freed tables show their new
     * colours, and hides the transfer banner.
     */
    public void zeraTransferencia() {
        transfereBoolean = false;
        transfereCodPed = 0L;
        transfereCodMesaAntiga = 0L;
        alimentaGridView(mesaDao.getAll("ordemmesa asc"));
        rlTransMesa.setVisibility(View.GONE);
    }


    /**
     * An inner class so its handlers can set the fragment's transfer fields and call
     * alimentaGridView directly.
     */
    public class DialogOpcoesMesa extends Dialog {

        Mesas mesas;


        public DialogOpcoesMesa(Context context, Mesas mesas) {
            super(context);
            this.mesas = mesas;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A window feature must be requested before content is set, so this call has to stay
            // ahead of setContentView.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.dialog_opcoesmesa);

            TextView tvTitleDlgMesa = (TextView) findViewById(R.id.tvTitleDlgMesa);
            Button btTransfereMesa = (Button) findViewById(R.id.btTransfereMesa);
            Button btEstornaVenda = (Button) findViewById(R.id.btEstornaVenda);
            tvTitleDlgMesa.setText(mesas.getDescmesa());

            btTransfereMesa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enters transfer mode by showing the banner and storing the table's open
                    // order and its codmesa. The grid's click listener completes the move on the
                    // next table tap.
                    rlTransMesa.setVisibility(View.VISIBLE);
                    transfereBoolean = true;
                    transfereCodPed = mesaDao.executaQueryLong("select p.codped from pedido p,MESAS m where p.codmesa = m.codmesa and p.statusped = 1 and m.codmesa =" + mesas.getCodmesa());
                    transfereCodMesaAntiga = mesas.getCodmesa();
                    dismiss();
                }
            });

            btEstornaVenda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The order is looked up when the button is pressed, then passed on to the
                    // confirmation dialog.
                    Long codPedido = mesaDao.executaQueryLong("select p.codped from pedido p,MESAS m where p.codmesa = m.codmesa and p.statusped = 1 and m.codmesa =" + mesas.getCodmesa());
                    estornaVenda(codPedido, mesas.getCodmesa());
                    dismiss();
                }
            });


        }

        /**
         * Asks for confirmation first. Only the confirm listener changes data: the order goes to
         * statusped 3, its items to statusitped 2, and the table is freed.
         */
        private void estornaVenda(final Long codPed, final Long codMesa) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE, getActivity().getWindowManager())
                    .setTitleText(getString(R.string.estornavenda))
                    .setContentText(getString(R.string.crtzestornavenda))
                    .setConfirmText(getString(R.string.sim))
                    .setCancelText(getString(R.string.cancelar))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            mesaDao.executaSql("UPDATE PEDIDO SET STATUSPED = 3 WHERE CODPED = " + String.valueOf(codPed));
                            mesaDao.executaSql("UPDATE ITENSPEDIDO SET STATUSITPED = 2 WHERE CODPED = " + String.valueOf(codPed));
                            mesaDao.executaSql("UPDATE MESAS SET STATUSMESA = 0 WHERE CODMESA = " + String.valueOf(codMesa));
                            sDialog.dismiss();
                            // Reloaded so the freed table immediately turns grey.
                            alimentaGridView(mesaDao.getAll("ordemmesa asc"));
                        }
                    })
                    .show();
        }
    }

    /**
     * Shown whenever NewMG.statusCaixa returns true. It is not cancelable, so it closes only
     * through one of its buttons.
     */
    public void dialogCaixaFechado() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setCancelable(false)
                .setIcon(R.drawable.ic_launcher)
                .setMessage(getString(R.string.caixafechado))
                .setPositiveButton(getString(R.string.abrircaixa), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(getString(R.string.cancelar), null)
                .show();
    }


}
