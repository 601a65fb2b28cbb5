/*
 * Creates or edits an observation group and manages the observations that belong to it. onCreate
 * reads the "info" GrupoObs and the "controle" flag from the intent. It then binds the group
 * fields into the inherited comps list and lists the observations whose codgrobs matches the code
 * held in codGruObs. Observations are added or edited through the inner DialogCadObs, which writes
 * through its own DAOs and refreshes the list with alimentaListView. ultimoCodObs records the
 * highest observation code at startup, and pressing back deletes every observation with a higher
 * code. A successful save, a delete and back each open GrupoObsActivity and finish this screen.
 */
package br.com.beldadex.observacao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.dao.GrupoObsDao;
import br.com.beldadex.dao.ObservacaoDao;
import br.com.beldadex.grupoObservacao.GrupoObsActivity;
import br.com.beldadex.model.GrupoObs;
import br.com.beldadex.model.Observacao;
import br.com.beldadex.td.GrupoObsTD;
import br.com.beldadex.td.ObservacaoTD;

import componentes.AnimEdittext;
import componentes.CustomLong;
import componentes.CustomSwitch;
import componentes.DroidActivity;
import componentes.DroidDialog;
import componentes.UiActivity;

import java.util.ArrayList;
import java.util.List;

import util.GourmetLibrary;

public class ObsActivity extends DroidActivity implements UiActivity {
    //COMPONENTES//ATRIBUTOS
    ListView lvObs;
    Button btSalvaGrupoObs, btDeletarGrupoObs;
    ImageButton btNovoObs;
    CustomLong codGruObs;
    AnimEdittext etNomeGrupoObs;
    CustomSwitch ckGrupoObservacao;
    TextView tvStatusGrupoObservacao;
    //GERENCIADORES
    ObservacaoDao observacaoDao;
    GrupoObsDao grupoObsDao;
    GrupoObs grupoObs;
    List<Observacao> observacaoList;
    /**
     * True when editing an existing group, taken from the "controle" extra. initUi reads it, so
     * onCreate must set it from the extras before calling initUi.
     */
    Boolean tipoAcaoAtualiza;
    ObsAdapter obsAdapter;
    ArrayList<Long> arrayListCodObs = new ArrayList<Long>();
    /**
     * Highest CODOBS in the table when the screen opened; removeDadosSemSalvar uses it as the
     * cut-off for discarding observations stored later.
     */
    Long ultimoCodObs;
    GourmetLibrary gourmetLibrary;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gourmetLibrary = GourmetLibrary.getInstance();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

//        ADAPTOR OBJECTS
        observacaoDao = new ObservacaoDao(new ObservacaoTD(), dataManager.getDatabase());
        grupoObsDao = new GrupoObsDao(new GrupoObsTD(), dataManager.getDatabase());

// PARAMETROS VINDOS DO ADAPTOR
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final Bundle bundle = getIntent().getExtras();
            grupoObs = (GrupoObs) bundle.getSerializable("info");
            tipoAcaoAtualiza = bundle.getBoolean("controle");
        }
//CHAMA MÉTODO INITUI PARA INICIALIZAR COMPONENTES DA TELA
        this.initUi(this);

        // A new group starts with an empty GrupoObs and the status switch turned on.
        if (!tipoAcaoAtualiza) {
            grupoObs = new GrupoObs();
            ckGrupoObservacao.setChecked(true);
        }
