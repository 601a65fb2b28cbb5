/*
 * Runs the Android screen that shows the items of one order (pedido) and prints its ticket. It
 * works in one of two modes, chosen by the "tipotela" extra: mode 0 lists only status-0 items, and
 * mode 1 lists every item of a table's order, with status-2 items struck through. In mode 0 the
 * user can change quantities, remove or reverse items, and confirm the order. Confirming moves
 * status-0 items to 1 and opens payment. The fields codPed and tipoTela, and the itensPedidoList
 * field, are shared state. atualizaSubTotPedConf reloads that list, and the adapter, the row click
 * handler and the printing methods all read it. The printing code turns items, ingredients and
 * observations into accent-free lines and sends them to a Datecs Bluetooth printer or a socket
 * printer.
 */
package br.com.beldadex.menu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.tellevia.framework.mobile.TelleviaMobile;
import br.com.beldadex.R;
import br.com.beldadex.activity.MainActivity;
import br.com.beldadex.dao.ImpressoraDao;
import br.com.beldadex.dao.IngredientesDao;
import br.com.beldadex.dao.IngreitpedDao;
import br.com.beldadex.dao.ItensPedidoDao;
import br.com.beldadex.dao.MesasDao;
import br.com.beldadex.dao.ObsItPedDao;
import br.com.beldadex.dao.PedidoDao;
import br.com.beldadex.dao.ProdutoDao;
import br.com.beldadex.model.Impressora;
import br.com.beldadex.model.Ingreitped;
import br.com.beldadex.model.ItensPedido;
import br.com.beldadex.model.Mesas;
import br.com.beldadex.model.ObsItPed;
import br.com.beldadex.model.Pedido;
import br.com.beldadex.model.Produto;
import br.com.beldadex.pagamento.PagamentoActivity;
import br.com.beldadex.td.ImpressoraTD;
import br.com.beldadex.td.IngredientesTD;
import br.com.beldadex.td.IngreitpedTD;
import br.com.beldadex.td.ItensPedidoTD;
import br.com.beldadex.td.MesasTD;
import br.com.beldadex.td.ObsItPedTD;
import br.com.beldadex.td.PedidoTD;
import br.com.beldadex.td.ProdutoTD;

import com.datecs.api.printer.Printer;

import componentes.DroidActivity;
import componentes.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.AppGlobals;
import util.MImp;
import util.MImpB;
import util.MImpI;
import util.NewMG;

/**
 * The activity keeps no in-memory order. Each action writes straight to the database through the
 * DAOs and then reloads the list and totals from there.
 */
public class PedConfirma extends DroidActivity {

