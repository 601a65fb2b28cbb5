/*
 * Shows one ingredient group in an edit screen, with its code, name and active switch, plus a list
 * of the ingredients whose codgringre matches that group. The activity is opened with extras
 * telling it whether it is editing an existing group or creating one. The DialogCadIngre inner
 * class adds, edits or deletes single ingredients and reloads the list after each save or delete.
 * MAX(CODINGRE) is read once on entry, so leaving with Back deletes every ingredient row whose
 * code is above that value. Saving, deleting and leaving all start GrupoIngredienteActivity and
 * finish this screen.
 */
package br.com.beldadex.ingrediente;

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
import br.com.beldadex.dao.GrupoIngreDao;
import br.com.beldadex.dao.IngredientesDao;
import br.com.beldadex.grupoIngrediente.GrupoIngredienteActivity;
import br.com.beldadex.model.GrupoIngre;
import br.com.beldadex.model.Ingredientes;
import br.com.beldadex.td.GrupoIngreTD;
import br.com.beldadex.td.IngredientesTD;

import componentes.AnimEdittext;
import componentes.CustomLong;
import componentes.CustomSwitch;
import componentes.DroidActivity;
import componentes.DroidDialog;
import componentes.MoneyEdittext;
import componentes.UiActivity;

import java.util.ArrayList;
import java.util.List;

import util.GourmetLibrary;
import util.NewMG;

public class IngreActivity extends DroidActivity implements UiActivity {

