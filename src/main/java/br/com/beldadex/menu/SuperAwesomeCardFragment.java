/*
 * Shows one product group's products as an expandable list and writes each change straight to the
 * order tables through the DAOs. Each group row is an ItemPedido with plus and minus quantity
 * buttons, and its children are the product's ingredients plus one trailing observation entry. On
 * the layout where NewMG.pegaPolegadasDisp returns 10, the fragment also drives the activity's
 * side panel: a list of the order's items, its subtotal, and an action button. In the mode
 * telatipo holds confirma, that list shows unconfirmed (status 0) items and the button confirms
 * them. In the itens mode it shows every item of the order, opens payment, and tapping an item
 * reverses it. codPedido, telatipo, itensPedidoList and listHolderIngre are shared between the
 * list adapter, the side panel and the dialogs, so every write ends with a refresh through
 * alimentaListView.
 */
package br.com.beldadex.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.tellevia.framework.mobile.TelleviaMobile;
import br.com.beldadex.R;
import br.com.beldadex.dao.ImpressoraDao;
import br.com.beldadex.dao.IngredientesDao;
import br.com.beldadex.dao.IngreitpedDao;
import br.com.beldadex.dao.ItensPedidoDao;
import br.com.beldadex.dao.MesasDao;
import br.com.beldadex.dao.ObsItPedDao;
import br.com.beldadex.dao.ObservacaoDao;
import br.com.beldadex.dao.PedidoDao;
import br.com.beldadex.dao.ProdutoDao;
import br.com.beldadex.model.Impressora;
import br.com.beldadex.model.Ingredientes;
import br.com.beldadex.model.Ingreitped;
import br.com.beldadex.model.ItensPedido;
import br.com.beldadex.model.Mesas;
import br.com.beldadex.model.ObsItPed;
import br.com.beldadex.model.Observacao;
import br.com.beldadex.model.Pedido;
import br.com.beldadex.model.Produto;
import br.com.beldadex.pagamento.PagamentoActivity;
import br.com.beldadex.td.ImpressoraTD;
import br.com.beldadex.td.IngredientesTD;
import br.com.beldadex.td.IngreitpedTD;
import br.com.beldadex.td.ItensPedidoTD;
import br.com.beldadex.td.MesasTD;
import br.com.beldadex.td.ObsItPedTD;
import br.com.beldadex.td.ObservacaoTD;
import br.com.beldadex.td.PedidoTD;
import br.com.beldadex.td.ProdutoTD;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import componentes.AnimEdittext;
import componentes.DroidDialog;
import componentes.DroidFragment;
import componentes.SweetAlertDialog;
import componentes.UiActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import util.GourmetLibrary;
import util.MImp;
import util.MImpB;
import util.NewMG;

/**
 * Fragment de um card de produto
 */

public class SuperAwesomeCardFragment extends DroidFragment implements UiActivity {

    private static final String KEY = "LIST_TO_PERSIST";

// Constantes dos argumentos
    private static final String ARG_POSITION = "position";
    static final String REC_PREMIUM = "premium";         //Recursos da versão premium
    static final String REC_IMPRESSORA = "impressora";

// DAOS
    ItensPedidoDao itensPedidoDao;
    /**
     * Loads this group's products once in onCreate; getDescProd and getImpProd open their own
     * ProdutoDao for each lookup instead of using this one.
     */
    ProdutoDao daor;
    IngredientesDao ingreDao;
    /**
     * Assigned only inside imprimirPedido; inside MyExpandableItemAdapter the name obsItPedDao
     * resolves to the adapter's own field, not to this one.
     */
    IngreitpedDao ingreItPedDao;
    ObsItPedDao obsItPedDao;
    /**
     * Reads and rewrites the Pedido row of codPedido: atualizaSubTotPedConf stores totals in it
     * and imprimirPedido takes its table code from it.
     */
    PedidoDao pedidoDao;

    /**
     * Connection handle created by imprimirPedido and then used by the print thread, so
     * imprimirTellevia and imprimirBematech must only run after imprimirPedido has set it.
     */
    TelleviaMobile obj;
    static String TAG = "afaLog";
    /**
     * Tab position from the arguments; it is only passed through to salvaItens as posicao.
     */
    private int position;
    View rootView;
    /**
     * Products of codGrupor in ordemprod order; onCreate turns each one into an ItemPedido in
     * lIPed, in the same order.
     */
    List<Produto> lista;
    ImageButton ibVoltarMesaMenu;

    private Long codGrupor;
    /**
     * Order that every itenspedido read and write in this class is scoped to; it is concatenated
     * into the SQL clauses as "codped = " plus its value.
     */
    Long codPedido;
    private Long codMesa;

//BOTÕES DA TELA
    Button btPedConfMenu;
    Button btItensMesaMenu;
    Button btPedItensMenu;
    ListView lvPedItensMenu;
    TextView tvTitSubTotalPedItensMenu;
    TextView tvSubTotalPedItensMenu;
    IngredientesDao ingredientesDao;
    GourmetLibrary gourmetLibrary;
    /**
     * Backing list of the expandable adapter, one ItemPedido per product. The quantity and codItem
     * stored on these objects are the in-memory state that the plus and minus handlers read and
     * change.
     */
    List<ItemPedido> lIPed = new ArrayList<>();
    /**
     * salvaItens copies this value into obsitped on every save of an item.
     */
    String OBSERVACAO;
    Double ACRESCIMOS = 0.0;
//Mantem a lista de todos os holders dos ingredients
    List<SuperAwesomeCardFragment.HolderItem> listHolderIngre = new ArrayList<>();

    //GRUPOS EXPANSIVEIS
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";


    /**
     * The two side-panel modes are encoded as Booleans: confirma is true and itens is false.
     * telatipo holds one of them, and equals on telatipo picks the mode. It starts as confirma.
     */
    Boolean confirma = true;
    Boolean itens = false;
    Boolean telatipo = confirma;

    /**
     * Set by the adapter constructor to the same list object the adapter receives, which is lIPed
     * in onViewCreated.
     */
    List<ItemPedido> produtoListIntacta;
//Todos os itens associados ao pedido que foram solicitados
    List<ItensPedido> itensPedidoList = new ArrayList<>();

    /**
     * Only when this is true does the confirm button print the unconfirmed items before promoting
     * them.
     */
    boolean impressora = false;
    boolean premium = false;
    /**
     * Values stored in INGREITPED.TIPOINGRE: COM (1) marks an added ingredient and SEM (0) a
     * removed one. getTipoIngreItSeTem returns 2 when there is no row, which is distinct from
     * both.
     */
    private Integer COM = 1;
    private Integer SEM = 0;
    /**
     * Values passed as operacao to salvaItens; salvaItens calls merge the same way for either of
     * them.
     */
    public static int SALVANDOITEM = 0;
    public static int AUTALIZANDOITEM = 1;




   /**
    * putLong and putBoolean take primitives, so codGrupo, codPedido, statusmesa and codMesa are
    * auto-unboxed and must be non-null, or newInstance throws NullPointerException.
    */
   public static SuperAwesomeCardFragment newInstance(int position, Long codGrupo, Long codPedido, Boolean statusmesa, Long codMesa) {
        SuperAwesomeCardFragment f = new SuperAwesomeCardFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putLong("codgr", codGrupo);
        b.putLong("codped",codPedido);
        b.putBoolean("statusmesa", statusmesa);
        b.putLong("codmesa", codMesa);
        f.setArguments(b);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dataManager comes from DroidFragment, and every DAO in this class is opened on its
        // getDatabase(). These two are created before anything else reads the arguments.
        itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(), dataManager.getDatabase());
        pedidoDao = new PedidoDao(new PedidoTD(), dataManager.getDatabase());
        // getArguments() is assumed non-null, which holds when the fragment is built through
        // newInstance.
        position = getArguments().getInt(ARG_POSITION);
        codGrupor = getArguments().getLong("codgr");
        codPedido = getArguments().getLong("codped");
        codMesa = getArguments().getLong("codmesa");

        // Only on the layout where pegaPolegadasDisp returns 10 does statusmesa choose the
        // starting side-panel mode: true starts on the confirmation list and false on the table's
        // items. Otherwise telatipo keeps its default of confirma.
        if(NewMG.pegaPolegadasDisp((getActivity()).getWindowManager()).equals(10)) {
            Boolean aberta = getArguments().getBoolean("statusmesa");
            if(aberta == true){
                telatipo = confirma;
            }else{
                telatipo = itens;
            }
        }

        ingredientesDao = new IngredientesDao(new IngredientesTD(), dataManager.getDatabase());
        gourmetLibrary = GourmetLibrary.getInstance();

