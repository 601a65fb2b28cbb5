/*
 * Shows the product groups in a list ordered by ordemgrupo and opens one dialog class for
 * creating, editing and deleting a group. onCreate builds the group DAO, attaches the click
 * listener and fills the list; a row click passes the group at that position to the dialog in edit
 * mode, and the "plus" menu item opens it in create mode. The activity field listGrupoProd is
 * shared by the adapter and the click listener, so positions in the list view index that same
 * list. After an insert the activity restarts itself; after a delete it reloads the list in place.
 */
package br.com.beldadex.grupoProduto;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.activity.CadastrosActivity;
import br.com.beldadex.dao.GrupoProdDao;
import br.com.beldadex.dao.ProdutoDao;
import br.com.beldadex.model.GrupoProd;
import br.com.beldadex.model.Produto;
import br.com.beldadex.td.GrupoProdTD;
import br.com.beldadex.td.ProdutoTD;

import componentes.AnimEdittext;
import componentes.CustomLong;
import componentes.CustomSwitch;
import componentes.DroidActivity;
import componentes.DroidDialog;
import componentes.UiActivity;

import java.util.List;

import util.GourmetLibrary;

public class GrupoProActivity extends DroidActivity implements UiActivity  {

    GourmetLibrary gourmetLibrary;
    ListView lvGrupoPro;
    GrupoProAdaper grupoProAdaper;
    List<GrupoProd> listGrupoProd;
    ImageButton btNovoGrupoPro;
    GrupoProdDao grupoProdDao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grupo_pro);

        lvGrupoPro = (ListView)findViewById(R.id.lvGrupoPro);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gourmetLibrary = GourmetLibrary.getInstance();
        // Must be built before alimentaListView, which reads through it; dataManager comes from
        // DroidActivity.
        grupoProdDao = new GrupoProdDao(new GrupoProdTD(),dataManager.getDatabase());
        initUi(this);
        alimentaListView();



    }

    /**
     * Each call replaces both listGrupoProd and the adapter, so the row click listener always
     * resolves positions against the list currently on screen.
     */
    private void alimentaListView() {
        listGrupoProd = grupoProdDao.getAll("ordemgrupo asc");
        grupoProAdaper = new GrupoProAdaper(listGrupoProd);
        lvGrupoPro.setAdapter(grupoProAdaper);
    }


    public void initUi(Context ctx){
        lvGrupoPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into listGrupoProd, for example the third row gives
                // the group with the third lowest ordemgrupo.
                GrupoProd grupoProd = listGrupoProd.get(position);
                DialogCadGru dialogCadGru = new DialogCadGru(GrupoProActivity.this,grupoProd);
                dialogCadGru.show();

            }
        });
    }

    /**
     * Row adapter over the list it was given; getCount follows that list's size, and getView
     * inflates a fresh item_gen_um row per call and shows only the group description.
     */
    public class GrupoProAdaper extends BaseAdapter {
        private List<GrupoProd> lista;

        public GrupoProAdaper(List<GrupoProd> lista) {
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

            GrupoProd grupoProd = lista.get(position);

            View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_gen_um,null);

            TextView tvItemUm = (TextView)view.findViewById(R.id.tvItemUmGenUm);


            tvItemUm.setText(grupoProd.getDescgrupo());

            return view;
        }
    }

    /**
     * Create and edit dialog for one group: the one-argument constructor leaves atualiza false and
     * starts from an empty GrupoProd, while the two-argument one stores the given group and sets
     * atualiza before init runs.
     */
    public class DialogCadGru extends DroidDialog{

        CustomLong codGrupoPro;
        AnimEdittext etNomeGruPro;
        CustomSwitch ckStatusGruPro;
        Button btSalvarGruPro;
        Button btCancelarGruPro;
        Button btDeletarGruPro;
        TextView tvStatusGruPro;
        /**
         * Decides in init whether the dialog loads an existing group and whether the delete button
         * stays visible.
         */
        Boolean atualiza = false;

        GrupoProd grupoProd;
        GrupoProdDao grupoProdDao ;
        ProdutoDao produtoDao ;

        public DialogCadGru(Context context) {
            super(context, R.string.grupo);

            init();
        }

        public DialogCadGru(Context context, GrupoProd grupoProd){
            super(context, R.string.grupo);
            this.grupoProd = grupoProd;
            atualiza = true;
            init();

        }

        public void init(){

            setContentView(R.layout.dialog_generico_gru_pro);
            setTitle(R.string.grupo);
            setCancelable(false);
            grupoProdDao = new GrupoProdDao(new GrupoProdTD(),GrupoProActivity.this.dataManager.getDatabase());
            produtoDao = new ProdutoDao(new ProdutoTD(),GrupoProActivity.this.dataManager.getDatabase());
            btSalvarGruPro = (Button)findViewById(R.id.btSalvarDialogGruPro);
            btCancelarGruPro = (Button)findViewById(R.id.btCancelarDialogGruPro);
            btDeletarGruPro = (Button)findViewById(R.id.btDeleteDialogGruPro);
            tvStatusGruPro = (TextView)findViewById(R.id.tvStatusGruPro);
            // The code field is created in code rather than found in the layout, and is prefilled
            // with the value of grupoProdDao.max().
            codGrupoPro = new CustomLong(getContext());
            codGrupoPro.setParametros(true,"long","codgrupo",new GrupoProd());
            codGrupoPro.setText(grupoProdDao.max().toString());
            etNomeGruPro = (AnimEdittext)findViewById(R.id.etDialogGruPro);
            etNomeGruPro.setParametros(true, GrupoProActivity.this.getString(R.string.grupo), "descgrupo", new GrupoProd());
            ckStatusGruPro = (CustomSwitch)findViewById(R.id.ckStatusGruPro);
            ckStatusGruPro.setParametros(true,"","statusgrupo",new GrupoProd());

            // The three components are added to the inherited compo list in the same step where
            // each got its column name: codgrupo, descgrupo and statusgrupo.
            compo.add(codGrupoPro);
            compo.add(etNomeGruPro);
            compo.add(ckStatusGruPro);

            // In create mode the new group starts active and cannot be deleted, since the delete
            // button is hidden.
            if(!atualiza){
                grupoProd = new GrupoProd();
                ckStatusGruPro.setChecked(true);
                btDeletarGruPro.setVisibility(View.GONE);
            }

            if(atualiza){
                // In edit mode the selected group is handed to getDaoDialog after the components
                // are registered, and verificaStatus then runs to update the status label.
                getDaoDialog(grupoProd);
            }

            verificaStatus();

            ckStatusGruPro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    verificaStatus();
                }
            });

            btSalvarGruPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    salvarDialog();
                }
            });

            btDeletarGruPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stays true when the group has no products, so an empty group goes straight
                    // to the delete confirmation.
                    Boolean nenhumProdVendido = true;
                    List<Produto> produtoList = produtoDao.getAllbyClause("codgrupo = " + codGrupoPro.getValor(), null, null, null, null);
                    for (Produto p : produtoList){
                        // Counts order item rows for each product of the group; the first product
                        // with a nonzero count ends the loop and blocks the delete.
                        if(produtoDao.executaQueryInt("SELECT COUNT(_ID) FROM ITENSPEDIDO WHERE CODPROD = "+ p.getCodprod()) != 0){
                            nenhumProdVendido = false;
                            break;
                        }else{
                            nenhumProdVendido = true;
                        }
                    }
                    if (nenhumProdVendido){
                        // The group's products are removed only once none of them has been sold,
                        // and only after the group itself has been deleted (see excluirBdDialog).
                        excluirDialog();
                    }else{
                        GrupoProActivity.this.mensagemToast(GrupoProActivity.this.getString(R.string.grprodemuso));
                    }
                }
            });

            btCancelarGruPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

        /**
         * Maps the switch value to a label: text that parses to 1 gives ativo, any other number
         * gives inativo, and a null value gives the generic status text.
         */
        public void verificaStatus(){

            if(ckStatusGruPro.getValor() != null) {
                if (Integer.parseInt(ckStatusGruPro.getValor().toString()) == 1) {
                    tvStatusGruPro.setText(R.string.ativo);
                } else {
                    tvStatusGruPro.setText(R.string.inativo);
                }
            }else{
                tvStatusGruPro.setText(R.string.status);
            }
        }

        @Override
        public void salvarDialog() {
            super.salvarDialog();
        }

        @Override
        public void alterarDialog() {
            super.alterarDialog();
        }

        @Override
        public void excluirDialog() {
            super.excluirDialog();
        }

        /**
         * A new GrupoProd is filled through setDaoDialog with grupoProdDao; on success the
         * activity starts a new copy of itself and finishes, so the list is rebuilt from the
         * database.
         */
        @Override
        public boolean incluirBdDialog() {
            Boolean r = setDaoDialog(new GrupoProd(), grupoProdDao);
            if(r){
                Intent i = new Intent(GrupoProActivity.this, GrupoProActivity.class);
                GrupoProActivity.this.startActivity(i);
                GrupoProActivity.this.finish();
            }
            return r;
        }

        @Override
        public boolean excluirBdDialog() {
            // The group row is deleted by the loaded group's code, and its products are deleted
            // only when this returns true.
            Boolean r = grupoProdDao.delete(grupoProd.getCodigo());
            if (r ){
                // Products are selected by the value shown in the code field, bound as a
                // parameter, and each is then deleted one at a time by its product code.
                List<Produto> produtoList = produtoDao.getAllbyClause("codgrupo = ?", new String[]{String.valueOf(codGrupoPro.getValor())}, null, null, null);
                for (Produto pd : produtoList){
                    produtoDao.delete(pd.getCodprod());
                }
                dismiss();
                // Reloads the outer activity's list after the dialog is closed so the deleted
                // group disappears.
                alimentaListView();
            }
            return r;
        }
    }

    @Override
    public void addComps() {

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item has no id; onOptionsItemSelected finds it by its title "plus", so changing that
        // text here requires the same change there.
        menu.add("plus").setIcon(R.drawable.ic_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        // The up arrow enabled in onCreate is routed to onBackPressed, which goes to
        // CadastrosActivity instead of the previous screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            ret = true;
        } else {
            if (item.getTitle().equals("plus")) {
                // A create-mode dialog is shown, and the item is still passed to the superclass,
                // whose result is returned.
                DialogCadGru dialogCadGru = new DialogCadGru(GrupoProActivity.this);
                dialogCadGru.show();
            }
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }


    private boolean supportsViewElevation() {
        // True on Android 5.0 (API 21) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    @Override
    public void onBackPressed() {
        // Starts CadastrosActivity explicitly and finishes this one, so back always leads to that
        // screen whatever opened this activity.
        Intent i = new Intent();
        i.setClass(this, CadastrosActivity.class);
        startActivity(i);
        finish();
    }

}
