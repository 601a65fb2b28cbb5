/*
 * Lists observation groups from GrupoObsDao and opens ObsActivity for them. Tapping a row sends
 * that group with controle=true; the "plus" action sends null with controle=false. initUi sets up
 * the DAO, fills the list and attaches the click listener, and onCreate fills the list once more
 * afterward. grupoObsList is the same list the adapter draws, and the listener reads positions
 * from it. Back and up both go to CadastrosActivity and finish this screen.
 */
package br.com.beldadex.grupoObservacao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.activity.CadastrosActivity;
import br.com.beldadex.dao.GrupoObsDao;
import br.com.beldadex.model.GrupoObs;
import br.com.beldadex.observacao.ObsActivity;
import br.com.beldadex.td.GrupoObsTD;

import componentes.DroidActivity;
import componentes.UiActivity;

import java.util.List;

import util.GourmetLibrary;

public class GrupoObsActivity extends DroidActivity implements UiActivity {

    ImageButton btNovoGrupoObs;
    GourmetLibrary gourmetLibrary;
    GrupoObsAdapter grupoObsAdapter;
    GrupoObsDao grupoObsDao;
    List<GrupoObs> grupoObsList;
    ListView lvGrupoObs;
    Boolean verGrupoObs = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grupo_obs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gourmetLibrary = GourmetLibrary.getInstance();
        initUi(this);
        addComps();
        alimentaListView();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The action item has no id; onOptionsItemSelected finds it by comparing the title with
        // "plus".
        MenuItem mi = menu.add("plus");
        mi.setIcon(R.drawable.ic_add);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (menuItem.getTitle().equals("plus")) {
            // Sets the flag to false so that ObsActivity gets controle=false along with a null
            // group, meaning a new entry.
            verGrupoObs = false;
            chamaObservacao(null, verGrupoObs);
        }

        return super.onOptionsItemSelected(menuItem);
    }

    public void alimentaListView() {
        // The adapter is cleared before the list is reloaded, so old rows are not shown against
        // the new data.
        lvGrupoObs.setAdapter(null);
        // Calls getAll with the key "codgrobs"; the list kept in this field is the one row clicks
        // index into.
        grupoObsList = grupoObsDao.getAll("codgrobs");
        grupoObsAdapter = new GrupoObsAdapter(grupoObsList);
        lvGrupoObs.setAdapter(grupoObsAdapter);
    }

    public void chamaObservacao(GrupoObs grupoObs, Boolean verifica) {
        Intent intent = new Intent(this, ObsActivity.class);
        Bundle bundle = new Bundle();
        // The group goes under the "info" key as a Serializable (null from the plus action); the
        // flag goes separately as "controle".
        bundle.putSerializable("info", grupoObs);
        intent.putExtra("controle", verifica);
        intent.putExtras(bundle);
        startActivity(intent);
        // This screen finishes after the start, so ObsActivity does not return to it through the
        // back stack.
        finish();
    }

    @Override
    public void initUi(Context ctx) {
        lvGrupoObs = (ListView) findViewById(R.id.lvGrupoObs);

        // Created before alimentaListView, which needs it straight away.
        grupoObsDao = new GrupoObsDao(new GrupoObsTD(), dataManager.getDatabase());

        alimentaListView();

        lvGrupoObs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The position indexes grupoObsList, the list the adapter was built from, so the
                // tapped row and the chosen group always agree.
                GrupoObs grupoObs = grupoObsList.get(position);
                verGrupoObs = true;
                chamaObservacao(grupoObs, GrupoObsActivity.this.verGrupoObs);
            }

        });
    }

    @Override
    public void addComps() {

    }

    @Override
    public void onBackPressed() {
        // Explicit navigation to CadastrosActivity; finishing stops back from cycling between the
        // two screens.
        Intent intent = new Intent();
        intent.setClass(this, CadastrosActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Each observation group becomes one text row; getItem and getItemId return constants, so the
     * listener relies on grupoObsList, not on the adapter.
     */
    public class GrupoObsAdapter extends BaseAdapter {

        private List<GrupoObs> lista;

        public GrupoObsAdapter(List<GrupoObs> lista) {
            this.lista = lista;
        }

        public int getCount() {
            return lista.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        /**
         * The passed-in view is replaced by a newly inflated item_gen_um row every time, and the
         * row's TextView gets getDescgrobs.
         */
        public View getView(int position, View v, ViewGroup parent) {
            GrupoObs obs = lista.get(position);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_gen_um, null);
            TextView textView = (TextView) v.findViewById(R.id.tvItemUmGenUm);
            textView.setText(obs.getDescgrobs());
            return v;
        }
    }
}
