/*
 * Lists ingredient groups from GrupoIngreDao in a ListView and opens IngreActivity for one of
 * them. A row tap passes that group and controle=true; the "plus" action item passes null and
 * controle=false. initUi creates the DAO and fills the list, and onCreate fills it again, so the
 * list is read from the database twice on start. The inner adapter and the click listener share
 * the list stored in grupoIngreList. The back key and the up arrow both open CadastrosActivity and
 * finish this screen.
 */
package br.com.beldadex.grupoIngrediente;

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
import br.com.beldadex.dao.GrupoIngreDao;
import br.com.beldadex.ingrediente.IngreActivity;
import br.com.beldadex.model.GrupoIngre;
import br.com.beldadex.td.GrupoIngreTD;

import componentes.DroidActivity;
import componentes.UiActivity;

import java.util.List;

import util.GourmetLibrary;

public class GrupoIngredienteActivity extends DroidActivity implements UiActivity {

    ImageButton btNovoGrupoIng;
    GourmetLibrary gourmetLibrary;
    GrupoIngreAdapter grupoIngreAdapter;
    GrupoIngreDao grupoIngreDao;
    List<GrupoIngre> grupoIngreList;
    ListView lvGruIng;
    Boolean verGrupoIng = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grupo_ingrediente);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gourmetLibrary = GourmetLibrary.getInstance();
        initUi(this);
        addComps();
        alimentaListView();
    }

    private void alimentaListView() {
        // The old adapter is detached before the list is replaced, so the ListView never holds an
        // adapter over a stale list.
        lvGruIng.setAdapter(null);
        // Calls getAll with the key "codgringre"; this list is both shown and read by the click
        // listener.
        grupoIngreList = grupoIngreDao.getAll("codgringre");
        grupoIngreAdapter = new GrupoIngreAdapter(grupoIngreList);
        lvGruIng.setAdapter(grupoIngreAdapter);
    }

    /**
     * The group travels as a Serializable under "grupoIngre" (null for a new group), and the flag
     * travels as "controle".
     */
    public void chamaIngrediente(GrupoIngre grupoIngre, Boolean verifica) {
        Intent intent = new Intent(this, IngreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("grupoIngre", grupoIngre);
        intent.putExtra("controle", verifica);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing means this screen is not on the back stack when IngreActivity returns.
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is recognised later only by its title "plus", so the title text and the check
        // in onOptionsItemSelected must stay the same.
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
            verGrupoIng = false;
            // After starting IngreActivity, control falls through, and the result of the
            // superclass handler is returned.
            chamaIngrediente(null, verGrupoIng);
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void initUi(Context ctx) {
        lvGruIng = (ListView) findViewById(R.id.lvGrupoIngre);

        // The DAO must exist before the list is filled on the next line.
        grupoIngreDao = new GrupoIngreDao(new GrupoIngreTD(), dataManager.getDatabase());

        alimentaListView();

        lvGruIng.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The position indexes grupoIngreList directly, which matches the rows because
                // alimentaListView gives the adapter that same list.
                GrupoIngre grupoIngre = grupoIngreList.get(position);
                verGrupoIng = true;
                chamaIngrediente(grupoIngre, GrupoIngredienteActivity.this.verGrupoIng);
            }

        });
    }

    @Override
    public void addComps() {

    }

    @Override
    public void onBackPressed(){
        // Back goes explicitly to CadastrosActivity and finishes, instead of popping the back
        // stack.
        Intent intent = new Intent();
        intent.setClass(this, CadastrosActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows one description per group; only getCount and getView use the list, and the click
     * listener reads the list itself rather than calling getItem.
     */
    public class GrupoIngreAdapter extends BaseAdapter {

        private List<GrupoIngre> lista;

        public GrupoIngreAdapter(List<GrupoIngre> lista) {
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
         * Inflates a new item_gen_um row on every call instead of reusing v, and writes the
         * group's getDescgringre text into its single TextView.
         */
        public View getView(int position, View v, ViewGroup parent) {
            GrupoIngre grupoIngre = lista.get(position);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_gen_um, null);
            TextView textView = (TextView) v.findViewById(R.id.tvItemUmGenUm);
            textView.setText(grupoIngre.getDescgringre());
            return v;
        }
    }
}
