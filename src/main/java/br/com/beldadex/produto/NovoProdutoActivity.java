/*
 * Provides the create-and-edit form for a single product. onCreate builds the fields, reads the
 * product and group codes from the intent, and either reserves a new product code from
 * produtoDao.max() or loads the existing product. A spinner lists the product groups, and its
 * adapter writes the chosen group's code into the hidden codgrupo field. Two dialogs link the
 * product to ingredient groups and to observation groups, writing or removing a link row each time
 * a switch flips. The menu deletes the product only when no order item uses it, or saves it and
 * returns to ProdutoActivity.
 */
package br.com.beldadex.produto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.activity.CadastrosActivity;
import br.com.beldadex.dao.GrupoIngreDao;
import br.com.beldadex.dao.GrupoObsDao;
import br.com.beldadex.dao.GrupoProdDao;
import br.com.beldadex.dao.IngreprodDao;
import br.com.beldadex.dao.ObsproDao;
import br.com.beldadex.dao.ProdutoDao;
import br.com.beldadex.model.GrupoIngre;
import br.com.beldadex.model.GrupoObs;
import br.com.beldadex.model.GrupoProd;
import br.com.beldadex.model.Ingreprod;
import br.com.beldadex.model.Obsprod;
import br.com.beldadex.model.Produto;
import br.com.beldadex.td.GrupoIngreTD;
import br.com.beldadex.td.GrupoObsTD;
import br.com.beldadex.td.GrupoProdTD;
import br.com.beldadex.td.IngreprodTD;
import br.com.beldadex.td.ObsproTD;
import br.com.beldadex.td.ProdutoTD;

import componentes.AnimEdittext;
import componentes.CustomLong;
import componentes.CustomSwitch;
import componentes.DroidActivity;
import componentes.DroidDialog;
import componentes.IntEdittext;
import componentes.MoneyEdittext;
import componentes.UiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the UiActivity hooks initUi and addComps, which onCreate calls before any DAO is
 * built, so the form fields and the comps list already exist when the extras are applied.
 */
public class NovoProdutoActivity extends DroidActivity implements UiActivity {

