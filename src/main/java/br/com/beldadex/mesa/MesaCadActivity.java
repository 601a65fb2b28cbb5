/*
 * Provides a screen whose button opens a dialog for creating, editing or deleting a Mesas record
 * through MesasDao. The activity fixes its orientation from the display size and builds its DAO on
 * the inherited dataManager database. The inner DialogNovaMesa builds a second DAO on the same
 * database and binds four input components to the column names codmesa, descmesa, statusmesa and
 * ordemmesa. Its two-argument constructor stores the record in the activity's mesas field, which
 * the delete path reads later. After a successful save or delete, the dialog restarts the
 * activity.
 */
package br.com.beldadex.mesa;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import br.com.beldadex.R;
import br.com.beldadex.dao.MesasDao;
import br.com.beldadex.model.Mesas;
import br.com.beldadex.td.MesasTD;

import componentes.AnimEdittext;
import componentes.CustomLong;
import componentes.DroidActivity;
import componentes.DroidDialog;
import componentes.UiActivity;

import java.util.List;

import util.NewMG;

public class MesaCadActivity extends DroidActivity implements UiActivity {
    //widgets activity
    ImageButton imBtNovaMesa;
    //dialog
    MesasDao mesasDao;
    /**
     * Record being edited. Only DialogNovaMesa's two-argument constructor sets it and
     * excluirBdDialog reads it, so it stays null while only new records are created.
     */
    Mesas mesas;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<Mesas> listMesas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesacad);
        // The result must be a reference type, since equals is called on it. Only a value equal to
        // 10 forces landscape; any other value gives portrait.
        if(NewMG.pegaPolegadasDisp(getWindowManager()).equals(10)){
            //forçar paisagem
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            //forçar retrato
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Built after setContentView and before initUi, on the dataManager inherited from
        // DroidActivity.
        mesasDao = new MesasDao(new MesasTD(), dataManager.getDatabase());
        initUi(this);
    }

    @Override
    public void initUi(Context ctx) {
        imBtNovaMesa = (ImageButton) findViewById(R.id.imBtNovaMesa);
        imBtNovaMesa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the one-argument constructor, so the dialog opens in insert mode with
                // atualizar false.
                DialogNovaMesa dlg = new DialogNovaMesa(MesaCadActivity.this);
                dlg.show();
            }
        });
    }

    @Override
    public void addComps() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retorno = true;
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves like the back button. Other items go to the
            // superclass, and its result is returned.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retorno = super.onOptionsItemSelected(item);
                break;
        }
        return retorno;
    }

    private boolean supportsViewElevation() {
        // True on API 21 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public class DialogNovaMesa extends DroidDialog {

        AnimEdittext etDialog;
        Button btCancelarDialog;
        Button btDeleteDialog;
        Button btSalvarDialog;
        CustomLong codMesas;
        CustomLong statusMesas;
        CustomLong ordemMesa;
        /**
         * Chooses edit mode (fill from mesas, delete visible) or insert mode when onCreate runs.
         */
        Boolean atualizar = false;
        MesasDao mesasDaoDialog;

        public DialogNovaMesa(Context context) {
            super(context, R.string.mesa);
        }
        public DialogNovaMesa(Context context, Mesas m) {
            super(context, R.string.mesa);
            // Writes the outer activity's field, not a dialog field, so the record outlives the
            // dialog.
            mesas = m;
            atualizar = true;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_generico);
            setTitle(getString(R.string.mesa));
            // A separate DAO instance over the same database the activity uses.
            mesasDaoDialog = new MesasDao(new MesasTD(), MesaCadActivity.this.dataManager.getDatabase());

            codMesas = new CustomLong(MesaCadActivity.this);
            codMesas.setParametros(true, "long", "codmesa", new Mesas());

            etDialog = (AnimEdittext) findViewById(R.id.etDialog);
            etDialog.setParametros(true, getString(R.string.mesa), "descmesa", new Mesas());

            statusMesas = new CustomLong(MesaCadActivity.this);
            statusMesas.setParametros(true, "inteiro", "statusmesa", new Mesas());

            ordemMesa = new CustomLong(MesaCadActivity.this);
            ordemMesa.setParametros(true, "inteiro", "ordemmesa", new Mesas());

            btCancelarDialog = (Button) findViewById(R.id.btCancelarDialog);
            btDeleteDialog = (Button) findViewById(R.id.btDeleteDialog);
            btSalvarDialog = (Button) findViewById(R.id.btSalvarDialog);
            btCancelarDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            btDeleteDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    excluirDialog();
                }
            });
            btSalvarDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    salvarDialog();
                }
            });
            // The components are registered after the buttons are wired and before the mode
            // branch, so all four are in compo when getDaoDialog runs in edit mode.
            compo.add(codMesas);
            compo.add(etDialog);
            compo.add(statusMesas);
            compo.add(ordemMesa);

            if(atualizar){
                getDaoDialog(mesas);
            }else{
                // For a new record, the code and the order both take the value of max(), read in
                // two separate calls, and the status starts at 0. It has nothing to delete.
                codMesas.setText(mesasDaoDialog.max().toString());
                btDeleteDialog.setVisibility(View.GONE);
                statusMesas.setText("0");
                ordemMesa.setText(mesasDaoDialog.max().toString());
            }

        }
        @Override
        public boolean incluirBdDialog() {
            // Passes a fresh Mesas and the dialog's DAO to the inherited setDaoDialog. Its boolean
            // result decides whether the screen restarts.
            Boolean retorno = setDaoDialog(new Mesas(), mesasDaoDialog);
            if(retorno) {
                // Launching a new instance and finishing the current one rebuilds the screen after
                // the change. On failure the activity is left as it is.
                Intent intent = new Intent(MesaCadActivity.this, MesaCadActivity.class);
                MesaCadActivity.this.startActivity(intent);
                MesaCadActivity.this.finish();
            }
            return retorno;
        }

        @Override
        public boolean excluirBdDialog() {
            // Deletes by the code of the record given to the edit constructor. In insert mode the
            // delete button is hidden, since mesas may be null there.
            Boolean retorno = mesasDaoDialog.delete(mesas.getCodmesa());
            if(retorno) {
                Intent intent = new Intent(MesaCadActivity.this, MesaCadActivity.class);
                MesaCadActivity.this.startActivity(intent);
                MesaCadActivity.this.finish();
            }
            return retorno;
        }
    }
}