        daor = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());
        Log.i(TAG, "codigo do grupo" + codGrupor);
        Log.i("codPedidoDoidoCreate", codPedido.toString());
        // The group code is concatenated into the clause, and the products are ordered by
        // ordemprod so the groups appear in that order.
        lista = daor.getAllbyClause("codgrupo = "+codGrupor,null,null,null,"ordemprod asc");
        // A single synthetic Ingredientes entry with codgringre 3000, codingre 40000, the
        // title_activity_obs label and value 0.0. The same instance is appended to every product's
        // ingredient list, and onBindChildViewHolder recognises it by codgringre 3000 to open the
        // observation dialog instead of storing an ingredient row.
        Ingredientes ig = new Ingredientes();
        ig.setCodgringre(3000L);
        ig.setCodingre(40000L);
        ig.setDescingre(getString(R.string.title_activity_obs));
        ig.setValoringre(0.0);
        for (Produto p: lista) {
            ItemPedido pedido = new ItemPedido();
            // Joins ingredientes to the product through ingreprod on codgringre, so every
            // ingredient of each group linked to this product is returned.
            String sql = "select i.* from ingredientes i, ingreprod ig, produto p where ig.codgringre = i.codgringre and ig.codpro = p.codprod and p.codprod ="+p.codprod;
            List<Ingredientes> listaingre = ingredientesDao.getAllbyClause(sql);
            // Appending after the query makes the observation entry the last child. A product with
            // three ingredients therefore shows four child rows, and the fourth opens
            // DialogObsercao.
            listaingre.add(ig);
            // Every product starts at quantity 0, so its group shows "+" with no minus button, and
            // codItem stays unset until the first plus tap creates the itenspedido row.
            pedido.setQtProd(0);
            pedido.setCodprod(p.getCodprod());
            pedido.setNomeprod(p.getDescrprod());
            pedido.setPrecoProd(p.getPrecoprod());
            pedido.setPrecoPromo(p.getPrecopromoprod());
            pedido.setIngredienteses((ArrayList) listaingre);
            lIPed.add(pedido);
        }
        System.out.println("lista loca de ingrediente "+lIPed.toString());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves which groups are expanded; onViewCreated reads this parcelable back into a new
        // RecyclerViewExpandableItemManager.
        super.onSaveInstanceState(outState);
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(
                    SAVED_STATE_EXPANDABLE_ITEM_MANAGER,
                    mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    public void onDestroyView() {
        //libera o mrecycker
        if (mRecyclerViewExpandableItemManager != null) {
            // The manager is released first, then the RecyclerView drops its animator and adapter,
            // and finally the wrapper chain built by createWrappedAdapter is released. Every field
            // is nulled so the next onViewCreated builds them all again.
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }
        //para as animacoes
        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        //libera o adapter do mrecycka
        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        // mAdapter and mLayoutManager are only dropped here; the wrapped adapter release above
        // already covered the adapter chain.
        mAdapter = null;
        mLayoutManager = null;
        super.onDestroyView();
    }

    // RECICLE E MENU EXPAND

    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    /**
     * mWrappedAdapter is the one set on the RecyclerView; mAdapter keeps the raw
     * MyExpandableItemAdapter it wraps.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.Adapter mWrappedAdapter;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //now this is in the root view, therefore our getView() method
        // so as to ensure we get the inflated view and not null.
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view_menu);
        // This animator is replaced later in this method, so RefactoredDefaultItemAnimator is the
        // one in effect.
        mRecyclerView.setItemAnimator(new SlideInLeftAnimator());

        mLayoutManager = new LinearLayoutManager(getActivity());

        // restaura o estado salvo dos grupos expansiveis
        final Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        // The parcelable is null on a fresh start, which leaves all groups collapsed.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);

        //adapter
        final MyExpandableItemAdapter myItemAdapter = new MyExpandableItemAdapter(lIPed);
        mAdapter = myItemAdapter;

        // Only the wrapped adapter knows how to turn group and child positions into flat
        // RecyclerView rows, which is why it, and not myItemAdapter, is set on the view below.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(myItemAdapter);       // wrap for expanding

        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);
        // Item heights change as groups expand and collapse, so a fixed size is not declared.
        mRecyclerView.setHasFixedSize(false);

        if (!supportsViewElevation()) {
            // Lollipop or later has native drop shadow feature. ItemShadowDecorator is required for pre-Lollipop.
            mRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) getResources().getDrawable(R.drawable.material_shadow_z1)));
        }
        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(getResources().getDrawable(R.drawable.list_divider), true));

        // Attached last, after the layout manager, adapter and decorations are in place, so the
        // manager sees the final RecyclerView setup.
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
    }

    /**
     * True from API 21 (Lollipop) on; below that, onViewCreated adds ItemShadowDecorator to draw
     * the shadows.
     */
    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(
                R.layout.fragmet_recicler_menu, container, false);

        // The side-panel widgets belong to the activity's layout, not to rootView, so they are
        // looked up through getActivity(). On other layouts they stay null, and alimentaListView
        // repeats this same check before touching them.
        if (NewMG.pegaPolegadasDisp((getActivity()).getWindowManager()).equals(10)) {
            btPedConfMenu = (Button) getActivity().findViewById(R.id.btPedConfMenu);
            btItensMesaMenu = (Button) getActivity().findViewById(R.id.btItensMesaMenu);
            lvPedItensMenu = (ListView) getActivity().findViewById(R.id.lvPedItensMenu);
            tvTitSubTotalPedItensMenu = (TextView) getActivity().findViewById(R.id.tvTitSubTotalPedItensMenu);
            tvSubTotalPedItensMenu = (TextView) getActivity().findViewById(R.id.tvSubTotalPedItensMenu);
            btPedItensMenu = (Button) getActivity().findViewById(R.id.btPedItensMenu);
            // Applies the mode picked in onCreate: it sets the labels and tab colours and fills
            // lvPedItensMenu.
            atualizaTipoTela();

            btPedConfMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The two tab buttons only switch telatipo and redraw; atualizaTipoTela
                    // reloads itensPedidoList for the new mode.
                    telatipo = confirma;
                    atualizaTipoTela();


                    }
            });

            btItensMesaMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Switches to the itens mode, which loads every item of the order whatever its
                    // status.
                    telatipo = itens;
                    atualizaTipoTela();

                }
            });

            btPedItensMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's label decides the action, and atualizaTipoTela sets it:
                    // pagamento in the itens mode and confped in the confirma mode.
                    if(btPedItensMenu.getText().equals(getString(R.string.pagamento))){

                        // Payment needs at least one item with status 1. With items of status 2
                        // and 0 only, the loop finds none and the vendavalorzero toast is shown.
                        // The check runs over itensPedidoList as last loaded by
                        // atualizaSubTotPedConf.
                        Boolean existeItensNaoExtornados = false;

                        for(ItensPedido it : itensPedidoList){
                            if(it.getStatusitped().equals(1)){
                                existeItensNaoExtornados = true;
                                break;
                            }
                        }

                        if(!existeItensNaoExtornados){
                            mensagemToast(getString(R.string.vendavalorzero));
                            return;
                        }
                        // PagamentoActivity receives only the order code under the key codPedido.
                        Intent i = new Intent(getActivity(), PagamentoActivity.class);
                        i.putExtra("codPedido", codPedido);
                        startActivity(i);
                    }else if(btPedItensMenu.getText().equals(getString(R.string.confped))){
                        // Printing comes before the UPDATE because imprimirPedido selects the
                        // STATUSITPED = 0 rows, and those rows would no longer match once promoted
                        // to 1.
                        if(impressora){
                            imprimirPedido();
                        }
                        // Queried again from the database rather than taken from itensPedidoList,
                        // so the decision does not depend on which mode was last loaded.
                        List<ItensPedido> pendentes =  itensPedidoDao.getAllbyClause("STATUSITPED = 0 AND CODPED = "+codPedido,null,null,null,null);
                        if (pendentes.size() > 0) {
                            // Every unconfirmed item of this order becomes status 1 in a single
                            // statement.
                            itensPedidoDao.executaSql("UPDATE ITENSPEDIDO SET STATUSITPED = 1 WHERE STATUSITPED = 0 AND CODPED = "+codPedido);

                           // A non-cancelable progress dialog stays up while MenuActivity is
                           // started again.
                           SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE, getActivity().getWindowManager());
                           pDialog.getProgressHelper().setBarColor(Color.parseColor("#2088E3"));
                           pDialog.setTitleText(getString(R.string.carregando));
                           pDialog.setCancelable(false);
                            pDialog.show();

                            // statusmesa false makes the new fragment's onCreate start in the
                            // itens mode, so after confirming the screen shows all of the table's
                            // items. The current activity is finished so it does not stay on the
                            // back stack.
                            Intent it = new Intent(getActivity(), MenuActivity.class);
                            it.putExtra("aberta", true);
                            it.putExtra("codped",codPedido);
                            it.putExtra("codmesa",codMesa);
                            it.putExtra("nomemesa", getDescMesa(codMesa));
                            it.putExtra("statusmesa", false);
                            startActivity(it);
                            getActivity().finish();

                        }else{
                            // With no status 0 rows there is nothing to confirm, and the
                            // additemfin toast is shown instead.
                            mensagemToast(getString(R.string.additemfin));
                        }

                    }
                }
            });

            lvPedItensMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                    // pos indexes itensPedidoList, the same list the current PedConfAdaptador was
                    // built from in alimentaListView, so the tapped row and the reversed item
                    // match.
                    estorno(itensPedidoList.get(pos).getCoditped());

                }
            });


        }
        return rootView;
    }

    @Override
    public void initUi(Context ctx) {
    }

    @Override
    public void addComps() {
    }


    /**salva item do pedido no banco de dados*/

    public void salvaItens(ItemPedido p, int operacao, int posicao) {
            // Builds the itenspedido row from the in-memory ItemPedido. The unit price is the
            // promo price when it is above zero, otherwise the regular price. The subtotal is unit
            // price times quantity, and extras are reset to 0.0, so the total equals the subtotal
            // until atualizaAdicionais recomputes it. For example, price 12.50 with promo 0 and
            // quantity 3 gives a subtotal and total of 37.50.
            System.out.println("item sendo salvo "+p.toString());
    ItensPedido itensPedido = new ItensPedido();
                itensPedido.setCodprod(p.getCodprod());
                itensPedido.setQtdeitped(p.getQtProd());
                itensPedido.setDataitped(new Date());
                itensPedido.setObsitped(OBSERVACAO);

                // A promo price of 0 or less falls back to precoProd; a null precoPromo would
                // throw on unboxing here.
                if(p.getPrecoPromo() > 0){
                    itensPedido.setPrecoitped(p.precoPromo);
                }else{
                    itensPedido.setPrecoitped(p.precoProd);
                }

                Log.i(TAG, "item" + itensPedido.getCoditped());

                itensPedido.setSubtotalitped(itensPedido.getPrecoitped() * p.qtProd);
                itensPedido.setVlracresitped(0.0);
                Double total = itensPedido.getSubtotalitped() + itensPedido.getVlracresitped();
                itensPedido.setTotalitped(total);
                // The row key is p.codItem, which the plus handler assigned on the first tap, so
                // later saves of the same ItemPedido overwrite that row.
                itensPedido.setCoditped(p.codItem);
                itensPedido.setCodped(codPedido);
                // Status 0 keeps the item among the unconfirmed rows that the confirm button
                // promotes and that imprimirPedido prints.
                itensPedido.setStatusitped(0);

                    Log.i(TAG, "ITEM NOVO NOVO" + p.toString());

                try {
                    // Failures are only printed, and in that case the mode switch and refresh
                    // below are skipped.
                    itensPedidoDao.merge(itensPedido, p.getCodItem());
                    // Every save forces the confirma mode, so the side panel shows the unconfirmed
                    // list that now holds this item.
                    telatipo = confirma;
                    atualizaTipoTela();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


    /** holder de ingredientes lista */
    public class HolderItem {
        /**
         * Item code that the child holder was showing when tapped; the quantity handlers match on
         * it to reset that holder's ingredient button to "+".
         */
        Long codItem;

        public MyExpandableItemAdapter.MyChildViewHolder getHolder() {
            return holder;
        }

        public void setHolder(MyExpandableItemAdapter.MyChildViewHolder holder) {
            this.holder = holder;
        }

        MyExpandableItemAdapter.MyChildViewHolder holder;
        public Long getCodItem() {
            return codItem;
        }

        public void setCodItem(Long codItem) {
            this.codItem = codItem;
        }
    }

    /**
     * Groups are the ItemPedido entries of produtoList and children are their ingredienteses;
     * every button tap writes directly to itenspedido, ingreitped or obsitped and then refreshes
     * the side panel.
     */
    public class MyExpandableItemAdapter
            extends AbstractExpandableItemAdapter<MyExpandableItemAdapter.MyGroupViewHolder, MyExpandableItemAdapter.MyChildViewHolder> {
        List<ItemPedido> produtoList;
        IngreitpedDao ingreitpedDao;
        ObservacaoDao observacaoDao;
        ObsItPedDao obsItPedDao;
        /**
         * Reloaded from the database each time the observation entry is tapped, and handed to a
         * new DialogObsercao.
         */
        List<Observacao> listaObs = null;
        /**
         * Holds the last child count that getChildCount computed.
         */
        int tamChildObs;

        public MyExpandableItemAdapter(List<ItemPedido> produtoList) {
            this.produtoList = produtoList;
            // Points the fragment's produtoListIntacta at the same list object this adapter reads.
            produtoListIntacta = produtoList;
            Log.i("itempedidolist", produtoList.toString());
            // These DAOs belong to the adapter; inside this class and its dialog, obsItPedDao
            // means this field.
            ingreitpedDao = new IngreitpedDao(new IngreitpedTD(), dataManager.getDatabase());
            observacaoDao = new ObservacaoDao(new ObservacaoTD(), dataManager.getDatabase());
            obsItPedDao = new ObsItPedDao(new ObsItPedTD(), dataManager.getDatabase());
        }
        // implements methods in the adapter
        //getGroupCount()           // returh the number of group items
        //getChildCount(int)        // returns the number of child items associated with the specified group
        //getGroupId(int)
        //getChildId(int, int)
        //getGroupItemViewType(int)
        //getChildItemViewType(int, int)
        //onCreateGroupViewHolder(ViewGroup, int)
        //onCreateChildViewHolder(ViewGroup, int)
        //onBindGroupViewHolder(GroupViewHolder, int, int)
        //onBindChildViewHolder(ChildViewHolder, int, int, int)
        //onCheckCanExpandOrCollapseGroup(GroupViewHolder, int, int, int, boolean)

        @Override
        public int getGroupCount() {
            // One group per product of the group loaded in onCreate.
            return produtoList.size();
        }

        @Override
        public int getChildCount(int groupPosition) {
            // The count includes the observation entry appended in onCreate, so it is always at
            // least 1.
            tamChildObs = produtoList.get(groupPosition).ingredienteses.size();
            return tamChildObs;
        }


        /**
         * Derives the group id from the ItemPedido object's hashCode, widened to long.
         */
        @Override
        public long getGroupId(int groupPosition) {
            // This method need to return a stable (i.e. non-change) ID for the group at groupPosition
            return produtoList.get(groupPosition).hashCode();

        }

        /**
         * Each child's id is simply its position within its group.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // This method need to return a stable (i.e. non-change) ID for the child at childPosition
            return childPosition;
        }

        @Override
        public int getGroupItemViewType(int groupPosition) {
            return 0;
        }

        @Override
        public int getChildItemViewType(int groupPosition, int childPosition) {

                Log.i(TAG, "ITEM VIEW" +produtoList.get(groupPosition).ingredienteses.hashCode());

                return 0;

        }

        @Override
        public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            // Group rows use item_order; MyBaseViewHolder looks up both group and child widgets in
            // it.
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);

            return new MyGroupViewHolder(v);
        }



        @Override
        public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            Log.i(TAG,"ingrdientes vie" + viewType);

                // There is a single child view type, so every child, including the observation
                // entry, uses item_order_ingre.
                final View v = inflater.inflate(R.layout.item_order_ingre, parent, false);
                return new MyChildViewHolder(v);


        }

        /**
         * Holders are recycled, so every listener is set again on each bind and captures the
         * current ItemPedido p and groupPosition.
         */
        @Override
        public void onBindGroupViewHolder(final MyGroupViewHolder holder, final int groupPosition, int viewType) {
            final ItemPedido p = produtoList.get(groupPosition);

            holder.getExpandStateFlags();


            if (p.qtProd >= 1) {
                holder.btMenos.setVisibility(View.VISIBLE);
            } else {
                holder.btMenos.setVisibility(View.GONE);
            }

            holder.nomeprod.setText(p.getNomeprod());
            holder.btMais.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The quantity is read back from the plus button's text, where "+" stands for
                    // 0. A label of "3" parses to 3.
                    int q = 0;
                    if (holder.btMais.getText().equals("+")) {
                        q = 0;
                    } else {
                        q = Integer.parseInt(holder.btMais.getText().toString());
                    }

                    // First tap: the quantity becomes 1, a new item code is taken, leftover
                    // ingredient rows under that code are deleted, and the item is saved. Only
                    // this path adds the holder to MenuActivity.listGroupHolder.
                    if (q == 0) {
                        holder.btMenos.setVisibility(View.VISIBLE);
                        q = 1;
                        p.setQtProd(q);
                        holder.btMais.setText(String.valueOf(p.qtProd));

                        //cria um novo item no banco (tab itenspedido)
                        Long codit = (long) itensPedidoDao.maxWhereCoalesce().intValue();
                        // The new code comes from maxWhereCoalesce narrowed through intValue, so a
                        // value above Integer.MAX_VALUE would wrap before it is stored as a Long.
                        p.setCodItem(codit);
                        //deleta todos os ingredientes associados ao item antes de criar outro
                        ingreitpedDao.executaSql("DELETE FROM INGREITPED WHERE CODITPED = " + p.getCodItem());

                        //inclui adiciona o item criado no banco
                        salvaItens(p, SALVANDOITEM, position);
                        // listGroupHolder is a static list on MenuActivity; this fragment only
                        // adds to it.
                        MenuActivity.listGroupHolder.add(holder);

                    } else {
                        // Later taps increment the quantity shown on the button, so "2" becomes 3
                        // and is written back to p.qtProd and the label.
                        q = Integer.parseInt(holder.btMais.getText().toString());
                        // Each ingreitped row stores value times quantity, so a quantity change
                        // clears all of this item's ingredient rows instead of leaving amounts
                        // based on the old quantity.
                        q++;
                        p.setQtProd(q);
                        holder.btMais.setText(String.valueOf(p.qtProd));

                        //deleta todos os ingredientes associados ao item antes de criar outro
                        ingreitpedDao.executaSql("DELETE FROM INGREITPED WHERE CODITPED = " + p.getCodItem());

                        // Any child holder recorded for this item gets its button reset to "+" to
                        // match the deleted ingredient rows.
                        if(listHolderIngre != null) {
                                for (SuperAwesomeCardFragment.HolderItem hold : listHolderIngre) {
                                    if (hold.getCodItem().equals(p.getCodItem())) {
                                        hold.getHolder().btMainsIngre.setText("+");
                                    }
                                }
                            }

                            //inclui adiciona o item criado no banco
                            salvaItens(p, AUTALIZANDOITEM, position);

                    }
                }
            });

            holder.btMenos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A "+" label counts as quantity 1 here, so the delete branch runs.
                    int q = 0;

                    if (holder.btMais.getText().equals("+")) {
                        q = 1;
                    } else {
                        q = Integer.parseInt(holder.btMais.getText().toString());
                    }
                    // Going from 1 to 0 deletes the itenspedido row and collapses the group.
                    // p.codItem keeps the old code, and the next plus tap replaces it with a new
                    // one.
                    if (q == 1) {
                        holder.btMais.setText("+");

                        Log.i(TAG, "deleta item" +p.codItem);
                        p.setQtProd(0);

                        // The group is collapsed because the name tap only expands groups with a
                        // quantity of at least 1.
                        mRecyclerViewExpandableItemManager.collapseGroup(groupPosition);

                        //deleta o item no banco
                        itensPedidoDao.executaSql("delete from itenspedido where coditped= " + p.codItem);


                    } else {
                        // Decrement, for example "3" to 2; as with the plus path, the ingredient
                        // rows are cleared and the item is saved with the new quantity.
                        q--;
                        p.setQtProd(q);
                        holder.btMais.setText(String.valueOf(p.qtProd));

                        //deleta todos os ingredientes associados ao item antes de criar outro
                        ingreitpedDao.executaSql("DELETE FROM INGREITPED WHERE CODITPED = " + p.getCodItem());

                        if(listHolderIngre != null) {
                                for (SuperAwesomeCardFragment.HolderItem hold : listHolderIngre) {
                                    if (hold.getCodItem().equals(p.getCodItem())) {
                                        hold.getHolder().btMainsIngre.setText("+");
                                    }
                                }
                            }
                            //inclui adiciona o item criado no banco
                            salvaItens(p, AUTALIZANDOITEM, position);
                    }
                    // Runs after either branch so the side panel also reflects a deletion, which
                    // does not go through salvaItens.
                    alimentaListView();

                }
            });

            // Tapping the name toggles the group only when its quantity is at least 1, so products
            // that are not ordered never show ingredients.
            holder.nomeprod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int expandState = holder.getExpandStateFlags();
                    Boolean expandida = false;
                    if (p.getQtProd() >= 1) {
                        // A group counts as expanded only when both the UPDATED and EXPANDED flags
                        // are set; otherwise the tap expands it.
                        if ((expandState & RecyclerViewExpandableItemManager.STATE_FLAG_IS_UPDATED) != 0
                                && (expandState & RecyclerViewExpandableItemManager.STATE_FLAG_IS_EXPANDED) != 0) {
                            expandida = true;
                        }

                        if (expandida != true) {
                            mRecyclerViewExpandableItemManager.expandGroup(groupPosition);
                        } else {
                            mRecyclerViewExpandableItemManager.collapseGroup(groupPosition);
                        }

                        // MenuActivity.lastGroupPosition only grows, keeping the highest group
                        // position toggled.
                        if (groupPosition > MenuActivity.lastGroupPosition){
                            MenuActivity.lastGroupPosition = groupPosition;
                        }

                    }
                }
            });

            // The final label and minus visibility come from qtProd, which overrides whatever a
            // recycled holder showed before. A quantity of 2 shows "2" with the minus button
            // visible.
            if (p.qtProd > 0) {
                System.out.println("qtd loca " + p.getNomeprod() + " " + p.getQtProd());
                holder.btMais.setText(p.qtProd.toString());
                holder.btMenos.setVisibility(View.VISIBLE);
            } else {
                holder.btMais.setText("+");
                holder.btMenos.setVisibility(View.GONE);
            }


        }

        /**
         * Each bind queries INGREITPED for this ingredient and item. The result is 1 for a COM
         * row, 0 for a SEM row and 2 when there is none, and it decides the label at the end of
         * this method.
         */
        @Override
        public void onBindChildViewHolder(final MyChildViewHolder holder, int groupPosition, final int childPosition, int viewType) {
            final ItemPedido p = produtoList.get(groupPosition);
            final Ingredientes i = produtoList.get(groupPosition).ingredienteses.get(childPosition);

            Integer existe = getTipoIngreItSeTem(i.getCodingre(), p.getCodItem());

            // The observation entry from onCreate has codgringre 3000 and gets no minus button;
            // every real ingredient shows one.
            if(i.getCodgringre() == 3000){
                holder.btMenosIngre.setVisibility(View.GONE);
            }else{
                holder.btMenosIngre.setVisibility(View.VISIBLE);
            }



            System.out.println("sra possivel esse ingre "+ i.toString());
            holder.btMainsIngre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Ignored while the label already reads com, so repeated taps do not add more
                    // rows.
                    if(!holder.btMainsIngre.getText().equals(getString(R.string.com))) {

                        // The holder is recorded with the item code so a later quantity change can
                        // reset its label.
                        SuperAwesomeCardFragment.HolderItem hItem = new SuperAwesomeCardFragment.HolderItem();
                        hItem.setHolder(holder);
                        hItem.setCodItem(p.getCodItem());
                        listHolderIngre.add(hItem);

                        if (i.getCodgringre() == 3000) {
                            // Observations linked to this product through obsprod and the codgrobs
                            // group are loaded and shown in DialogObsercao.
                            String sql = "select o.* from OBSERVACAO o, obsprod ob,produto p where ob.codgrobs = o.codgrobs and ob.codpro = p.codprod and p.codprod = " + p.codprod;
                            Log.i("afaLog", "SQL OBSLIST" + sql);
                            listaObs = observacaoDao.getAllbyClause(sql);
                            DialogObsercao dialogObsercao = new DialogObsercao(getActivity(), R.string.title_activity_obs, p.codItem, listaObs);
                            dialogObsercao.show();
                        } else {
                            Ingreitped ing = new Ingreitped();
                            ing.setCodingre(i.getCodingre());
                            // The row code comes from ingreitpedDao.max() narrowed through
                            // intValue.
                            ing.setCodingreit((long) ingreitpedDao.max().intValue());
                            ing.setCoditped(p.codItem);
                            // The extra is priced for the whole quantity: an ingredient of 2.00 on
                            // a quantity of 3 stores 6.00, and atualizaAdicionais later adds it to
                            // the item's total.
                            ing.setValoringreit(i.getValoringre() * p.qtProd);
                            ing.setCodingre(i.codingre);
                            ing.setQtdIngre(p.qtProd);
                            ing.setTipoIngre(COM);

                            // The label changes before the save, and a failed save is only
                            // printed.
                            holder.btMainsIngre.setText(getString(R.string.com));
                            try {
                                ingreitpedDao.save(ing);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Re-reads the stored type; if it is not COM, this ingredient's row for
                        // the item is deleted and the label goes back to "+".
                        if(getTipoIngreIt(i.getCodingre(), p.getCodItem()) == false){
                            holder.btMainsIngre.setText("+");
                            Log.i(TAG, "deleta item: " + p.codItem);

                            itensPedidoDao.executaSql("delete from ingreitped where codingre = " + i.codingre + " and coditped= " + p.codItem);
                        }
                        // After any change, atualizaAdicionais recomputes every unconfirmed item's
                        // extras and totals and redraws the side panel.
                        MenuActivity.listGroupChildHolder.add(holder);
                        atualizaAdicionais();

                    }

                }
            });

            holder.btMenosIngre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignored while the label already reads sem.
                    if(!holder.btMainsIngre.getText().equals(getString(R.string.sem))){

                    SuperAwesomeCardFragment.HolderItem hItem = new SuperAwesomeCardFragment.HolderItem();
                    hItem.setHolder(holder);
                    hItem.setCodItem(p.getCodItem());
                    listHolderIngre.add(hItem);
                        // A SEM row is inserted only when no row exists for this ingredient and
                        // item. Starting from "+", a tap inserts SEM and the label becomes sem.
                        // Starting from com, the count is 1, nothing is inserted, and the COM
                        // check below deletes the row, so the label returns to "+" instead of
                        // moving to sem.
                        String sql =
                                "SELECT COUNT(_ID) FROM INGREITPED WHERE CODINGRE = "+i.getCodingre()+" AND CODITPED = "+p.getCodItem();
                        Log.i("sqldoido", sql);
                        if(ingreitpedDao.executaQueryInt(sql) == 0){

                    Ingreitped ing = new Ingreitped();
                    ing.setCodingre(i.getCodingre());
                    ing.setCodingreit((long) ingreitpedDao.max().intValue());
                    ing.setCoditped(p.codItem);
                    // A removed ingredient adds nothing to the price, so it is stored with value
                    // 0.0 and quantity 1.
                    ing.setValoringreit(0.0);
                    ing.setCodingre(i.codingre);
                    ing.setQtdIngre(1);
                    ing.setTipoIngre(SEM);

                    try {
                        ingreitpedDao.save(ing);

                       holder.btMainsIngre.setText(getString(R.string.sem));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                        }
                        // A COM row found here means the ingredient was added, and this tap undoes
                        // it.
                        if(getTipoIngreIt(i.getCodingre(), p.getCodItem()) == true){
                            holder.btMainsIngre.setText("+");
                            Log.i(TAG, "deleta item: " + p.codItem + "/codingreit: "+i.codingre);

                            ingreitpedDao.executaSql("delete from ingreitped where codingre = " + i.codingre + " and coditped= " + p.codItem);
                        }
                        atualizaAdicionais();

                    }


                }
            });

            // The label is always the ingredient's description, or title_activity_obs for the
            // observation entry.
            holder.nomeingre.setText(i.getDescingre());

            // 2 (no row) shows +.
            if(existe == 1) {
                // Both stored states also show the minus button, which for the observation entry
                // would override the GONE set above.
                holder.btMainsIngre.setText(getString(R.string.com));
                holder.btMenosIngre.setVisibility(View.VISIBLE);
            }else if(existe == 0){
                holder.btMainsIngre.setText(getString(R.string.sem));
                holder.btMenosIngre.setVisibility(View.VISIBLE);
            }else if(existe == 2){
                holder.btMainsIngre.setText("+");
            }
        }

        /**
         * Returns true only when the TIPOINGRE selected for this ingredient and item equals COM
         * (1).
         */
        public Boolean getTipoIngreIt(Long codIngre, Long codItPed){

            Integer tipo = ingreitpedDao.executaQueryInt("SELECT TIPOINGRE FROM INGREITPED WHERE CODINGRE = "+codIngre+" AND CODITPED = "+codItPed);

                    return tipo.equals(COM);
        }

        /**
         * Counts the rows first so a missing row yields 2 instead of a query on no rows; one SEM
         * row, for example, returns 0.
         */
        public Integer getTipoIngreItSeTem(Long codIngre, Long codItPed){

            Integer qtd = ingreitpedDao.executaQueryInt("SELECT COUNT(_ID) FROM INGREITPED WHERE CODINGRE = "+codIngre+" AND CODITPED = "+codItPed);
            if(qtd > 0){
                return  ingreitpedDao.executaQueryInt("SELECT TIPOINGRE FROM INGREITPED WHERE CODINGRE = "+codIngre+" AND CODITPED = "+codItPed);
            }else{
                return 2;
            }

        }

        /**
         * The query reads ITENSPEDIDO even though it runs through ingreitpedDao; it returns the
         * stored quantity of one item.
         */
        public Integer getQtdSeTem(Long codItPed) {
            return ingreitpedDao.executaQueryInt("SELECT QTDEITPED FROM ITENSPEDIDO WHERE CODITPED = " + codItPed);
        }

        /**
         * Disabled or non-clickable group rows refuse expand and collapse; every other row allows
         * it.
         */
        @Override
        public boolean onCheckCanExpandOrCollapseGroup(final MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {

            if (!holder.itemView.isEnabled() || !holder.itemView.isClickable()) {
                return false;
            }

            final ViewGroup mContainer = holder.mContainer;

            return true;
        }




        /**
         * Dialog for one item's observations: a free-text field saved as an obsitped row with
         * CODOBS 1000, plus a checkbox list of the product's predefined observations.
         */
        public class DialogObsercao extends DroidDialog {
            ListView lvObs;
            ObsAdapter adapter;
            List<Observacao> listObs;
            Button btOk;
            AnimEdittext edTObs;
            String OBSERVACAO = "";
            /**
             * Stays 0 until init finds an existing free-text row for this item, and the OK handler
             * uses it to choose between a new code and the existing one.
             */
            Long codObsItPed = 0L;
            Long codItPed;

            public DialogObsercao(Context context, int titulo, Long codItPed, List<Observacao> listObs) {
                super(context, titulo);
                this.listObs = listObs;
                this.codItPed = codItPed;
                // init runs from the constructor, so the views and listeners exist before show()
                // is called.
                init();

            }


            @Override
            public void init() {
                super.init();
                setContentView(R.layout.dialig_ped_obs);
                setTitle(R.string.observacao);
                setCancelable(false);

                lvObs = (ListView) findViewById(R.id.lvDlgObsPed);
                btOk = (Button) findViewById(R.id.bt_obsadd_ok_);
                edTObs = (AnimEdittext) findViewById(R.id.et_obsadd_ped_);
                edTObs.setParametros(false, "Digite uma observação", "obs", null);

                // The free-text observation is the obsitped row with CODOBS 1000 for this item;
                // when one exists, its text is loaded into the field.
                codObsItPed = obsItPedDao.executaQueryLong("SELECT CODOBSITPED FROM OBSITPED WHERE CODOBS = 1000 AND CODITPED = "+codItPed);

                if(codObsItPed > 0){
                    edTObs.setText(obsItPedDao.get(codObsItPed).getNomeObs());
                }

                // This call resolves to the dialog's own alimentaListView, not the fragment's.
                alimentaListView();

                btOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty text skips the write; otherwise the row is merged under its
                        // existing code or under a new one from maxid.
                        if(!edTObs.getText().toString().equals("")){
                            ObsItPed obsItPed = new ObsItPed();
                            obsItPed.setCodItped(codItPed);
                            obsItPed.setCodObs(1000L);
                            if(codObsItPed == 0){
                                obsItPed.setCodObsItPed(obsItPedDao.maxid());
                            }else{
                                obsItPed.setCodObsItPed(codObsItPed);
                            }

                            obsItPed.setNomeObs(edTObs.getText().toString());
                            try {
                                obsItPedDao.merge(obsItPed, obsItPed.getCodigo());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The totals refresh and dismissal run even when nothing was written.
                        atualizaAdicionais();
                        dismiss();
                    }
                });

            }

            /**
             * Builds a new ObsAdapter from listObs each time and sets it on lvObs.
             */
            public void alimentaListView() {
                adapter = new ObsAdapter(listObs);
                lvObs.setAdapter(adapter);
            }

            public class ObsAdapter extends BaseAdapter {
                private List<Observacao> lista;
                /**
                 * Observations checked while this adapter exists; unchecking rebuilds the
                 * itenspedido.obsitped text from this list.
                 */
                List<ObsItPed> obsItPedLis = new ArrayList<>();
                boolean marcado = false;

                public ObsAdapter(List<Observacao> lista) {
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

                /**
                 * A new row view is inflated on every call, and the obsitped rows of the item are
                 * queried once per visible observation.
                 */
                @Override
                public View getView(final int pos, View convertView, final ViewGroup parent) {
                    final Observacao o = lista.get(pos);


                    LayoutInflater inflater = (LayoutInflater) SuperAwesomeCardFragment.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View view = inflater.inflate(R.layout.lista_itemped_obs, null);

                    TextView tvItemUm = (TextView) view.findViewById(R.id.tv_itemobs_ped);
                    final CheckBox customSwitch = (CheckBox) view.findViewById(R.id.sw_obs_ped);


                    List<ObsItPed> itPeds = obsItPedDao.getAllbyClause("coditped = "+codItPed,null,null,null,null);
                    Log.i("obsitpedtostr", itPeds.toString());
                    if(!itPeds.isEmpty()) {
                        for (int x = 0; x < itPeds.size(); x++) {
                            if (itPeds.get(x).codObs == o.codobs) {

                                // The checkbox is checked before its listener is attached below,
                                // so restoring the saved state does not write again.
                                customSwitch.setChecked(true);
                                marcado = true;
                            }
                        }
                    }

                    customSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            String update = "";
                           // Checking inserts an obsitped row and then updates the item's obsitped
                           // text.
                           if (isChecked) {
                                ObsItPed obsItPed = new ObsItPed();
                                obsItPed.setCodItped(codItPed);
                                obsItPed.setCodObs(o.codobs);
                                obsItPed.setCodObsItPed(obsItPedDao.maxid());
                                obsItPed.setNomeObs(o.descobs);
                                obsItPedLis.add(obsItPed);

                               try {
                                   obsItPedDao.merge(obsItPed,obsItPed.getCodigo());
                               } catch (Exception e) {
                                   e.printStackTrace();
                               }

                               // aspas simples escapadas para o SQL
                               String descobs = String.valueOf(o.descobs).replace("'", "''");
                               // The first observation checked in this session, with the free-text
                               // field empty, replaces the column; later ones are appended.
                               // Checking A and then B gives 'A ' and then 'A  ,B '.
                               if(obsItPedLis.size() == 1 && edTObs.getValor().toString().equals("")){
                                   update = "update itenspedido set  obsitped = '" + descobs + " ' where coditped = " + codItPed;
                               }else {
                                   update = "update itenspedido set  obsitped = obsitped || ' ," + descobs + " ' where coditped = " + codItPed;
                               }

                                Log.i("afalog","SQLUPDATE OBS"+update);
                                observacaoDao.executaSql(update);

                           } else {
                                // Unchecking only acts when an obsitped row exists for this
                                // observation and item.
                                Long verObs = obsItPedDao.executaQueryLong("select codObs from obsitped where codobs = "+ o.codobs +" and codItPed = "+codItPed);
                               if(verObs != null){
                                   obsItPedDao.executaSql("delete from obsitped where codobs = "+ o.codobs +" and codItPed = "+codItPed);
                                   // Walks backward so removing an entry does not shift the
                                   // indexes still to be visited.
                                   for (int k = obsItPedLis.size() - 1; k >= 0; k--) {
                                       if (obsItPedLis.get(k).codObs == o.codobs) {
                                           obsItPedLis.remove(k);
                                       }
                                   }
                                   // The text is rebuilt from the entries left in obsItPedLis:
                                   // with A and B checked, unchecking A leaves " ,B ".
                                   // Observations checked in an earlier opening of the dialog are
                                   // not in this list.
                                   String updateobs = "";
                                   for(ObsItPed op : obsItPedLis){
                                       updateobs = updateobs + " ," + op.getNomeObs();
                                   }
                                   observacaoDao.executaSql("update itenspedido set obsitped = '"+updateobs.replace("'", "''")+" 'where coditped = "+codItPed);
                               }

                            }



                    }
                });


                    // Each row shows the observation's description next to its checkbox.
                    tvItemUm.setText(o.getDescobs());


                return view;
            }
        }

    }


     /** MyViewholder destinado a visualizar grupos de produtos*/

        public class MyGroupViewHolder extends MyBaseViewHolder {


            /**
             * Group and child holders share every field; the group binder only uses nomeprod,
             * btMais and btMenos.
             */
            public MyGroupViewHolder(View v) {
                super(v);
            }

        }

        /**
         * Child rows only use nomeingre, btMainsIngre and btMenosIngre.
         */
        public class MyChildViewHolder extends MyBaseViewHolder {
            public MyChildViewHolder(View v) {
                super(v);
            }
        }


        /**
         * holder responsavel pela criaçãodas variaveis da PAI ou FILHA
         */

        public abstract class MyBaseViewHolder extends AbstractExpandableItemViewHolder {

            public ViewGroup mContainer;
            TextView nomeprod;
            TextView nomeingre;
            Button btMais;
            Button btMenos;
            Button btMainsIngre;
            Button btMenosIngre;

            /**
             * Both group and child holders look up all six widgets, and each binder only touches
             * the ones its layout provides.
             */
            public MyBaseViewHolder(View v) {
                super(v);
                nomeprod = ((TextView) v.findViewById(R.id.tvProdByGroup));
                btMais = ((Button) v.findViewById(R.id.btPlus));
                btMenos = ((Button) v.findViewById(R.id.btMinus));
                btMainsIngre = ((Button) v.findViewById(R.id.btPlusIngre));
                 nomeingre = ((TextView) v.findViewById(R.id.tvIngreByProd));
                btMenosIngre = ((Button) v.findViewById(R.id.btMinusIngre));


            }
        }


    }

    /**Adaptador dos itens do pedido*/

    public class PedConfAdaptador extends BaseAdapter {
        /**
         * Rows come from the itensPedidoList passed in by alimentaListView, and the layout is
         * chosen by telatipo at the moment getView runs.
         */
        public List<ItensPedido> lista;
        private Context context;
        ItensPedidoDao itensPedidoDao;
        IngreitpedDao itensIngreItDao;
        ObsItPedDao itensObsItDao;

        public PedConfAdaptador(Context context, List<ItensPedido> lista) {
            this.context = context;
            this.lista = lista;

            // Opens its own DAOs, including a separate ItensPedidoDao from the fragment's.
            itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(), dataManager.getDatabase());
            itensIngreItDao = new IngreitpedDao(new IngreitpedTD(),dataManager.getDatabase());
            itensObsItDao = new ObsItPedDao(new ObsItPedTD(),dataManager.getDatabase());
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


        /**
         * Cria e retorna a view de cada item da list view, conforme o tipo de tela
         * (pedido a confirmar ou itens da mesa), com seus ingredientes e observações.
         */
        @Override
        public View getView(final int posicao, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, and each row runs its own ingredient and
            // observation queries.
            final ItensPedido p = lista.get(posicao);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view;
            // The confirma mode uses item_pedcon, which shows quantity, product name, total,
            // ingredient lines and observation lines.
            if(telatipo.equals(confirma)) {
                view = inflater.inflate(R.layout.item_pedcon, null);

                TextView tvQtdPedCon = (TextView) view.findViewById(R.id.tvQtdPedCon);
                TextView tvNomeProPedCon = (TextView) view.findViewById(R.id.tvNomeProPedCon);
                TextView tvValorPedCon = (TextView) view.findViewById(R.id.tvValorPedCon);
                Button ibMenosPedCon = (Button) view.findViewById(R.id.ibMenosPedCon);

                LinearLayout llIngreItensCon = (LinearLayout) view.findViewById(R.id.llIngreItensCon);
                LinearLayout llObsItensCon = (LinearLayout) view.findViewById(R.id.llObsItensCon);

                // The money text comes from NewMG.doubleParaStringTextMoney with the stored
                // totalitped, which already includes the extras.
                tvQtdPedCon.setText("" + p.getQtdeitped());
                tvNomeProPedCon.setText(getDescProd(p.getCodprod()));
                tvValorPedCon.setText(NewMG.doubleParaStringTextMoney(getActivity(), p.getTotalitped()));

                /**Ingredientes*/

                List<Ingreitped> listIngre = itensIngreItDao.getAllbyClause("coditped = " + p.getCoditped(), null, null, null, null);

                for (Ingreitped ing : listIngre) {
                    final TextView tvItem = new TextView(getActivity());
                    llIngreItensCon.addView(tvItem);
                    // Any TIPOINGRE other than COM is shown with the sem label.
                    if (ing.getTipoIngre().equals(COM)) {
                        tvItem.setText("      " + getString(R.string.com) + " " + getDescIngre(ing.getCodingre()));
                    } else {
                        tvItem.setText("      " + getString(R.string.sem) + " " + getDescIngre(ing.getCodingre()));
                    }


                }

                /**Observações*/

                List<ObsItPed> listobs = itensObsItDao.getAllbyClause("coditped = " + p.getCoditped(), null, null, null, null);

                for (ObsItPed obs : listobs) {
                    final TextView tvItem = new TextView(getActivity());
                    llObsItensCon.addView(tvItem);
                    tvItem.setText("      Obs: " + obs.getNomeObs());

                }
            }else {

                // The itens mode uses item_mesaitens, with the same content plus colouring by
                // status.
                view = inflater.inflate(R.layout.item_mesaitens,null);
                TextView tvQtdMesaCon = (TextView) view.findViewById(R.id.tvQtdMesaItens);
                TextView tvNomeProMesaCon = (TextView) view.findViewById(R.id.tvNomeProMesaItens);
                TextView tvValorMesaCon = (TextView) view.findViewById(R.id.tvValorMesaItens);
                LinearLayout llIngreItensMI = (LinearLayout) view.findViewById(R.id.llIngreItensMI);
                LinearLayout llObsItensMI = (LinearLayout) view.findViewById(R.id.llObsItensMI);

                tvQtdMesaCon.setText("" + p.getQtdeitped());
                tvNomeProMesaCon.setText(getDescProd(p.getCodprod()));
                tvValorMesaCon.setText(NewMG.doubleParaStringTextMoney(getActivity(), p.getTotalitped()));

                /**Ingredientes*/

                List<Ingreitped> listIngre = itensIngreItDao.getAllbyClause("coditped = " + p.getCoditped(), null, null, null, null);

                for (Ingreitped ing : listIngre) {
                    final TextView tvItem = new TextView(getActivity());
                    llIngreItensMI.addView(tvItem);
                    if (ing.getTipoIngre().equals(COM)) {
                        tvItem.setText("      " + getString(R.string.com) + " " + getDescIngre(ing.getCodingre()));
                    } else {
                        tvItem.setText("      " + getString(R.string.sem) + " " + getDescIngre(ing.getCodingre()));
                    }


                }

                /**Observações*/

                itensObsItDao = new ObsItPedDao(new ObsItPedTD(),dataManager.getDatabase());

                List<ObsItPed> listobs = itensObsItDao.getAllbyClause("coditped = " + p.getCoditped(), null, null, null, null);

                for (ObsItPed obs : listobs) {
                    final TextView tvItem = new TextView(getActivity());
                    llObsItensMI.addView(tvItem);
                    tvItem.setText("      Obs: " + obs.getNomeObs());

                }

                // Reversed items (status 2) are drawn in the estornado colour, with their value
                // struck through.
                if(p.getStatusitped() == 2){
                    tvQtdMesaCon.setTextColor(getResources().getColor(R.color.estornado));
                    tvNomeProMesaCon.setTextColor(getResources().getColor(R.color.estornado));
                    tvValorMesaCon.setTextColor(getResources().getColor(R.color.estornado));
                    tvValorMesaCon.setPaintFlags(tvValorMesaCon.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

            }
            return view;
        }

    }
    /**
     * Does nothing unless the side panel exists. Otherwise it reloads itensPedidoList and the
     * subtotal first, then gives the ListView a new adapter over the reloaded list.
     */
    public void alimentaListView() {
        if(NewMG.pegaPolegadasDisp((getActivity()).getWindowManager()).equals(10)) {
            atualizaSubTotPedConf();
            lvPedItensMenu.setAdapter(null);
            PedConfAdaptador pedConfAdaptador = new PedConfAdaptador(getActivity(), itensPedidoList);
            lvPedItensMenu.setAdapter(pedConfAdaptador);
        }
    }


    /**
     * Reloads itensPedidoList for the current mode, sums the totals of items with status 0 or 1,
     * shows that sum, and writes it into the Pedido.
     */
    public void atualizaSubTotPedConf() {

        itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(), dataManager.getDatabase());

        // In the itens mode every item is loaded; in the confirma mode only status 0 rows are.
        if (telatipo.equals(itens)) {
            itensPedidoList = itensPedidoDao.getAllbyClause("codped = " + codPedido, null, null, null, null);
        } else if (telatipo.equals(confirma)) {
            itensPedidoList = itensPedidoDao.getAllbyClause("codped = " + codPedido +" AND STATUSITPED = 0", null, null, null, null);
        }

        Log.i("codPedidodoido", codPedido.toString());
        Double total = 0.0;

        // Status 2 rows are left out of the sum. In the itens mode, items of 10.00 (status 1),
        // 5.00 (status 2) and 7.50 (status 0) sum to 17.50.
        for (ItensPedido it :itensPedidoList){
            if((it.getStatusitped() == 1) || (it.getStatusitped() == 0)){
                total += it.getTotalitped();
            }
        }

        tvSubTotalPedItensMenu.setText(NewMG.doubleParaStringTextMoney(getActivity(), total));

        /** Atualiza pedido principal */
        try{

            // The Pedido's subtotalped and totalped both receive the sum this mode produced, so in
            // the confirma mode they hold only the unconfirmed items' sum.
            Pedido pedido = pedidoDao.get(codPedido);
            pedido.setSubtotalped(total);
            pedido.setTotalped(total);

            pedidoDao.merge(pedido, pedido.getCodped());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads printer row 1, opens a TelleviaMobile handle on its address and port, and gathers the
     * status 0 items with their ingredients and observations as plain descriptions. Printing then
     * starts only when the printer row qualifies.
     */
    private void imprimirPedido() {
        ImpressoraDao impDao = new ImpressoraDao(new ImpressoraTD(), dataManager.getDatabase());
                Impressora imp = impDao.get(1L);

                ingreItPedDao = new IngreitpedDao(new IngreitpedTD(),dataManager.getDatabase());
                obsItPedDao = new ObsItPedDao(new ObsItPedTD(),dataManager.getDatabase());

                // The handle is created before the status check below, so it is replaced on every
                // confirmation even when nothing will be printed.
                obj = TelleviaMobile.inicializar("@SOCKET(HOST="+imp.getIpimp()+";PORT="+imp.getPortaimp()+")");

                // The table label comes from the order's codmesa through getDescMesa.
                String descMesa = getDescMesa(pedidoDao.get(codPedido).getCodmesa());

                List<Ingreitped> listIngre = new ArrayList<>();
                List<ObsItPed> listObs = new ArrayList<>();
                List<ItemPedidoDesc> listItensPedStr = new ArrayList<>();

                // Overwrites the shared itensPedidoList with the status 0 rows; the print thread
                // later takes the header date from its first element.
                itensPedidoList = itensPedidoDao.getAllbyClause("codped = " + codPedido+" AND STATUSITPED = 0", null, null, null, null);
                Log.i("tamanhoListImp: ", ""+itensPedidoList.size());

                for(ItensPedido it : itensPedidoList){

                    ItemPedidoDesc ipd = new ItemPedidoDesc();
                    ipd.setCodItPed(it.getCoditped());
                    ipd.setQtdIt(it.getQtdeitped());
                    ipd.setDescProd(getDescProd(it.getCodprod()));
                    // The imprimeprod flag is resolved now; items where it is false are skipped
                    // when printing, along with their ingredients and observations.
                    ipd.setImprimeProd(getImpProd(it.getCodprod()));

                    listItensPedStr.add(ipd);

                    // Ingredient and observation rows of all items are pooled in one list each,
                    // and the print loops match them back to their item by codItPed.
                    listIngre.addAll(ingreItPedDao.getAllbyClause("coditped = "+it.getCoditped(),null,null,null, null));
                    listObs.addAll(obsItPedDao.getAllbyClause("coditped = "+it.getCoditped(),null,null,null, null));
                }

                List<ItemIngreDesc> listItensIngreStr = new ArrayList<>();

        for(Ingreitped it : listIngre){
            ItemIngreDesc ipd = new ItemIngreDesc();
            ipd.setCodItPed(it.getCoditped());

            ipd.setDescIngre(getDescIngre(it.getCodingre()));
            // Type 1 becomes the com label and any other value the sem label.
            ipd.setTipoIngre(getTipoIngre(it.getTipoIngre()));

            listItensIngreStr.add(ipd);
        }

        // Printing requires statimp 1 and a non-empty IP and port.
        if((imp.getStatusimp().equals(1))&&(!imp.getIpimp().equals(""))&&(!imp.getPortaimp().equals(""))) {
            // fabricanteimp 0 selects imprimirBematech, which uses the MImpB command constants;
            // any other value selects imprimirTellevia, which uses MImp.
            if (impDao.get(1L).getFabricanteimp().equals(0)) {
                imprimirBematech(descMesa, listItensPedStr,listItensIngreStr,listObs);
            } else {
                imprimirTellevia(descMesa, listItensPedStr,listItensIngreStr,listObs);
            }
        }
    }

    /**
     * A flattened, ready-to-print view of one item, built on the calling thread, so the print
     * thread reads descriptions from it instead of querying.
     */
    public class ItemPedidoDesc{
        private Long codItPed;
        private String descProd;
        private Boolean imprimeProd;
        private Integer qtdIt;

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
        
    }

    /**
     * A flattened ingredient line for printing, keyed by codItPed to find the item it belongs to.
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
     * Opens a new ProdutoDao on each call and strips the accents from the description; a missing
     * product makes dao.get return whatever the DAO yields for an unknown code.
     */
    public String getDescProd(Long cod) {

        ProdutoDao dao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());
        return substitui(dao.get(cod).getDescrprod());

    }
    public Boolean getImpProd(Long cod) {

        ProdutoDao dao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());
        // Only an imprimeprod value of 1 counts as printable.
        return dao.get(cod).getImprimeprod() == 1 ? true : false;

    }

    /**
     * tipo is unboxed for the comparison, so a null value throws; 1 maps to the com label and any
     * other value to the sem label.
     */
    public String getTipoIngre(Integer tipo){
        return tipo == 1 ? getString(R.string.com) : getString(R.string.sem);
    }

    public String getDescIngre(Long cod) {

        IngredientesDao dao = new IngredientesDao(new IngredientesTD(), dataManager.getDatabase());
        return substitui(dao.get(cod).getDescingre());


    }

    /**
     * Substitui os caracteres especiais por letras.
     */
    public String substitui(String nome) {
        // Replaces accented vowels in both cases, and also ç and ñ, with their plain letters;
        // "Maçã" becomes "Maca". Descriptions and printed observations all go through this, and a
        // null name throws.
        Log.i("afalog", "substitui " + nome);
        String s = nome.replaceAll("[ãâàáä]", "a").replaceAll("[êèéë]", "e")
                .replaceAll("[îìíï]", "i").replaceAll("[õôòóö]", "o")
                .replaceAll("[ûúùü]", "u").replaceAll("[ÃÂÀÁÄ]", "A")
                .replaceAll("[ÊÈÉË]", "E").replaceAll("[ÎÌÍÏ]", "I")
                .replaceAll("[ÕÔÒÓÖ]", "O").replaceAll("[ÛÙÚÜ]", "U")
                .replaceAll("ç", "c").replaceAll("Ç", "C").replaceAll("ñ", "n")
                .replaceAll("Ñ", "N");
        Log.i("afalog", "substitui " + s);
        return s;
    }


    /**
     * Rescales every ingredient row of an item to a new quantity: value becomes the ingredient's
     * unit value times qtdItens, so 1.50 with 4 items gives 6.00. Each row is merged under its own
     * codingreit.
     */
    public void atualizaIngreItPed(Long codItPed, Integer qtdItens){

        IngreitpedDao dao = new IngreitpedDao(new IngreitpedTD(), dataManager.getDatabase());
        IngredientesDao daoIngre = new IngredientesDao(new IngredientesTD(), dataManager.getDatabase());

        List<Ingreitped> listaIngreItPed = dao.getAllbyClause("coditped = "+codItPed,null,null,null,null);

        for(Ingreitped it :listaIngreItPed){
            try {
                it.setQtdIngre(qtdItens);
                // The unit value is re-read from ingredientes rather than divided back out of the
                // old stored value.
                it.setValoringreit((daoIngre.get(it.getCodingre()).getValoringre())*qtdItens);
                dao.merge(it, it.getCodingreit());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the kitchen ticket on a new Thread so the sends do not run on the UI thread. The order
     * is: open the connection, print the header, print the column header, print each printable
     * item with its ingredient and observation lines, cut, and close.
     */
    public void imprimirTellevia(final String descMesa, final List<ItemPedidoDesc> listItensPedStr,final List<ItemIngreDesc> listItensIngreStr,final List<ObsItPed> listObs) {
        final Activity atividade = getActivity();
        final String tituloImp = getString(R.string.men_extped);
        final String cabecalhoItens = getString(R.string.qtd2)+" - "+getString(R.string.produto);
        // descMesa and the three lists are final and were filled before the thread starts;
        // itensPedidoList is read from the field when the header is built.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    obj.iniciarComunicacao();

                    // The header holds the centred title, a separator, the table label, and the
                    // date and time of the first pending item formatted by NewMG.dataHoraImp.
                    obj.enviarComando(MImp.REINICIA_IMPRESSORA + MImp.CENTRALIZA + tituloImp +
                            MImp.ENTER + MImp.ALINHAESQUERDA + MImp.SEPARADOR + MImp.ENTER+ descMesa  + MImp.ENTER + NewMG.dataHoraImp(atividade,itensPedidoList.get(0).getDataitped()) +MImp.ENTER);


                    obj.enviarComando(cabecalhoItens+MImp.ENTER+MImp.SEPARADOR+MImp.ENTER);

                    // Products whose imprimeprod is false are left out entirely, together with
                    // their ingredient and observation lines.
                    for(ItemPedidoDesc c : listItensPedStr) {
                        if(c.getImprimeProd()){
                        obj.enviarComando(c.getQtdIt() + " - " + c.getDescProd() + MImp.ENTER);

                        for (ItemIngreDesc itp : listItensIngreStr) {
                            // Ingredient lines are indented under their item and matched by
                            // codItPed.
                            if (itp.getCodItPed().equals(c.getCodItPed())) {
                                obj.enviarComando("      " + itp.getTipoIngre() + " - " + itp.getDescIngre() + MImp.ENTER);
                            }
                        }

                        // Observation text is passed through substitui before it is sent, like
                        // product and ingredient names.
                        for (ObsItPed oitp : listObs) {
                            if (c.getCodItPed().equals(oitp.getCodItped())) {
                                obj.enviarComando("      Obs: " + substitui(oitp.getNomeObs()) + MImp.ENTER);
                            }
                        }
                        }
                    }

                    // The cut command is sent before the connection is closed.
                    obj.enviarComando(MImp.GUILHOTINA);
                    obj.fecharComunicacao();

                } catch (Exception e) {
                    // Any exception, including an empty itensPedidoList when the header is built,
                    // only closes the connection.
                    obj.fecharComunicacao();
                }
            }
        }).start();
    }

    /**
     * Takes the same inputs and has the same thread and error handling as imprimirTellevia; only
     * the command constants differ.
     */
    public void imprimirBematech(final String descMesa, final List<ItemPedidoDesc> listItensPedStr,final List<ItemIngreDesc> listItensIngreStr,final List<ObsItPed> listObs) {
        // Same receipt layout as imprimirTellevia, built from the MImpB constants.
        final Activity atividade = getActivity();
        final String tituloImp = getString(R.string.men_extped);
        final String cabecalhoItens = getString(R.string.qtd2)+" - "+getString(R.string.produto);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    obj.iniciarComunicacao();

                    obj.enviarComando(MImpB.REINICIA_IMPRESSORA + MImpB.CENTRALIZA + tituloImp +
                            MImpB.ENTER + MImpB.ALINHAESQUERDA + MImpB.SEPARADOR + MImpB.ENTER+ descMesa  + MImpB.ENTER + NewMG.dataHoraImp(atividade,itensPedidoList.get(0).getDataitped()) +MImpB.ENTER);


                    obj.enviarComando(cabecalhoItens+MImpB.ENTER+MImpB.SEPARADOR+MImpB.ENTER);

                    for(ItemPedidoDesc c : listItensPedStr) {
                        if(c.getImprimeProd()){
                        obj.enviarComando(c.getQtdIt() + " - " + c.getDescProd() + MImpB.ENTER);

                        for (ItemIngreDesc itp : listItensIngreStr) {
                            if (itp.getCodItPed().equals(c.getCodItPed())) {
                                obj.enviarComando("      " + itp.getTipoIngre() + " - " + itp.getDescIngre() + MImpB.ENTER);
                            }
                        }

                        for (ObsItPed oitp : listObs) {
                            if (c.getCodItPed().equals(oitp.getCodItped())) {
                                obj.enviarComando("      Obs: " + substitui(oitp.getNomeObs()) + MImpB.ENTER);
                            }
                        }
                        }
                    }
                    // The cut is sent with MImpB.GUILHOTINA, the only difference at the end of the
                    // ticket.
                    obj.enviarComando(MImpB.GUILHOTINA);
                    obj.fecharComunicacao();
                } catch (Exception e) {
                    obj.fecharComunicacao();
                }
            }
        }).start();
    }

    /**
     * Code 2000 yields the fixed label "Delivery" without a database read; any other code is
     * looked up in mesas and its descmesa is returned.
     */
    public String getDescMesa(Long cod){

        Log.i("codmesa", cod+"");
        String s = "";
        if(cod == 2000L){
            s = "Delivery";
        }else {
            MesasDao dao = new MesasDao(new MesasTD(), dataManager.getDatabase());
            s = dao.get(cod).descmesa;
        }

        return s;
    }




    /**
     * Applies telatipo to the side panel: it sets the total title and button label, reloads the
     * list, and highlights the active tab with grey_fundo while the other gets grey_500.
     */
    public void atualizaTipoTela(){


        // The confirma mode labels the button confped, which the action button handler reads to
        // choose confirmation.
        if(telatipo.equals(confirma)){

            tvTitSubTotalPedItensMenu.setText(getString(R.string.totalPag));
            btPedItensMenu.setText(getString(R.string.confped));
            alimentaListView();

            //Troca Cores dos Botões
            btPedConfMenu.setBackgroundResource(R.color.grey_fundo);
            btItensMesaMenu.setBackgroundResource(R.color.grey_500);
        }else if (telatipo.equals(itens)){

                 // Both modes show the same totalPag title; only the button label and the tab
                 // colours differ.
                 tvTitSubTotalPedItensMenu.setText(getString(R.string.totalPag));

                btPedItensMenu.setText(getString(R.string.pagamento));
                alimentaListView();

                //Troca Cores dos Botões
            btItensMesaMenu.setBackgroundResource(R.color.grey_fundo);
            btPedConfMenu.setBackgroundResource(R.color.grey_500);

        }

    }

    public void atualizaAdicionais(){
        // For each pending item, extras are the sum of its
        // INGREITPED values and the total is subtotal plus extras: subtotal 20.00 with extras 2.00
        // and 1.50 gives 23.50.

        /**Atualiza os adicionais*/
        List<ItensPedido> itemPedidos = itensPedidoDao.getAllbyClause("statusitped = 0 and codped = "+codPedido,null,null,null,null);
        // Reset after each item so that one item's extras are not added to the next.
        Double somaAcrescimo = 0.0;
        for (ItensPedido i: itemPedidos){
            Log.i("afalog", "atualiza ingre list");
            try{
                // Unconfirmed items only; confirmed and reversed items keep the extras they
                // already have.
                somaAcrescimo = somaAcrescimo+ itensPedidoDao.executaQueryDouble("SELECT SUM(VALORINGREIT) FROM INGREITPED WHERE CODITPED = "+i.getCoditped());
                i.setVlracresitped(somaAcrescimo);
                i.setTotalitped(i.getSubtotalitped()+i.getVlracresitped());
                itensPedidoDao.merge(i, i.getCoditped());
                // Reset here as well, after the merge; a failed item only prints its exception and
                // the loop goes on.
                somaAcrescimo = 0.0;

            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // Redraws the side panel so the new totals and ingredient lines are visible.
        alimentaListView();

    }

    /**
     * Asks for confirmation and then reverses one item: its status becomes 2, and its ingredient
     * and observation rows are deleted.
     */
    public void estorno(final Long codItPed){
        final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE, getActivity().getWindowManager());

        pDialog.setTitleText(getString(R.string.estorno))
                                .setContentText(getString(R.string.desexclui))
                                .setConfirmText(getString(R.string.simdesejo))
                                .setCancelText(getString(R.string.cancelar))

                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Status 2 keeps the row, so the itens list still shows it
                                        // struck through, while atualizaSubTotPedConf leaves it
                                        // out of the total.
                                        itensPedidoDao.executaSql("update itenspedido set statusitped = 2 where codItPed = "+String.valueOf(codItPed));

                                        // Deleting the ingredient and observation rows removes
                                        // their lines from the list; the item's stored totalitped
                                        // is not recomputed here.
                                        itensPedidoDao.executaSql("delete from ingreitped where codItPed = "+String.valueOf(codItPed));
                                        itensPedidoDao.executaSql("delete from obsitped where codItPed = "+String.valueOf(codItPed));


                                        sDialog.dismiss();
                                        // Reloads the list and the total, which is also written
                                        // back to the Pedido.
                                        alimentaListView();

                                    }
                                })
                                .show();
    }
}