	ProdutoDao produtoDao;
	GrupoProdDao gruProDao;
	AnimEdittext etNomepro;
	MoneyEdittext etPreco, etCusto;
	/**
	 * Copies of the intent extras; codProduto is kept equal to the text of the codprod field and
	 * is the key used by the dialogs and by delete.
	 */
	Long codGrupo, codProduto;
	Spinner spGrupo;
	CustomSwitch customSwitch;
	IntEdittext etEntradaProd;
	SpinnerGruProAdapter AdapterGrpPro;
	/**
	 * Replaced by a fresh list from gruProDao each time alimentaSpinner runs; the spinner's
	 * preselection searches this list.
	 */
	List<GrupoProd> listGrpProd = new ArrayList<GrupoProd>();
	/**
	 * Built in code rather than found in the layout, these hold the group code, a fixed value of 1
	 * and the product code, bound to Produto properties alongside the visible fields.
	 */
	CustomLong codgrupo, codimp, codprod;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novo_produto);
		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// initUi has to run first, because addComps and the codprod/codgrupo setText calls below
		// use the fields it assigns.
		initUi(this);
		addComps();
		produtoDao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());
		gruProDao = new GrupoProdDao(new GrupoProdTD(),
				dataManager.getDatabase());

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			codGrupo = extras.getLong("codgrupo");
			codProduto = extras.getLong("codpro");
			codprod.setText(String.valueOf(codProduto));
			codgrupo.setText(String.valueOf(codGrupo));
		}
		// A product code of 0 marks a new product; for example, if max() returns 12, codProduto
		// becomes 12 and codprod shows "12".
		if (codProduto == 0) {
			codProduto = (long) produtoDao.max().intValue();
			codprod.setText(String.valueOf(codProduto));
		} else {
			// A nonzero code loads that product from produtoDao and passes it to getDao.
			getDao(produtoDao.get(codProduto));
		}
		// codimp is set to 1 on every open, whether the product is new or existing.
		codimp.setText(String.valueOf(1));
		Button btIngre = (Button) findViewById(R.id.bt_ingrepro);
		btIngre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog receives codProduto when the button is clicked, so for a new product
				// it links against the code reserved above, even before the product is saved.
				DialogGruIngrePro dialogGruIngrePro = new DialogGruIngrePro(
						NovoProdutoActivity.this, R.string.ingrediente,
						codProduto);
				dialogGruIngrePro.show();
			}
		});
		Button btObs = (Button) findViewById(R.id.bt_obspro);
		btObs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogGruObsPro dialogGruObsPro = new DialogGruObsPro(
						NovoProdutoActivity.this, R.string.observacao,
						codProduto);
				dialogGruObsPro.show();
			}
		});
		setTitle("Produto");
		// The spinner must be filled before the selection below, because the selection uses an
		// index into the list loaded here.
		alimentaSpinner();
		if (!codGrupo.equals(Long.valueOf(0))) {
			// indexOf matches the stored group through GrupoProd.equals, so the preselection
			// depends on how that class compares groups.
			spGrupo.setSelection(listGrpProd.indexOf(gruProDao.get(codGrupo)));
		}
	}

	public void alimentaSpinner() {
		// The adapter is detached first, so the spinner never shows rows from the previous list
		// while the new one is being loaded.
		spGrupo.setAdapter(null);
		listGrpProd = gruProDao.getAll();
		System.out.println("LISTA SPINNER " + listGrpProd.toString());
		AdapterGrpPro = new SpinnerGruProAdapter(listGrpProd);
		spGrupo.setAdapter(AdapterGrpPro);
	}

	/**
	 * getItem returns null and getItemId returns 0, so the spinner's chosen group is known only
	 * through its position, which getView uses.
	 */
	public class SpinnerGruProAdapter extends BaseAdapter {

		private List<GrupoProd> lista;

		public SpinnerGruProAdapter(List<GrupoProd> lista) {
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
		 * A new row view is inflated on every call and convertView is not reused.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GrupoProd dao = lista.get(position);

			View view = ((LayoutInflater) NovoProdutoActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.item_sp_um, null);

			TextView tvItemCheckUm = (TextView) view
					.findViewById(R.id.tvItemUmSpUm);
			tvItemCheckUm.setText(dao.getDescgrupo());
			// Only the selected row writes its group code into codgrupo, so the field holds the
			// chosen group.
			if (position == spGrupo.getSelectedItemPosition()) {
				codgrupo.setText(dao.getCodgrupo().toString());
			}

			return view;
		}
	}

	public class DialogGruIngrePro extends DroidDialog {
		ListView lvDlgGrInPr;
		List<GrupoIngre> listGrpIngre = new ArrayList<GrupoIngre>();
		List<Ingreprod> listIngrePro = new ArrayList<Ingreprod>();
		Long codPro;
		GruIngreProAdapter AdapterGrpIngrePro;
		Button btSalvarGrIngreP;
		GrupoIngreDao gruIngDao;
		IngreprodDao ingreprodDao;
		CustomSwitch ckItemCheckUm;

		/**
		 * init runs inside the constructor, so the list and button are ready before show() is
		 * called.
		 */
		public DialogGruIngrePro(Context ctx, int titulo, Long codPro) {
			super(ctx, titulo);
			this.codPro = codPro;
			init();
		}

		@Override
		public void init() {
			super.init();
			setContentView(R.layout.dialog_grpingrepro);
			// Not cancelable, so only the button closes the dialog.
			setCancelable(false);
			lvDlgGrInPr = (ListView) findViewById(R.id.lvDlgGrInPr);
			btSalvarGrIngreP = (Button) findViewById(R.id.btSalvarGrIngreP);
			gruIngDao = new GrupoIngreDao(new GrupoIngreTD(),
					NovoProdutoActivity.this.dataManager.getDatabase());
			ingreprodDao = new IngreprodDao(new IngreprodTD(),
					NovoProdutoActivity.this.dataManager.getDatabase());
			// The existing links are read when the dialog opens and again each time a row is
			// drawn. The list only decides which switches start checked.
			listIngrePro = ingreprodDao.getAllbyClause("codpro = " + codPro,
					null, null, null, null);
			btSalvarGrIngreP.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button only closes the dialog; every link was already written or removed
					// when its switch changed.
					dismiss();
				}
			});
			alimentaListView();
		}

		public void alimentaListView() {
			lvDlgGrInPr.setAdapter(null);
			listGrpIngre = gruIngDao.getAll();
			AdapterGrpIngrePro = new GruIngreProAdapter(listGrpIngre);
			lvDlgGrInPr.setAdapter(AdapterGrpIngrePro);
		}

		public class GruIngreProAdapter extends BaseAdapter {

			private List<GrupoIngre> lista;

			public GruIngreProAdapter(List<GrupoIngre> lista) {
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
			 * Each call inflates a new row, attaches the link listener, and then checks the switch
			 * if the product already has this ingredient group.
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final GrupoIngre dao = lista.get(position);

				View view = ((LayoutInflater) NovoProdutoActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.item_check_um, null);

				// This dialog field is overwritten by every row drawn and is only read again
				// inside this call.
				ckItemCheckUm = (CustomSwitch) view
						.findViewById(R.id.ckItemCheckUm);
				TextView tvItemCheckUm = (TextView) view
						.findViewById(R.id.tvItemCheckUm);
				tvItemCheckUm.setText(dao.getDescgringre());
				ckItemCheckUm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							try {
								Log.i("codpro", "" + codprod.getValor());
								// The COUNT guard keeps a link unique per product and group: if
								// product 5 already has group 3, checking the switch again saves
								// nothing.
								if (ingreprodDao
										.executaQueryInt("SELECT COUNT(_ID) FROM INGREPROD WHERE CODPRO = "
												+ codPro
												+ " AND CODGRINGRE = "
												+ dao.getCodgringre()) == 0) {
									Ingreprod ip = new Ingreprod();
									// The new link takes its code from ingreprodDao.max() before
									// it is saved.
									ip.setCodingreprod((long) ingreprodDao
											.max().intValue());
									ip.setCodgringre(dao.getCodgringre());
									ip.setCodpro(codPro);
									ingreprodDao.save(ip);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// Unchecking looks up the link's own code, and delete runs only when a
							// positive code is found.
							Long cod = ingreprodDao
									.executaQueryLong("SELECT CODINGREPROD FROM INGREPROD WHERE CODPRO = "
											+ codPro
											+ " AND CODGRINGRE = "
											+ dao.getCodgringre());

							if (cod > 0) {
								ingreprodDao.delete(cod);
							}
						}
					}
				});

				// Links are queried again for every row, so the starting state of each switch
				// follows what is stored at the moment the row is drawn.
				listIngrePro = ingreprodDao.getAllbyClause("codpro = ?",
						new String[]{String.valueOf(codPro)}, null, null, null);
				for (int x = 0; x < listIngrePro.size(); x++) {
					if (listIngrePro.get(x).getCodgringre()
							.equals(dao.getCodgringre())) {
						// The listener is already attached here; if setChecked notifies it, the
						// COUNT guard stops a second row being saved for a link that already
						// exists.
						ckItemCheckUm.setChecked(true);
					}
				}

				return view;
			}
		}
	}

	/**
	 * Mirrors the ingredient dialog for observation groups, storing the links in OBSPROD and
	 * reusing the same layout and view ids.
	 */
	public class DialogGruObsPro extends DroidDialog {
		ListView lvDlgGrObsPr;
		List<GrupoObs> listGrpObs = new ArrayList<GrupoObs>();
		List<Obsprod> listObsPro = new ArrayList<Obsprod>();
		Long codPro;
		GruObsProAdapter AdapterGrpObsPro;
		Button btSalvarGrObsP;
		GrupoObsDao gruObsDao;
		ObsproDao obsProDao;
		CustomSwitch ckItemCheckUm;

		public DialogGruObsPro(Context ctx, int titulo, Long codPro) {
			super(ctx, titulo);
			this.codPro = codPro;
			init();
		}

		@Override
		public void init() {
			super.init();
			setContentView(R.layout.dialog_grpingrepro);
			setCancelable(false);
			// The view ids come from dialog_grpingrepro, the layout this dialog shares with the
			// ingredient dialog.
			lvDlgGrObsPr = (ListView) findViewById(R.id.lvDlgGrInPr);
			btSalvarGrObsP = (Button) findViewById(R.id.btSalvarGrIngreP);
			gruObsDao = new GrupoObsDao(new GrupoObsTD(),
					NovoProdutoActivity.this.dataManager.getDatabase());
			obsProDao = new ObsproDao(new ObsproTD(),
					NovoProdutoActivity.this.dataManager.getDatabase());
			listObsPro = obsProDao.getAllbyClause("codpro = " + codPro, null,
					null, null, null);
			btSalvarGrObsP.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			alimentaListView();
		}

		public void alimentaListView() {
			lvDlgGrObsPr.setAdapter(null);
			listGrpObs = gruObsDao.getAll();
			AdapterGrpObsPro = new GruObsProAdapter(listGrpObs);
			lvDlgGrObsPr.setAdapter(AdapterGrpObsPro);
		}

		public class GruObsProAdapter extends BaseAdapter {

			private List<GrupoObs> lista;

			public GruObsProAdapter(List<GrupoObs> lista) {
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
				final GrupoObs dao = lista.get(position);

				View view = ((LayoutInflater) NovoProdutoActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.item_check_um, null);

				ckItemCheckUm = (CustomSwitch) view
						.findViewById(R.id.ckItemCheckUm);
				TextView tvItemCheckUm = (TextView) view
						.findViewById(R.id.tvItemCheckUm);
				tvItemCheckUm.setText(dao.getDescgrobs());
				ckItemCheckUm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							try {
								// The same uniqueness guard as for ingredients, here keyed by
								// CODPRO and CODGROBS.
								if (obsProDao
										.executaQueryInt("SELECT COUNT(_ID) FROM OBSPROD WHERE CODPRO = "
												+ codPro
												+ " AND CODGROBS = "
												+ dao.getCodgrobs()) == 0) {
									Obsprod ip = new Obsprod();
									ip.setCodobsprod((long) obsProDao
											.max().intValue());
									ip.setCodgrobs(dao.getCodgrobs());
									ip.setCodpro(codPro);
									obsProDao.save(ip);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// Only a positive CODOBSPROD found for this product and group is
							// deleted.
							Long cod = obsProDao
									.executaQueryLong("SELECT CODOBSPROD FROM OBSPROD WHERE CODPRO = "
											+ codPro
											+ " AND CODGROBS = "
											+ dao.getCodgrobs());

							if (cod > 0) {
								obsProDao.delete(cod);
							}
						}
					}
				});

				// Existing observation links are read again for each row to decide whether its
				// switch starts checked.
				listObsPro = obsProDao.getAllbyClause("codpro = ?", new String[]{String.valueOf(codPro)},
						null, null, null);
				for (int x = 0; x < listObsPro.size(); x++) {
					if (listObsPro.get(x).getCodgrobs()
							.equals(dao.getCodgrobs())) {
						ckItemCheckUm.setChecked(true);
					}
				}

				return view;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The items are added without ids, so both report the same item id and
		// onOptionsItemSelected tells them apart by title.
		menu.add("delete").setIcon(R.drawable.ic_delete)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add("confirm").setIcon(R.drawable.ic_done)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			if (item.getTitle().equals("delete")) {
				// A product can be deleted only when no ITENSPEDIDO row references it; a count of
				// 2, for example, shows the prodemuso toast and deletes nothing.
				if (produtoDao
						.executaQueryInt("SELECT COUNT(_ID) FROM ITENSPEDIDO WHERE CODPROD = "
								+ codProduto) == 0) {
					excluir();
					Intent it = new Intent(this, ProdutoActivity.class);
					// The list screen is reopened with the retorno extra set to true after a
					// delete, and after a successful save below.
					it.putExtra("retorno", true);
					startActivity(it);
				} else {
					mensagemToast(getString(R.string.prodemuso));
				}

			} else if (item.getTitle().equals("confirm")) {
				Double valor = (Double) etPreco.getValor();
				// Navigation happens only when salvar returns true; otherwise the user stays on
				// the form.
				if (salvar()) {
					Intent it = new Intent(this, ProdutoActivity.class);
					it.putExtra("retorno", true);
					startActivity(it);
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void initUi(Context context) {
		// Each field receives a label, a Produto property name and a fresh Produto through
		// setParametros; the three CustomLong fields use "long" as their label.
		etNomepro = (AnimEdittext) findViewById(R.id.etNopmePro);
		etNomepro.setParametros(true, getString(R.string.nomepro), "descrprod",
				new Produto());
		etPreco = (MoneyEdittext) findViewById(R.id.etPrecoPro);
		etPreco.setParametros(true, getString(R.string.prepro), "precoprod",
				new Produto());
		etCusto = (MoneyEdittext) findViewById(R.id.etCustoProd);
		etCusto.setParametros(true, getString(R.string.precusto), "custoprod",
				new Produto());
		etEntradaProd = (IntEdittext) findViewById(R.id.etEntradaProd);
		etEntradaProd.setParametros(true, getString(R.string.entrada),
				"entradaprod", new Produto());
		customSwitch = (CustomSwitch) findViewById(R.id.st_imprime);
		customSwitch.setParametros(true, "", "imprimeprod", new Produto());
		codgrupo = new CustomLong(this);
		codgrupo.setParametros(true, "long", "codgrupo", new Produto());
		codimp = new CustomLong(this);
		codimp.setParametros(true, "long", "codimp", new Produto());
		codprod = new CustomLong(this);
		codprod.setParametros(true, "long", "codprod", new Produto());
		spGrupo = (Spinner) findViewById(R.id.spGrupo);
	}

	@Override
	public void addComps() {
		// The order of comps is the order in which the fields are added here.
		comps.add(etNomepro);
		comps.add(etPreco);
		comps.add(etCusto);
		comps.add(customSwitch);
		comps.add(codgrupo);
		comps.add(codimp);
		comps.add(codprod);
		comps.add(etPreco);
		comps.add(etEntradaProd);
	}

	@Override
	public void excluir() {
		super.excluir();
	}

	@Override
	public boolean salvar() {
		return super.salvar();
	}

	@Override
	public boolean incluirBd() {
		// Hands a new Produto and produtoDao to setDao, and returns its result.
		return setDao(new Produto(), produtoDao);
	}

	@Override
	public boolean excluirBd() {
		// Deletes the row keyed by codProduto and returns whether the DAO reports success.
		return produtoDao.delete(codProduto);
	}

	@Override
	public void alterar() {
		super.alterar();
	}

	/**
	 * Takes a View, which matches the signature of a click handler; it only shows the promotional
	 * price message.
	 */
	public void msgprecopromo(View v) {
		mensagemToast(getString(R.string.msgprecopromo));
	}
	
	@Override
	public void onBackPressed() {
		// Both back and Up (through onOptionsItemSelected) open CadastrosActivity and finish this
		// form.
		Intent intent = new Intent(this, CadastrosActivity.class);
		startActivity(intent);
		finish();
	}

}