	CustomSwitch ckGrupoIngre;
	TextView tvStatusGruIngre;
	GrupoIngre grupoIngre;
	GrupoIngreDao grupoIngreDao;
	/**
	 * Read only from the "controle" extra and unboxed in initUi and onCreate, so the launching
	 * intent has to carry it; true means an existing group is being edited.
	 */
	Boolean tipoAtualiza;
	CustomLong codGruIngre;
	AnimEdittext etNomeGrupoIngre;
	Button btSalvarGrupoIngr;
	Button btDeletarGruIngr;
	ListView lvIngre;
	IngredientesDao ingredientesDao;
	IngreAdapter ingreAdapter;
	List<Ingredientes> ingredientesList;
	ImageButton btNovoIngre;
	/**
	 * Highest CODINGRE when the screen opened; removeDadosSemSalvar deletes ingredient rows above
	 * it.
	 */
	Long ultimoCodIngre;
	GourmetLibrary gourmetLibrary;
	ArrayList<Long> arrayListCodIngre = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ingre);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		gourmetLibrary = GourmetLibrary.getInstance();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ingredientesDao = new IngredientesDao(new IngredientesTD(), dataManager.getDatabase());
		grupoIngreDao = new GrupoIngreDao(new GrupoIngreTD(), dataManager.getDatabase());
		Bundle extras = getIntent().getExtras();
		if (extras!=null){
			Bundle bundle = getIntent().getExtras();
			grupoIngre = (GrupoIngre) bundle.getSerializable("grupoIngre");
			tipoAtualiza = bundle.getBoolean("controle");
		}
		// initUi has to run before the checks below, because it creates ckGrupoIngre and
		// codGruIngre, which setChecked and alimentaListView then use.
		initUi(this);
		if(!tipoAtualiza){
			grupoIngre = new GrupoIngre();
			ckGrupoIngre.setChecked(true);
		}
		if(tipoAtualiza){
			getDao(grupoIngre);
		}
		addComps();
		alimentaListView();
		// Read after the list is loaded, so it marks the last ingredient that existed before this
		// visit. For example, if the maximum is 40 and the dialog adds 41 and 42, Back later
		// deletes both.
		ultimoCodIngre= ingredientesDao.executaQueryLong("SELECT MAX(CODINGRE) FROM INGREDIENTES");
	}
	
	/**
	 * Rebuilds the adapter from the database each time, filtered by the group code now held in
	 * codGruIngre. A value that does not parse as a long throws NumberFormatException from
	 * Long.valueOf.
	 */
	private void alimentaListView(){
		lvIngre.setAdapter(null);
		ingredientesList = ingredientesDao.getAllbyClause(
				"codgringre = "+Long.valueOf(codGruIngre.getValor().toString()),null,null,null, null);
		ingreAdapter = new IngreAdapter(ingredientesList);
		lvIngre.setAdapter(ingreAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("plus").setIcon(R.drawable.ic_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add("delete").setIcon(R.drawable.ic_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add("confirm").setIcon(R.drawable.ic_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Menu items are told apart by the titles set in onCreateOptionsMenu, so renaming a title
	 * there means changing the matching comparison here. Home is handled directly, and every other
	 * item also passes through the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item){
		boolean retorno = true;
		if (item.getItemId()== android.R.id.home){
			onBackPressed();
		}
		else{
			if(item.getTitle().equals("plus")){
				// Two-argument constructor, so the dialog opens in insert mode with its delete
				// button hidden.
				DialogCadIngre dialogCadIngre = new DialogCadIngre(this,R.string.observacao);
				dialogCadIngre.show();
			}
			else if (item.getTitle().equals("delete")){
				excluir();
			}
			else if(item.getTitle().equals("confirm")){
				if(etNomeGrupoIngre.getText().equals("")){
					etNomeGrupoIngre.setEnabled(false);
				}
				salvar();
			}
			retorno = super.onOptionsItemSelected(item);
		}
		return retorno;
	}

	/**
	 * Uses the code read in onCreate as a cut-off, so it removes only rows with higher codes, not
	 * older ingredients of the group.
	 */
	private void removeDadosSemSalvar(){
		ingredientesDao.executaSql("DELETE FROM INGREDIENTES WHERE CODINGRE > "+ultimoCodIngre);
	}
	
	@Override
	public void initUi(Context ctx) {
		lvIngre = (ListView) findViewById(R.id.lvIngre);
		tvStatusGruIngre = (TextView) findViewById(R.id.tvStatusGruIngrediente);
		codGruIngre = new CustomLong(this);
		codGruIngre.setParametros(true, "long", "codgringre", new GrupoIngre());
		// A new group takes its code from grupoIngreDao.max(); for an edit the code comes from the
		// loaded group instead.
		if(!tipoAtualiza){
			codGruIngre.setText(grupoIngreDao.max().toString());
		}
		etNomeGrupoIngre = (AnimEdittext) findViewById(R.id.etNomeGrupoIngre);
		etNomeGrupoIngre.setParametros(true, getString(R.string.nomeGruIng), "descgringre", new GrupoIngre());
		ckGrupoIngre = (CustomSwitch) findViewById(R.id.ckbStatusGruIngrediente);
		ckGrupoIngre.setParametros(true, "", "statusgringre", new GrupoIngre());
		// Called once here so the label matches the switch before the user touches it, and again
		// from the listener on every toggle.
		verificaStatus();
		comps.add(codGruIngre);
		comps.add(etNomeGrupoIngre);
		comps.add(ckGrupoIngre);
		ckGrupoIngre.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				verificaStatus();
			}
		});
		lvIngre.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Looks the row up in ingredientesList rather than through the adapter, because
				// IngreAdapter.getItem returns null. The list and the adapter are rebuilt together
				// in alimentaListView, so the positions match.
				Ingredientes ingredientes = ingredientesList.get(position);
				DialogCadIngre dialogCadIngre = new DialogCadIngre(IngreActivity.this, R.string.ingrediente, ingredientes);
				dialogCadIngre.show();
			}
		});
	}

	/**
	 * Maps the switch value to a label: 1 shows ativo, any other number shows inativo, and null
	 * shows the neutral status text.
	 */
	public void verificaStatus(){
		if(ckGrupoIngre.getValor()!=null){
			if(Integer.parseInt(ckGrupoIngre.getValor().toString())==1){
				tvStatusGruIngre.setText(R.string.ativo);
			}
			else{
				tvStatusGruIngre.setText(R.string.inativo);	
			}
		}
		else{
			tvStatusGruIngre.setText(R.string.status);
		}
	}
	
	@Override
	public void addComps() {
	}

	@Override
	public boolean salvar() {
		boolean retorno = false;
		// Navigation only happens when the superclass save reports success; on failure the user
		// stays on this screen.
		if(super.salvar()){
			Intent intent = new Intent(this, GrupoIngredienteActivity.class);
			startActivity(intent);
			finish();
			retorno = true;
		}
		return retorno;
	}

	@Override
	public void excluir() {
		super.excluir();
	}

	@Override
	public void alterar() {
		super.alterar();
	}

	@Override
	public boolean incluirBd() {
		return setDao(new GrupoIngre(), grupoIngreDao);
	}

	/**
	 * Removes the group row by its code, then uses raw SQL to remove every ingredient tied to its
	 * codgringre, so no ingredients are left without a group.
	 */
	@Override
	public boolean excluirBd() {
		grupoIngreDao.delete(grupoIngre.getCodigo());
		grupoIngreDao.executaSql("DELETE FROM Ingredientes where codgringre = "+grupoIngre.getCodgringre());
		alimentaListView();
		Intent intent = new Intent(this,GrupoIngredienteActivity.class);
		startActivity(intent);
		finish();
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// Ingredients saved in the dialog during this visit are removed before returning to the
		// group list.
		removeDadosSemSalvar();
		Intent intent = new Intent(this,GrupoIngredienteActivity.class);
		startActivity(intent);
		finish();
	}


	/**
	 * Ingredient form opened from the "plus" menu item (insert) or from a list click (edit). It
	 * builds its own DAOs on the activity's database and, through the outer class, writes to that
	 * activity's list.
	 */
	public class DialogCadIngre extends DroidDialog{

		AnimEdittext etNOmeIngre;
		MoneyEdittext etValorIngre;
		Button btSalvar,btCancelar,btDeletar;
		/**
		 * Set by the constructor that was used; init reads it to choose between a blank
		 * Ingredientes and loading the given one.
		 */
		boolean atualizar = false;
		Ingredientes ingredientes;
		IngredientesDao ingredientesDao;
		GrupoIngreDao grupoIngreDao;
		Context context;
		CustomLong codIngre;
		CustomLong codGrupoIngre;
		
		public DialogCadIngre(Context context, int titulo) {
			super(context, titulo);
			this.context = context;
			atualizar = false;
			init();
		}

		public DialogCadIngre(Context context, int titulo, Ingredientes ingredientes){
			super(context, titulo);
			this.context = context;
			this.ingredientes = ingredientes;
			atualizar = true;
			init();
		}

		@Override
		public void init() {
			setContentView(R.layout.dialog_generico_ingre);
			setTitle(R.string.ingrediente);
			// Not cancelable, so the dialog closes only through its buttons.
			setCancelable(false);
			ingredientesDao = new IngredientesDao(new IngredientesTD(), IngreActivity.this.dataManager.getDatabase());
			grupoIngreDao = new GrupoIngreDao(new GrupoIngreTD(), IngreActivity.this.dataManager.getDatabase());
			btSalvar = (Button) findViewById(R.id.btSalvarIngre);
			btCancelar = (Button) findViewById(R.id.btCancelarIngre);
			btDeletar = (Button) findViewById(R.id.btDeleteIngre);
			etNOmeIngre = (AnimEdittext) findViewById(R.id.etDialogNomeIngre);
			etNOmeIngre.setParametros(true,IngreActivity.this.getString(R.string.nomeIng), "descingre", new Ingredientes());
			etValorIngre = (MoneyEdittext) findViewById(R.id.etDialogValorIngre);
			etValorIngre.setParametros(true, IngreActivity.this.getString(R.string.valorIngre), "valoringre", new Ingredientes());
			codIngre = new CustomLong(getContext());
			codIngre.setParametros(true, "long" , "codingre", new Ingredientes());
			// Pre-filled with ingredientesDao.max() for every dialog. In edit mode, getDaoDialog
			// runs afterwards and may overwrite it.
			codIngre.setText(ingredientesDao.max().toString());
			codGrupoIngre = new CustomLong(getContext());
			codGrupoIngre.setParametros(true, "long", "codgringre", new Ingredientes());
			// Copies the group code from the activity's field, so an ingredient saved here belongs
			// to the group on screen.
			codGrupoIngre.setText(codGruIngre.getText().toString());
			compo.add(etNOmeIngre);
			compo.add(etValorIngre);
			compo.add(codIngre);
			compo.add(codGrupoIngre);
			if(!atualizar){
				ingredientes= new Ingredientes();
				btDeletar.setVisibility(View.GONE);
			}
			if(atualizar){
				getDaoDialog(ingredientes);
			}
			btSalvar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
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
		}
		
		
		@Override
		public void excluirDialog() {
			super.excluirDialog();
		}
		
		@Override
		public void salvarDialog() {
			super.salvarDialog();
			// Reloads the outer list after the superclass save, so a new or changed ingredient
			// shows at once.
			alimentaListView();
		}
		
		@Override
		public void alterarDialog() {
			super.alterarDialog();
		}
		
		@Override
		public boolean incluirBdDialog() {
			return setDaoDialog(new Ingredientes(), ingredientesDao);
		}
		
		@Override
		public boolean excluirBdDialog() {
			// Deletes by the code of the ingredient passed in for editing; the delete button is
			// only visible in edit mode.
			ingredientesDao.delete(ingredientes.getCodigo());
			alimentaListView();
			return true;
		}
		
	}
	
	/**
	 * Adapter over a fixed list; alimentaListView replaces the whole adapter instead of changing
	 * this list.
	 */
	public class IngreAdapter extends BaseAdapter{

		private List<Ingredientes> lista;
		
		public IngreAdapter(List<Ingredientes> lista) {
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
		 * Inflates a new row on every call; the first text is the description and the second is
		 * the value formatted as money by NewMG.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Ingredientes result = lista.get(position);
			LayoutInflater l = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = l.inflate(R.layout.item_gen_dois, null);
			TextView tvItemUm = (TextView) v.findViewById(R.id.tvItemDoisGenUm);
			TextView tvItemDois = (TextView) v.findViewById(R.id.tvItemDoisGenDois);
			tvItemUm.setText(result.getDescingre());
			tvItemDois.setText(NewMG.doubleParaStringTextMoney(IngreActivity.this, result.getValoringre()));
			return v;
		}
		
	}
}