//ATUALIZA CAMPOS SE ESTIVER EM MODO DE EDIÇÃO
        if (tipoAcaoAtualiza) {
            // Edit mode loads the received group into the bound components. This must happen
            // before alimentaListView, which filters by the code in codGruObs.
            getDao(grupoObs);
        }

        this.addComps();
        alimentaListView();

        // Read after the list is loaded and before any dialog can save. For example, if MAX is 40,
        // any observation stored afterwards with a code above 40 is removed when the user presses
        // back.
        ultimoCodObs = observacaoDao.executaQueryLong("SELECT MAX(CODOBS) FROM OBSERVACAO");
    }//fim onCreate

    private void alimentaListView() {
            // The adapter is detached first and then replaced with a new one over a freshly
            // queried list, so observacaoList and the rows on screen always come from the same
            // query.
            lvObs.setAdapter(null);
        // The group code is parsed from the component's text, so text that is not a number throws
        // NumberFormatException. The clause is built by concatenating that value.
        observacaoList = observacaoDao.getAllbyClause("codgrobs = " + Long.valueOf(codGruObs.getValor().toString()), null, null, null, null);
            obsAdapter = new ObsAdapter(observacaoList);
        lvObs.setAdapter(obsAdapter);

    }//FIM alimentaListView

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are added without ids, so onOptionsItemSelected tells them apart by title; the
        // titles here and there must match exactly.
        menu.add("plus")
                .setIcon(R.drawable.ic_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add("delete")
                .setIcon(R.drawable.ic_delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add("confirm")
                .setIcon(R.drawable.ic_done)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }//FIM onCreateOptionsMenu

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled by id. The three added items all fall through to the title
        // checks below.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;

        }
        if (item.getTitle().equals("plus")) {
            DialogCadObs dialogCadObs = new DialogCadObs(this, R.string.observacao);
            dialogCadObs.show();
        } else if (item.getTitle().equals("delete")) {
            excluir();
        } else if (item.getTitle().equals("confirm")) {
            if (etNomeGrupoObs.getText().toString().equals("")) {
                etNomeGrupoObs.setEnabled(false);
            }
            salvar();
        }
        return super.onOptionsItemSelected(item);
    }

    private void removeDadosSemSalvar() {
        // The delete is not limited to this group: every observation with a code above the
        // snapshot is removed, whatever its codgrobs.
        observacaoDao.executaSql("DELETE FROM OBSERVACAO WHERE CODOBS > " + ultimoCodObs);
    }

    @Override
    public void initUi(Context ctx) {
        //AMARRADORES DE COMPONENTES
        lvObs = (ListView) findViewById(R.id.lvObs);
        tvStatusGrupoObservacao = (TextView) findViewById(R.id.tvStatusGruObservacao);
//campos amarradores pro banco
        codGruObs = new CustomLong(this);
        // The code field is created in code and is never placed in the layout. It exists only to
        // carry the group code into and out of the codgrobs column.
        codGruObs.setParametros(true, "long", "codgrobs", new GrupoObs());


//procedimentos pra inclusão de um novo grupo obs
        if (!tipoAcaoAtualiza)// se for inclusão de grupo faça...
        {
            // For a new group the code is prefilled from grupoObsDao.max(). DialogCadObs copies
            // this value, so observations saved before the group itself is saved already carry its
            // code.
            codGruObs.setText(grupoObsDao.max().toString());
        }
// campos amarrados no banco
        etNomeGrupoObs = (AnimEdittext) findViewById(R.id.etNomeGrupoObs);
        etNomeGrupoObs.setParametros(true, getString(R.string.nomeGruObs), "descgrobs", new GrupoObs());

//campos amarrados no banco
        ckGrupoObservacao = (CustomSwitch) findViewById(R.id.ckbStatusGruObservacao);
        ckGrupoObservacao.setParametros(true, "", "statusobs", new GrupoObs());
        // Sets the label once from the switch's starting value; the listener below keeps it in
        // step afterwards.
        verificaStatus();

        // The inherited save and load logic works on the components in comps, so only these three
        // fields reach the group table.
        comps.add(codGruObs);
        comps.add(etNomeGrupoObs);
        comps.add(ckGrupoObservacao);


        ckGrupoObservacao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                verificaStatus();
            }
        });

        lvObs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes observacaoList, the same list the adapter draws, so a click
                // always opens the row shown at that spot.
                Observacao observacao =observacaoList.get(position);
                DialogCadObs dialogCadObs = new DialogCadObs(ObsActivity.this, R.string.observacao,observacao);
                dialogCadObs.show();
            }
        });
    }//fim initUI

    /**
     * With no value the label shows the generic status text. Otherwise the value is parsed as an
     * int: 1 shows active, and any other number, such as 0, shows inactive.
     */
    public void verificaStatus() {
        if (ckGrupoObservacao.getValor() != null) {
            if (Integer.parseInt(ckGrupoObservacao.getValor().toString()) == 1) {
                tvStatusGrupoObservacao.setText(R.string.ativo);
            } else {
                tvStatusGrupoObservacao.setText(R.string.inativo);
            }
        } else {
            tvStatusGrupoObservacao.setText(R.string.status);
        }
    }

    @Override
    public void addComps() {

    }

    @Override
    public void excluir() {
        super.excluir();
    }

    @Override
    public boolean salvar() {
        // The menu only returns to the group list when the inherited save reports success; on
        // failure the screen stays open.
        if (super.salvar()) {
            Intent intent = new Intent(this, GrupoObsActivity.class);
            startActivity(intent);
            finish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void alterar() {
        super.alterar();
    }

    @Override
    public boolean incluirBd() {
        return setDao(new GrupoObs(), grupoObsDao);
    }

    @Override
    public boolean excluirBd() {
        // Deletes the group by its getCodigo key, then removes every observation whose codgrobs
        // equals the group's codgrobs.
        grupoObsDao.delete(grupoObs.getCodigo());
        grupoObsDao.executaSql("DELETE FROM Observacao where codgrobs = " + grupoObs.getCodgrobs());
        alimentaListView();
        Intent intent = new Intent(this, GrupoObsActivity.class);
        startActivity(intent);
        finish();
        return true;
    }

    // Descarta as observações incluídas e não salvas antes de voltar
    @Override
    public void onBackPressed() {
        removeDadosSemSalvar();
        Intent intent = new Intent(this, GrupoObsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds one row per observation showing its description. A new row view is inflated on every
     * getView call, and convertView is not reused.
     */
    public class ObsAdapter extends BaseAdapter {
        private List<Observacao> lista;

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {//MÉTODO CRIA VIEW'S
            Observacao obs = lista.get(position);

            //INFLAR XML DA LISTVIEW
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_gen_um, null);

            TextView tvItemUm = (TextView) view.findViewById(R.id.tvItemUmGenUm);
            tvItemUm.setText(obs.getDescobs());
            return view;
        }
    }

    /**
     * Dialog for a single observation. The constructor without an observation opens insert mode
     * with the delete button hidden. The one with an observation opens edit mode, and getDaoDialog
     * loads that record into the fields.
     */
    public class DialogCadObs extends DroidDialog {
        AnimEdittext etNomeObs;
        Button btsalvar, btCancelar,btDeletar;
        Observacao observacao;
        CustomLong codObs, codGrupoObs;
        ObservacaoDao observacaoDao;
        GrupoObsDao grupoObsDao;
        boolean atualizar = false;

        public DialogCadObs(Context context, int titulo) {
            super(context, titulo);
            atualizar = false;
            init();
        }

        public DialogCadObs(Context context, int titulo, Observacao observacao) {
            super(context, titulo);
            this.observacao = observacao;
            atualizar = true;
            init();
        }

        @Override
        public void init() {

            super.init();
            // Criando um Adaptador para acessar o Banco de Dados
            observacaoDao = new ObservacaoDao(new ObservacaoTD(), ObsActivity.this.dataManager.getDatabase());
            grupoObsDao = new GrupoObsDao(new GrupoObsTD(), ObsActivity.this.dataManager.getDatabase());
            //AMARRADORES DE COMPONENTES DO DIALOG
            btsalvar = (Button) findViewById(R.id.btSalvarDialog);
            btCancelar = (Button) findViewById(R.id.btCancelarDialog);
            btDeletar=(Button) findViewById(R.id.btDeleteDialog);
            etNomeObs = (AnimEdittext) findViewById(R.id.etDialog);
            etNomeObs.setParametros(true, ObsActivity.this.getString(R.string.nomeObs), "descobs", new Observacao());
            codObs = new CustomLong(getContext());
            codObs.setParametros(true, "long", "codobs", new Observacao());
            // The code is prefilled from observacaoDao.max() in both modes, before edit mode loads
            // the chosen record.
            codObs.setText(observacaoDao.max().toString());
            codGrupoObs = new CustomLong(getContext());
            codGrupoObs.setParametros(true, "long", "codgrobs", new Observacao());
            // Copies the group code from the activity's hidden field, so a saved observation
            // belongs to the group being edited, including a new one.
            codGrupoObs.setText(codGruObs.getText().toString());

            // The inherited dialog save reads and writes only the components in compo.
            compo.add(etNomeObs);
            compo.add(codObs);
            compo.add(codGrupoObs);
            //SE DIALOG TIVER EM MODO DE INCLUSÃO NOVA FAÇA...
            if (!atualizar) {
                observacao = new Observacao();
                //esconde botão deletar
                btDeletar.setVisibility(View.GONE);
            }
            //SE DIALOG TIVER EM MODO DE ALTERAÇÃO FAÇA...
            if (atualizar) {
                getDaoDialog(observacao);
            }
            btsalvar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code in the dialog is recorded just before the save runs.
                    arrayListCodObs.add(Long.valueOf(codObs.getValor().toString()));
                    salvarDialog();
                }
            });
            btCancelar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            btDeletar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    excluirDialog();
                }
            });
        }//FIM INIT

        @Override
        public void excluirDialog() {
            super.excluirDialog();
        }

        @Override
        public void salvarDialog() {
            super.salvarDialog();
            // The list is reloaded after the inherited save so that the new or changed observation
            // appears.
            alimentaListView();

        }

        @Override
        public void alterarDialog() {
            super.alterarDialog();
        }

        @Override
        public boolean incluirBdDialog() {
            return setDaoDialog(new Observacao(), observacaoDao);
        }

        @Override
        public boolean excluirBdDialog() {
            // Deletes the record by its getCodigo key, then reloads the list; returning true
            // reports success to the inherited delete flow.
            observacaoDao.delete(observacao.getCodigo());
            alimentaListView();
            return true;
        }
    }

}//fim class obsAcitivity