    PedidoDao pedidoDao;
    /**
     * Order whose items are shown. It is 1 when the activity starts without extras.
     */
    Long codPed;
    /**
     * Shows itensPedidoList through a PedConfAdaptador. alimentaListView rebuilds it.
     */
    ListView lvPedConf;
    TextView tvSubTotPedConf;
    PedConfAdaptador pedConfAdaptador;
    /**
     * Mode constant for the confirmation screen, compared with tipoTela through Integer.equals.
     */
    Integer confPed = 0;
    /**
     * Mode constant for the table items screen.
     */
    Integer itensMesa = 1;
    /**
     * Screen mode, read from the "tipotela" extra. It defaults to confPed when there are no
     * extras.
     */
    Integer tipoTela;
    ItensPedidoDao itensPedidoDao;
    IngreitpedDao ingreItPedDao;
    ObsItPedDao obsItPedDao;
    IngredientesDao ingreDao;
    /**
     * Socket connection set up by imprimirPedido. The three network print methods need this
     * assignment to have happened before they run.
     */
    TelleviaMobile obj;
    /**
     * Rows currently listed. atualizaSubTotPedConf replaces this list on each reload. The print
     * methods take the ticket date from its first element, so they need it to be non-empty.
     */
    List<ItensPedido> itensPedidoList = new ArrayList<ItensPedido>();
    boolean impressora = false;
    boolean premium = false;
    static String TAG = "afaLog";
    static final String REC_IMPRESSORA = "gourmetimpressao";
    static final String REC_PREMIUM = "premium";
    private static final String LOG_TAG = "PrinterSample";
    /**
     * Copied from AppGlobals in onCreate. When it is null, the Bluetooth branch of imprimirPedido
     * is skipped.
     */
    private Printer mPrinter;
    /**
     * Highest item code that existed before this screen opened. It is read only in mode 0, and
     * voltar deletes rows above it.
     */
    private Long ultimoCodPedAntesAbrirTela;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedconfirma);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The DAOs must exist before the title lookups below and before alimentaListView, because
        // both query through them.
        itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(), dataManager.getDatabase());
        pedidoDao = new PedidoDao(new PedidoTD(), dataManager.getDatabase());
        mPrinter = AppGlobals.mPrinter;
        lvPedConf = (ListView) findViewById(R.id.lvPedConf);
        tvSubTotPedConf = (TextView)findViewById(R.id.tvSubTotPedConf);
        // Defaults used when no extras arrive: order 1 in mode 0.
        codPed = 1L;
        tipoTela = confPed;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            codPed = extras.getLong("codped");
            tipoTela = extras.getInt("tipotela");
            // The threshold extra is read only in confirmation mode, because only voltar's mode-0
            // path uses it.
            if(tipoTela.equals(confPed)){
                ultimoCodPedAntesAbrirTela = extras.getLong("ultimoCodPedAntesAbrirTela");
            }
        }
        if(tipoTela.equals(itensMesa)){
            // Table code 2000 gets the itensdel title and no table lookup. getDescMesa treats it
            // the same way.
            if(pedidoDao.get(codPed).getCodmesa() ==  2000) {
                setTitle(getString(R.string.itensdel));
            } else{
                // Strips the word "Mesa" from the table description. For example, "Mesa 5" becomes
                // " 5", so the title reads the itensmesa text followed by " " and " 5".
                setTitle(getString(R.string.itensmesa) + " " + itensPedidoDao.executaQueryString("SELECT DESCMESA FROM MESAS WHERE CODMESA = (SELECT CODMESA FROM PEDIDO WHERE CODPED = " + codPed + ")").replace("Mesa",""));
            }
        } else if(tipoTela.equals(confPed)){
            setTitle(R.string.confped);
        }
        lvPedConf.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
                // The position indexes itensPedidoList. It matches the adapter because
                // alimentaListView builds the adapter from this list right after reloading it.
                // Tapping any row opens the reversal dialog.
                estorno(itensPedidoList.get(position).getCoditped());
            }
        });
        // Fills the totals and the list once the mode and codPed are known.
        alimentaListView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs. No request code is acted on here.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns "" for table code 2000 without touching the database, and otherwise the table's
     * descmesa. cod must not be null, because comparing it with 2000 unboxes it.
     */
    public String getDescMesa(Long cod){
        String descmesa;
        if(cod == 2000) {
            descmesa = "";
        }else{
            MesasDao dao = new MesasDao(new MesasTD(), dataManager.getDatabase());
            descmesa = dao.get(cod).descmesa;
        }
        return descmesa;
    }
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // The items are created without ids. onOptionsItemSelected tells them apart by the titles
        // "plus" and "confirm", so those strings must stay in step.
        menu.add("plus")
                .setIcon(R.drawable.ic_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add("confirm")
                .setIcon(R.drawable.ic_action)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { //BOTÃO VOLTAR
            voltar();
            return true;
        }
        // Opens the product menu for the same order and table, so new items are added to codPed
        // rather than to a new order.
        if (item.getTitle().equals("plus")) {
            Intent i = new Intent(this, MenuActivity.class);
            i.putExtra("codmesa",pedidoDao.get(codPed).getCodmesa());
            i.putExtra("nomemesa", getDescMesa(pedidoDao.get(codPed).getCodmesa()));
            i.putExtra("aberta",true);
            i.putExtra("delivery",false);
            i.putExtra("codped", codPed);
            startActivity(i);
        }
        if (item.getTitle().equals("confirm")){
            // Confirming promotes every status-0 item of this order to status 1 before payment is
            // offered.
            itensPedidoDao.executaSql("UPDATE ITENSPEDIDO SET STATUSITPED = 1 WHERE STATUSITPED = 0 AND CODPED = " + codPed);
            impressora = true;
            if (impressora){
            }
            // The count covers all status-1 items, including ones confirmed earlier. An order with
            // two items confirmed before and none new still gives 2 here and opens payment. Only
            // an order with no status-1 items shows the zero-value toast.
            if (itensPedidoDao.executaQueryInt("SELECT COUNT(CODITPED) FROM ITENSPEDIDO WHERE STATUSITPED = 1 AND CODPED = " + codPed) > 0) {
                Intent i = new Intent(this, PagamentoActivity.class);
                i.putExtra("codPedido", codPed);
                startActivity(i);
            } else{
                mensagemToast(getString(R.string.vendavalorzero));
            }
        }
        // Falls through to the superclass after either custom item has been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() { //BOTÃO VOLTAR CELULAR
        voltar();
    }

    /**
     * Mode 1 returns straight to MainActivity. Other modes ask for confirmation first, because
     * leaving discards what was added while this screen was open.
     */
    public void voltar(){ //TRATA TAREFA DEPENDENDO DO TIPO DE TELA QUE ESTÁ
        // Mode 1 only navigates and deletes nothing.
        if(tipoTela.equals(itensMesa)){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else{
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog);
            }
            builder.setCancelable(false).setTitle(getString(R.string.desejasair)).setMessage(getString(R.string.pedidosexcluidos))
                    .setPositiveButton(getString(R.string.simdesejo), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // An order that already had no items is dropped completely. Its
                            // codmesa is read first, because that row is needed to know which
                            // table to free (statusmesa 0).
                            int contagem = itensPedidoDao.executaQueryInt("SELECT COUNT(_ID) FROM ITENSPEDIDO WHERE CODPED = " + codPed);
                            if (contagem == 0) {
                                Long codMesa = pedidoDao.get(codPed).codmesa;
                                itensPedidoDao.executaSql("delete from pedido where codped= " + codPed);
                                itensPedidoDao.executaSql("delete from itenspedido where codped= " + codPed);
                                // Ingredient rows are removed by item code above the threshold,
                                // not by order, so rows of other orders with higher codes are also
                                // matched.
                                itensPedidoDao.executaSql("delete from ingreitped where coditped > " + ultimoCodPedAntesAbrirTela);
                                itensPedidoDao.executaSql("update mesas set statusmesa = 0 where codmesa = " + codMesa);
                            } else{
                                // Removes only the items created after the screen opened. Items of
                                // this order that existed before are kept.
                                itensPedidoDao.executaSql("delete from itenspedido where codped= " + codPed + " and coditped > " + ultimoCodPedAntesAbrirTela);
                                itensPedidoDao.executaSql("delete from ingreitped where coditped > " + ultimoCodPedAntesAbrirTela);
                                // Recounts after the deletion. If nothing is left, the empty order
                                // is removed and its table freed, in the same order as above.
                                contagem = itensPedidoDao.executaQueryInt("SELECT COUNT(_ID) FROM ITENSPEDIDO WHERE CODPED = " + codPed);
                                if(contagem == 0){
                                    Long codMesa = pedidoDao.get(codPed).codmesa;
                                    itensPedidoDao.executaSql("delete from pedido where codped= " + codPed);
                                    itensPedidoDao.executaSql("update mesas set statusmesa = 0 where codmesa = " + codMesa);

                                }
                            }
                            Intent it = new Intent(PedConfirma.this, MainActivity.class);
                            startActivity(it);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(getString(R.string.cancelar), null).show();
        }
    }

    /**
     * Reversal keeps the item row with status 2 but deletes its ingredient and observation rows.
     * In mode 1 the item stays listed, struck through. In mode 0 it disappears, because that list
     * holds only status 0. Status-2 items no longer count toward the totals.
     */
    public void estorno(final Long codItPed){
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE, getWindowManager())
                .setTitleText(getString(R.string.estorno))
                .setContentText(getString(R.string.desexclui))
                .setConfirmText(getString(R.string.simdesejo))
                .setCancelText(getString(R.string.cancelar))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        itensPedidoDao.executaSql("update itenspedido set statusitped = 2 where codItPed = " + String.valueOf(codItPed));
                        itensPedidoDao.executaSql("delete from ingreitped where codItPed = " + String.valueOf(codItPed));
                        itensPedidoDao.executaSql("delete from obsitped where codItPed = " + String.valueOf(codItPed));
                        sDialog.dismiss();
                        // Reloads the list and totals so the reversal shows at once.
                        alimentaListView();
                    }
                }).show();
    }

    /**
     * The totals and list are reloaded first, so the new adapter is built over fresh rows. The
     * adapter is cleared before the new one is set.
     */
    public void alimentaListView() {
        atualizaSubTotPedConf();
        lvPedConf.setAdapter(null);
        pedConfAdaptador = new PedConfAdaptador(this, itensPedidoList);
        lvPedConf.setAdapter(pedConfAdaptador);
    }

    /**
     * Reloads the item list for the current mode and sums totalitped over statuses 0 and 1 only.
     * For example, 10.00 (status 1) + 5.50 (status 0), with 8.00 at status 2 ignored, gives 15.50.
     * The sum is written to both subtotalped and totalped. It covers every item of the order,
     * whatever the mode.
     */
    public void atualizaSubTotPedConf(){
        // Replaces the DAO field on each call, so later calls and the adapter's handlers use a
        // fresh instance.
        itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(), dataManager.getDatabase());
        // If tipoTela is neither mode, itensPedidoList keeps its previous contents.
        if(tipoTela.equals(itensMesa)) {
            itensPedidoList = itensPedidoDao.getAllbyClause("codped = " + codPed, null, null, null, null);
        } else if(tipoTela.equals(confPed)){
            itensPedidoList = itensPedidoDao.getAllbyClause("codped = " + codPed + " AND STATUSITPED = 0", null, null, null, null);
        }
        Double itemTotal = 0.0;
        Double total = 0.0;
        // This query uses a bound argument, while the list queries above concatenate codPed into
        // the clause text.
        for( ItensPedido it: itensPedidoDao.getAllbyClause("codped = ?", new String[]{String.valueOf(codPed)}, null, null, null)){
            if(it.getStatusitped() == 1 || it.getStatusitped() == 0) {
                total = total + it.getTotalitped();
            }
        }
        tvSubTotPedConf.setText(NewMG.doubleParaStringTextMoney(this,total));
        // The screen label is already updated before the save is tried. A failed read or merge is
        // only printed to the log.
        try {
            Pedido pedido = pedidoDao.get(codPed);
            pedido.setSubtotalped(total);
            pedido.setTotalped(total);
            pedidoDao.merge(pedido, pedido.getCodped());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps each ingredient row of an item in step with the item quantity. qtdIngre becomes
     * qtdItens, and valoringreit becomes the ingredient's unit price times qtdItens. For example,
     * a price of 2.50 and a quantity of 3 give 7.50.
     */
    public void atualizaIngreItPed(Long codItPed, Integer qtdItens) {
        IngreitpedDao dao = new IngreitpedDao(new IngreitpedTD(), dataManager.getDatabase());
        IngredientesDao daoIngre = new IngredientesDao(new IngredientesTD(), dataManager.getDatabase());
        List<Ingreitped> listaIngreItPed = dao.getAllbyClause("coditped = " + codItPed, null, null, null, null);
        for (Ingreitped it : listaIngreItPed) {
            try {
                it.setQtdIngre(qtdItens);
                Double valor = daoIngre.get(it.getCodingre()).getValoringre() * qtdItens;
                it.setValoringreit(valor);
                dao.merge(it, it.getCodingreit());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds rows for either mode from a fixed list that it holds. When the outer class reloads
     * itensPedidoList, it swaps the list through alimentaListView, not through this adapter.
     */
    public class PedConfAdaptador extends BaseAdapter {
        public List<ItensPedido> lista;
        private Context context;
        /**
         * These DAOs shadow the activity's fields of the same type inside the adapter's own
         * methods.
         */
        ItensPedidoDao itensPedidoDao;
        IngreitpedDao itensIngreItDao;
        ObsItPedDao itensObsItDao;

        public PedConfAdaptador(Context context, List<ItensPedido> lista) {
            this.context = context;
            this.lista = lista;
            itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(), dataManager.getDatabase());
            itensIngreItDao = new IngreitpedDao(new IngreitpedTD(), dataManager.getDatabase());
            itensObsItDao = new ObsItPedDao(new ObsItPedTD(), dataManager.getDatabase());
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
            // Uses the position as the id, so ids are only meaningful for the current list.
            return position;
        }

        @Override
        public View getView(final int posicao, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused. That way the
            // ingredient and observation lines added below always start from an empty layout.
            final ItensPedido p = lista.get(posicao);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view;
            if(tipoTela.equals(confPed)) {
                view = inflater.inflate(R.layout.item_pedcon, null);
                final TextView tvQtdPedCon = (TextView) view.findViewById(R.id.tvQtdPedCon);
                TextView tvNomeProPedCon = (TextView) view.findViewById(R.id.tvNomeProPedCon);
                final TextView tvValorPedCon = (TextView) view.findViewById(R.id.tvValorPedCon);
                final Button ibMenosPedCon = (Button) view.findViewById(R.id.ibMenosPedCon);
                LinearLayout llIngreItensCon = (LinearLayout) view.findViewById(R.id.llIngreItensCon);
                LinearLayout llObsItensCon = (LinearLayout) view.findViewById(R.id.llObsItensCon);
                tvQtdPedCon.setText(p.getQtdeitped() + "");
                tvNomeProPedCon.setText(getDescProd(p.getCodprod()));
                tvValorPedCon.setText(NewMG.doubleParaStringTextMoney(PedConfirma.this, p.getTotalitped()));
                List<Ingreitped> listIngre = itensIngreItDao.getAllbyClause("coditped = " + p.getCoditped(), null, null, null, null);
                TextView tvItem;
                for (Ingreitped ing : listIngre) {
                    tvItem = new TextView(PedConfirma.this);
                    llIngreItensCon.addView(tvItem);
                    // tipoIngre 1 shows the "com" text and any other value the "sem" text. Each
                    // name goes through substitui, so accents are stripped on screen too.
                    if (ing.getTipoIngre().equals(1)) {
                        tvItem.setText("      " + getString(R.string.com)+ " "  + getDescIngre(ing.getCodingre()));
                    } else {
                        tvItem.setText("      " + getString(R.string.sem) + " " + getDescIngre(ing.getCodingre()));
                    }
                }
                List<ObsItPed> listObs = itensObsItDao.getAllbyClause("coditped = " + p.getCoditped(), null, null, null, null);
                TextView tvItem2;
                for (ObsItPed obs : listObs) {
                    tvItem2 = new TextView(PedConfirma.this);
                    llObsItensCon.addView(tvItem2);
                    tvItem2.setText("      Obs: " + obs.getNomeObs());
                }
                // Any item whose product has a promotional price above zero gets the promotion
                // colour on its value.
                if(verificaPromo(p)){
                    tvValorPedCon.setTextColor(getResources().getColor(R.color.proempromocao));
                }
                tvQtdPedCon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(tipoTela.equals(confPed)) {
                            // The current quantity is read back from the row's text, not from p.
                            // The text and p are kept equal by the handlers.
                            Integer qtdItens = Integer.valueOf(tvQtdPedCon.getText().toString());
                            qtdItens = qtdItens + 1;
                            tvQtdPedCon.setText(qtdItens.toString() + "");
                            // The per-unit surcharge is taken before setQtdeitped, so it divides
                            // by the old quantity. For example, quantity 2, price 10.00 and
                            // surcharge 3.00 give 1.50 per unit. The new quantity 3 then gives
                            // subtotal 30.00, surcharge 4.50 and total 34.50.
                            Double acrescimoItem = p.getVlracresitped() / p.getQtdeitped();
                            p.setQtdeitped(qtdItens);
                            p.setSubtotalitped(p.getPrecoitped() * qtdItens);
                            p.setVlracresitped(acrescimoItem * qtdItens);
                            p.setTotalitped(p.getSubtotalitped() + p.getVlracresitped());
                            try {
                                itensPedidoDao.merge(p, p.getCoditped());
                                tvValorPedCon.setText(NewMG.doubleParaStringTextMoney(PedConfirma.this, p.getTotalitped()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only the totals are recomputed; the row already shows the new
                            // quantity and value. The ingredient rows are then scaled to the new
                            // quantity.
                            atualizaSubTotPedConf();
                            atualizaIngreItPed(p.getCoditped(), qtdItens);
                        }
                    }
                });
                ibMenosPedCon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer qtdItens = Integer.valueOf(tvQtdPedCon.getText().toString());
                        // Decrementing uses the same surcharge arithmetic as the quantity tap. For
                        // example, quantity 3 with surcharge 4.50 becomes quantity 2 with
                        // surcharge 3.00.
                        if (qtdItens > 1) {
                            qtdItens = qtdItens - 1;
                            tvQtdPedCon.setText(qtdItens.toString() + "");
                            Double acrescimoItem = p.getVlracresitped() / p.getQtdeitped();
                            p.setQtdeitped(qtdItens);
                            p.setSubtotalitped(p.getPrecoitped() * qtdItens);
                            p.setVlracresitped(acrescimoItem * qtdItens);
                            p.setTotalitped(p.getSubtotalitped() + p.getVlracresitped());
                            try {
                                itensPedidoDao.merge(p, p.getCoditped());
                                tvValorPedCon.setText(NewMG.doubleParaStringTextMoney(PedConfirma.this, p.getTotalitped()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            atualizaSubTotPedConf();
                            atualizaIngreItPed(p.getCoditped(), qtdItens);
                        } else if (qtdItens == 1) {
                            // At quantity 1, the minus button deletes the item. Its ingredient and
                            // observation rows go first, then the item, and the whole list is
                            // rebuilt. A quantity below 1 does nothing.
                            dataManager.getDatabase().execSQL("delete from ingreitped where codItPed = ?", new Object[]{p.getCoditped()});
                            dataManager.getDatabase().execSQL("delete from obsitped where codItPed = ?", new Object[]{p.getCoditped()});
                            itensPedidoDao.delete(p.getCoditped());
                            alimentaListView();
                        }
                    }
                });
            }else{
                view = inflater.inflate(R.layout.item_mesaitens, null);
                TextView tvQtdMesaCon = (TextView) view.findViewById(R.id.tvQtdMesaItens);
                TextView tvNomeProMesaCon = (TextView) view.findViewById(R.id.tvNomeProMesaItens);
                TextView tvValorMesaCon = (TextView) view.findViewById(R.id.tvValorMesaItens);
                LinearLayout llIngreItensMI = (LinearLayout) view.findViewById(R.id.llIngreItensMI);
                LinearLayout llObsItensMI = (LinearLayout) view.findViewById(R.id.llObsItensMI);
                tvQtdMesaCon.setText(p.getQtdeitped() + "");
                tvNomeProMesaCon.setText(getDescProd(p.getCodprod()));
                tvValorMesaCon.setText(NewMG.doubleParaStringTextMoney(PedConfirma.this, p.getTotalitped()));
                List<Ingreitped> listIngre = itensIngreItDao.getAllbyClause("coditped = " + p.getCoditped(), null, null, null, null);
                TextView tvItem;
                for (Ingreitped ing : listIngre) {
                    tvItem = new TextView(PedConfirma.this);
                    llIngreItensMI.addView(tvItem);
                    if (ing.getTipoIngre().equals(1)) {
                        tvItem.setText("      " + getString(R.string.com)+ " "  + getDescIngre(ing.getCodingre()));
                    } else {
                        tvItem.setText("      " + getString(R.string.sem) + " " + getDescIngre(ing.getCodingre()));
                    }
                }
                itensObsItDao = new ObsItPedDao(new ObsItPedTD(), dataManager.getDatabase());
                List<ObsItPed> listObs = itensObsItDao.getAllbyClause("coditped = " + p.getCoditped(), null, null, null, null);
                TextView tvItem2;
                for (ObsItPed obs : listObs) {
                    tvItem2 = new TextView(PedConfirma.this);
                    llObsItensMI.addView(tvItem2);
                    tvItem2.setText("      Obs: " + obs.getNomeObs());
                }
                // The promotion colour is set before the reversal check, so a reversed promotional
                // item ends up in the reversed colour.
                if(verificaPromo(p)){
                    tvValorMesaCon.setTextColor(getResources().getColor(R.color.proempromocao));
                }
                // Status 2 is the value estorno writes. Such rows are recoloured and their value
                // is struck through.
                if(p.getStatusitped() == 2){
                    tvQtdMesaCon.setTextColor(getResources().getColor(R.color.estornado));
                    tvNomeProMesaCon.setTextColor(getResources().getColor(R.color.estornado));
                    tvValorMesaCon.setTextColor(getResources().getColor(R.color.estornado));
                    tvValorMesaCon.setPaintFlags(tvValorMesaCon.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
            return view;
        }

        /**
         * Makes one product lookup per call, so each row built costs one extra query.
         */
        public Boolean verificaPromo(ItensPedido it){
            ProdutoDao proDao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());
            Produto prod = proDao.get(it.getCodprod());
            if(prod.getPrecopromoprod() > 0){
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Formats the ticket as Datecs tagged text. {reset}, {center}, {left}, {w}, {h} and {br} are
     * tags that printTaggedText interprets. The work runs on runTask's worker thread with the
     * shared mPrinter.
     */
    private void printBluetooth(final List<ItemPedidoDesc> listItensPedStr, final List<ItemIngreDesc> listItensIngreStr, final List<ObsItPed> listObs) {
        Log.d(LOG_TAG, "Print Text");
        runTask(new PrinterRunnable() {
            public void run(ProgressDialog dialog, Printer printer) throws IOException {
                StringBuffer textBuffer = new StringBuffer();
                textBuffer.append( "{reset}{center}{w}{h}" + getString(R.string.men_extped));
                textBuffer.append("{br}");
                textBuffer.append("{br}");
                // The ticket date comes from the first listed item, not from the entries passed
                // in.
                textBuffer.append("{reset}{left}{h}" + NewMG.dataHoraImp(PedConfirma.this, itensPedidoList.get(0).getDataitped()) + "{br}");
                textBuffer.append("{reset}{left}{h}" + getString(R.string.qtd2)+ " - " + getString(R.string.produto)+ "{br}");
                for (ItemPedidoDesc c : listItensPedStr) {
                    // Products flagged not to print are skipped together with their ingredient and
                    // observation lines.
                    if(c.getImprimeProd()) {
                        textBuffer.append( "{reset}{left}{h}" + c.getQtdIt() + " - " + c.getDescProd() + "{br}");
                        for (ItemIngreDesc itp : listItensIngreStr) {
                            // Ingredients and observations are matched to the entry by item code,
                            // so every entry of an item repeats them.
                            if (itp.getCodItPed().equals(c.getCodItPed())) {
                                textBuffer.append( "{reset}{left}{h}" + "      " +itp.getTipoIngre() + " - " + itp.getDescIngre() + "{br}");
                            }
                        }
                        for (ObsItPed oitp : listObs) {
                            if(c.getCodItPed().equals(oitp.getCodItped())) {
                                textBuffer.append( "{reset}{left}{h}" + "      Obs: " + substitui(oitp.getNomeObs()) + "{br}");
                            }
                        }
                    }
                }
                // After the text is sent, the paper is fed by 110 so the last lines clear the tear
                // bar, and flush pushes out anything buffered.
                printer.reset();
                printer.printTaggedText(textBuffer.toString());
                printer.feedPaper(110);
                printer.flush();
                Log.d(LOG_TAG, "Pos Print Text");
            }
        }, R.string.imprime);
    }

    /**
     * Printing work is written as this interface so that runTask can pass in the shared printer
     * and its own progress dialog.
     */
    private abstract interface PrinterRunnable {
        public abstract void run(final ProgressDialog dialog, final Printer printer) throws IOException;
    }

    /**
     * The dialog is shown on the calling thread. The work then runs on a new thread, so the caller
     * returns before printing ends.
     */
    private void runTask(final PrinterRunnable r, final int msgResId) {
        final ProgressDialog dialog = new ProgressDialog(PedConfirma.this);
        dialog.setTitle(getString(R.string.carregando));
        dialog.setMessage(getString(msgResId));
        // The dialog cannot be dismissed by the user, so it stays up until the finally block
        // below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    r.run(dialog, mPrinter);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("I/O error occurs: ", e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Critical error occurs: ", e.getMessage());
                    PedConfirma.this.finish();
                } finally {
                    dialog.dismiss();
                }
            }
        });
        t.start();
    }


    /**
     * Reads the printer settings from row 1 and turns the listed items into print-ready entries.
     * It then chooses between Bluetooth and the socket printer. If neither condition below holds,
     * nothing is printed and no message is shown.
     */
    private void imprimirPedido() {
        final ImpressoraDao impDao = new ImpressoraDao(new ImpressoraTD(), dataManager.getDatabase());
        final Impressora imp = impDao.get(1L);
        ingreItPedDao = new IngreitpedDao(new IngreitpedTD(), dataManager.getDatabase());
        obsItPedDao = new ObsItPedDao(new ObsItPedTD(),dataManager.getDatabase());
        // This Tellevia connection serves all three network methods, including the Bematech and
        // Elgin ones. They differ only in the command tables they send through it.
        obj = TelleviaMobile.inicializar("@SOCKET(HOST=" + imp.getIpimp() + ";PORT=" + imp.getPortaimp() + ")");
        final String descMesa = getDescMesa(pedidoDao.get(codPed).getCodmesa());

        List<Ingreitped> listIngre = new ArrayList<>();
        final List<ObsItPed> listObs = new ArrayList<>();
        final List<ItemPedidoDesc> listItensPedStr = new ArrayList<ItemPedidoDesc>();

        // In normal mode, each item gives one entry carrying its full quantity.
        if (!imp.getItensseparados()) {
            for (ItensPedido it : itensPedidoList) {
                ItemPedidoDesc ipd = new ItemPedidoDesc();
                ipd.setCodItPed(it.getCoditped());
                ipd.setQtdIt(it.getQtdeitped());
                ipd.setDescProd(getDescProd(it.getCodprod()));
                ipd.setImprimeProd(getImpProd(it.getCodprod()));
                listItensPedStr.add(ipd);
                listIngre.addAll(ingreItPedDao.getAllbyClause("coditped = " + it.getCoditped(), null, null, null, null));
                listObs.addAll(obsItPedDao.getAllbyClause("coditped = " + it.getCoditped(), null, null, null, null));
            }
        } else {
            for (ItensPedido it : itensPedidoList) {
                ItemPedidoDesc ipd = new ItemPedidoDesc();
                // In separate mode, each unit adds one list entry with quantity 1. The entries
                // point at the same descriptor, so an item of quantity 3 gives three ticket
                // entries.
                for(int x = 0; x < it.getQtdeitped().intValue(); x++) {
                    ipd.setCodItPed(it.getCoditped());
                    ipd.setQtdIt(1);
                    ipd.setDescProd(getDescProd(it.getCodprod()));
                    ipd.setImprimeProd(getImpProd(it.getCodprod()));
                    listItensPedStr.add(ipd);
                }
                listIngre.addAll(ingreItPedDao.getAllbyClause("coditped = " + it.getCoditped(), null, null, null, null));
                listObs.addAll(obsItPedDao.getAllbyClause("coditped = " + it.getCoditped(), null, null, null, null));
            }
        }

        // Ingredient rows become lines with accent-stripped names and the "com" or "sem" text from
        // resources.
        final List<ItemIngreDesc> listItensIngreStr = new ArrayList<ItemIngreDesc>();
        for (Ingreitped it : listIngre) {
            ItemIngreDesc ipd = new ItemIngreDesc();
            ipd.setCodItPed(it.getCoditped());
            ipd.setDescIngre(getDescIngre(it.getCodingre()));
            ipd.setTipoIngre(getTipoIngre(it.getTipoIngre()));
            listItensIngreStr.add(ipd);
        }

        // Bluetooth is used only when the printer is active (statusimp 1), flagged as Bluetooth,
        // and mPrinter is set.
        if (imp.getStatusimp().equals(1) && imp.getEhbluetooth() && mPrinter != null){ //Impressora Bluetooth
            if(!imp.getItensseparados()) { //Imprimir Ordenado
                printBluetooth(listItensPedStr, listItensIngreStr, listObs);
            } else {
                // Each entry gets its own printBluetooth call. Each call starts its own dialog and
                // thread, and nothing here waits for one to finish before the next starts.
                for(final ItemPedidoDesc ipd: listItensPedStr) {
                    List<ItemPedidoDesc> listIPD = new ArrayList<ItemPedidoDesc>();
                    listIPD.add(ipd);
                    printBluetooth(listIPD, listItensIngreStr, listObs);
                }
            }
        } else if (imp.getStatusimp().equals(1) && !imp.getIpimp().equals("") && !imp.getPortaimp().equals("")) { //Impressora de Rede
            if (!imp.getItensseparados()) { //Imprimir Ordenado
                System.out.println("AfaLog, Imprime Normal");
                // fabricanteimp 0 selects imprimirBematech, 1 selects imprimirTellevia, and any
                // other value selects imprimirElgin. Each runs on its own thread.
                if(impDao.get(1L).getFabricanteimp().equals(0)) {
                    new Thread(new Runnable() {
                        public void run(){
                            imprimirBematech(descMesa,listItensPedStr,listItensIngreStr,listObs );
                        }
                    }).start();
                } else if(impDao.get(1L).getFabricanteimp().equals(1)) {
                    new Thread(new Runnable() {
                        public void run() {
                            imprimirTellevia(descMesa,listItensPedStr,listItensIngreStr,listObs );
                        }
                    }).start();
                } else {
                    new Thread(new Runnable() {
                        public void run() {
                            imprimirElgin(descMesa,listItensPedStr,listItensIngreStr,listObs);
                        }
                    }).start();
                }
            } else {
                System.out.println("AfaLog, Imprime Separados");
                // All entries print one after another on a single thread. Each print method opens
                // and closes the connection, so each entry is sent as its own ticket.
                new Thread(new Runnable() {
                    public void run() {
                        for(final ItemPedidoDesc ipd: listItensPedStr) {
                            List<ItemPedidoDesc> listIPD = new ArrayList<ItemPedidoDesc>();
                            listIPD.add(ipd);
                            System.out.println("teste itens separados: " + listIPD.toString());

                            // The manufacturer is read again from the database for every entry.
                            if(impDao.get(1L).getFabricanteimp().equals(0)) {
                                imprimirBematech(descMesa,listIPD,listItensIngreStr,listObs );
                            } else if(impDao.get(1L).getFabricanteimp().equals(1)) {
                                imprimirTellevia(descMesa,listIPD,listItensIngreStr,listObs );
                            } else {
                                imprimirElgin(descMesa,listIPD,listItensIngreStr,listObs );
                            }
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Sends the ticket one command at a time over obj. The order is: header, column line, items
     * with their ingredient and observation lines, then the cut.
     */
    public void imprimirTellevia(String descMesa, List<ItemPedidoDesc> listItensPedStr, List<ItemIngreDesc> listItensIngreStr, List<ObsItPed> listObs){
        try{
            obj.iniciarComunicacao();
            // The header resets the printer, centres the title, and switches back to left
            // alignment for the separator and the date taken from the first listed item.
            obj.enviarComando(MImp.REINICIA_IMPRESSORA + MImp.CENTRALIZA + getString(R.string.men_extped) +MImp.ENTER+
                    MImp.ALINHAESQUERDA + MImp.SEPARADOR + MImp.ENTER + NewMG.dataHoraImp(this, itensPedidoList.get(0).getDataitped()) + MImp.ENTER);
            obj.enviarComando(getString(R.string.qtd2)+ " - " + getString(R.string.produto)+ MImp.ENTER+ MImp.SEPARADOR + MImp.ENTER);
            // Only entries whose product is flagged for printing are sent.
            for (ItemPedidoDesc c : listItensPedStr) {
                if(c.getImprimeProd()) {
                    obj.enviarComando(c.getQtdIt() + " - " + c.getDescProd() + MImp.ENTER);
                    for (ItemIngreDesc itp : listItensIngreStr){
                        if(itp.getCodItPed().equals(c.getCodItPed())){
                            obj.enviarComando("      " + itp.getTipoIngre() + " - " + itp.getDescIngre() + MImp.ENTER);
                        }
                    }
                    for (ObsItPed oitp : listObs) {
                        if(c.getCodItPed().equals(oitp.getCodItped())){
                            obj.enviarComando("      Obs: " + substitui(oitp.getNomeObs()) + MImp.ENTER);
                        }
                    }
                }
            }
            obj.enviarComando(MImp.GUILHOTINA);
            obj.fecharComunicacao();
        } catch (Exception e){
            obj.fecharComunicacao();
        }
    }
    /**
     * Same layout as imprimirTellevia but with the MImpB commands. Item lines use an enlarged font,
     * and the normal mode is restored before the cut.
     */
    public void imprimirBematech(String descMesa, List<ItemPedidoDesc> listItensPedStr, List<ItemIngreDesc> listItensIngreStr, List<ObsItPed> listObs){
        try{
            obj.iniciarComunicacao();
            obj.enviarComando(MImpB.REINICIA_IMPRESSORA + MImpB.CENTRALIZA + getString(R.string.men_extped) +MImpB.ENTER+
                    MImpB.ALINHAESQUERDA + MImpB.SEPARADOR + MImpB.ENTER + NewMG.dataHoraImp(this, itensPedidoList.get(0).getDataitped()) + MImpB.ENTER);
            obj.enviarComando(getString(R.string.qtd2)+ " - " + getString(R.string.produto)+ MImpB.ENTER+ MImpB.SEPARADOR + MImpB.ENTER);
            // The enlarged font is turned on once, after the column header, so it applies to every
            // item line that follows.
            obj.enviarComando(MImpB.AUMENTA_FONTE);
            for (ItemPedidoDesc c : listItensPedStr) {
                if(c.getImprimeProd()) {
                    obj.enviarComando(c.getQtdIt() + " - " + c.getDescProd() + MImpB.ENTER);
                    for (ItemIngreDesc itp : listItensIngreStr){
                        if(itp.getCodItPed().equals(c.getCodItPed())){
                            obj.enviarComando("      " + itp.getTipoIngre() + " - " + itp.getDescIngre() + MImpB.ENTER);
                        }
                    }
                    for (ObsItPed oitp : listObs) {
                        if(c.getCodItPed().equals(oitp.getCodItped())){
                            obj.enviarComando("      Obs: " + substitui(oitp.getNomeObs()) + MImpB.ENTER);
                        }
                    }
                }
            }
            obj.enviarComando(MImpB.INI_MODO_NORMAL);
            obj.enviarComando(MImpB.GUILHOTINA);
            obj.fecharComunicacao();
        } catch (Exception e){
            obj.fecharComunicacao();
        }
    }
    /**
     * Same layout as imprimirTellevia but with the MImpI commands.
     */
    public void imprimirElgin(String descMesa, List<ItemPedidoDesc> listItensPedStr, List<ItemIngreDesc> listItensIngreStr, List<ObsItPed> listObs){
        try{
            obj.iniciarComunicacao();
            obj.enviarComando(MImpI.REINICIA_IMPRESSORA + MImpI.CENTRALIZA + getString(R.string.men_extped) + MImpI.ENTER +
                    MImpI.ALINHAESQUERDA + MImpI.SEPARADOR + MImpI.ENTER + NewMG.dataHoraImp(this, itensPedidoList.get(0).getDataitped()) + MImpI.ENTER);
            obj.enviarComando(getString(R.string.qtd2)+ " - " + getString(R.string.produto)+ MImpI.ENTER+ MImpI.SEPARADOR + MImpI.ENTER);
            for (ItemPedidoDesc c : listItensPedStr) {
                if(c.getImprimeProd()) {
                    obj.enviarComando(c.getQtdIt() + " - " + c.getDescProd() + MImpI.ENTER);
                    for (ItemIngreDesc itp : listItensIngreStr){
                        if(itp.getCodItPed().equals(c.getCodItPed())){
                            obj.enviarComando("      " + itp.getTipoIngre() + " - " + itp.getDescIngre() + MImpI.ENTER);
                        }
                    }
                    for (ObsItPed oitp : listObs) {
                        if(c.getCodItPed().equals(oitp.getCodItped())){
                            obj.enviarComando("      Obs: " + substitui(oitp.getNomeObs()) + MImpI.ENTER);
                        }
                    }
                }
            }
            obj.enviarComando(MImpI.GUILHOTINA);
            obj.fecharComunicacao();
        } catch (Exception e){
            obj.fecharComunicacao();
        }
    }

    /**
     * Returns hard-coded Portuguese text with a trailing space: tipo 1 gives "Com ", any other
     * value gives "Sem ". getTipoIngre gives the resource-based equivalent.
     */
    public String getTipoIngreIt(Integer tipo){
        if(tipo.equals(1)){
            return "Com ";
        } else{
            return "Sem ";
        }
    }

    /**
     * Returns the product name with accents stripped, ready for the screen and for printing.
     */
    public String getDescProd(Long cod){
        ProdutoDao dao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());
        return substitui(dao.get(cod).getDescrprod());
    }

    /**
     * A product prints only when its imprimeprod is exactly 1.
     */
    public Boolean getImpProd(Long cod){
        ProdutoDao dao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());
        return (dao.get(cod).getImprimeprod() == 1) ? true: false;
    }

    /**
     * tipo is unboxed for the comparison, so it must not be null. 1 maps to the "com" string and
     * any other value to "sem".
     */
    public String getTipoIngre(Integer tipo){
        if(tipo == 1){
            return getString(R.string.com);
        } else{
            return getString(R.string.sem);
        }
    }
    /**
     * Returns the ingredient name with accents stripped.
     */
    public String getDescIngre(Long cod){
        IngredientesDao dao = new IngredientesDao(new IngredientesTD(), dataManager.getDatabase());
        return substitui(dao.get(cod).getDescingre());
    }

    //****************     FUNÇÃO REGEX PARA SUBSTITUI CARACTERES ESPECIAIS      ********************
    public String substitui (String nome) {
        // Replaces the listed accented Latin letters and ç/ñ with plain ASCII, so that printer
        // code pages without these characters still print readable text. For example, "Pão de
        // Açúcar" becomes "Pao de Acucar". Characters outside these sets pass through unchanged.
        // nome must not be null.
        Log.i("afalog","substitui " + nome);
        nome = nome.replaceAll("[ãâàáä]","a");
        nome = nome.replaceAll("[êèéë]","e");
        nome = nome.replaceAll("[îìíï]","i");
        nome = nome.replaceAll("[õôòóö]","o");
        nome = nome.replaceAll("[ûúùü]","u");
        nome = nome.replaceAll("[ÃÂÀÁÄ]","A");
        nome = nome.replaceAll("[ÊÈÉË]", "E");
        nome = nome.replaceAll("[ÎÌÍÏ]", "I");
        nome = nome.replaceAll("[ÕÔÒÓÖ]", "O");
        nome = nome.replaceAll("[ÛÙÚÜ]", "U");
        nome = nome.replaceAll("ç", "c");
        nome = nome.replaceAll("Ç", "C");
        nome = nome.replaceAll("ñ", "n");
        nome = nome.replaceAll("Ñ", "N");
        Log.i("afalog","substitui " + nome);
        return nome;
    }

    /**
     * One ingredient line ready for printing. The item code ties it to an ItemPedidoDesc entry,
     * and the name and type are already in display text.
     */
    public class ItemIngreDesc{

        private Long codItPed;
        private String descIngre;
        private String tipoIngre;

        public Long getCodItPed() {
            return codItPed;
        }

        public void setCodItPed(Long codItPed) {
            this.codItPed = codItPed;
        }

        public String getDescIngre() {
            return descIngre;
        }

        public void setDescIngre(String descIngre) {
            this.descIngre = descIngre;
        }

        public String getTipoIngre() {
            return tipoIngre;
        }

        public void setTipoIngre(String tipoIngre) {
            this.tipoIngre = tipoIngre;
        }

    }

    /**
     * One product entry ready for printing. It carries the quantity to show (the full quantity, or
     * 1 in separate mode) and whether its product prints at all.
     */
    public class ItemPedidoDesc{

        private Long codItPed;
        private String descProd;
        private Integer qtdIt;
        private Boolean imprimeProd;

        public Long getCodItPed() {
            return codItPed;
        }

        public void setCodItPed(Long codItPed) {
            this.codItPed = codItPed;
        }

        public String getDescProd() {
            return descProd;
        }

        public void setDescProd(String descProd) {
            this.descProd = descProd;
        }

        public Integer getQtdIt() {
            return qtdIt;
        }

        public void setQtdIt(Integer qtdIt) {
            this.qtdIt = qtdIt;
        }

        public Boolean getImprimeProd() {
            return imprimeProd;
        }

        public void setImprimeProd(Boolean imprimeProd) {
            this.imprimeProd = imprimeProd;
        }

        /**
         * Used by the debug output in imprimirPedido's separate-items thread.
         */
        @Override
        public String toString() {
            return "ItemPedidoDesc{" +
                    "codItPed=" + codItPed +
                    ", descProd='" + descProd + '\'' +
                    ", qtdIt=" + qtdIt +
                    ", imprimeProd=" + imprimeProd +
                    '}';
        }
    }
}
