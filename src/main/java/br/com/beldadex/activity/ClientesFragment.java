/*
 * Lists the stored clients other than the one named 'Consumidor Final', filters them by name as
 * the user types, and opens ClienteCadAct either empty for a new client or with a chosen client
 * for editing. Tapping a client's name opens a dialog that rebuilds that client's order history:
 * each order with its items, the ingredients added or removed per item, and the item observations.
 * onCreateView binds the views in initUi, then creates clienteDao, then fills the list, because
 * alimentaListView needs both lvClientes and clienteDao. clienteList is shared between the list
 * refreshes, the search watcher and the row click handlers, which all index it by row position.
 */
package br.com.beldadex.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.cliente.ClienteCadAct;
import br.com.beldadex.dao.ClienteDao;
import br.com.beldadex.dao.IngredientesDao;
import br.com.beldadex.dao.IngreitpedDao;
import br.com.beldadex.dao.ItensPedidoDao;
import br.com.beldadex.dao.ObsItPedDao;
import br.com.beldadex.dao.PedidoDao;
import br.com.beldadex.dao.ProdutoDao;
import br.com.beldadex.model.Cliente;
import br.com.beldadex.model.Ingreitped;
import br.com.beldadex.model.ItensPedido;
import br.com.beldadex.model.ObsItPed;
import br.com.beldadex.model.Pedido;
import br.com.beldadex.td.ClienteTD;
import br.com.beldadex.td.IngredientesTD;
import br.com.beldadex.td.IngreitpedTD;
import br.com.beldadex.td.ItensPedidoTD;
import br.com.beldadex.td.ObsItPedTD;
import br.com.beldadex.td.PedidoTD;
import br.com.beldadex.td.ProdutoTD;

import componentes.AnimEdittext;
import componentes.DroidFragment;
import componentes.UiActivity;

import java.util.List;

import util.GourmetLibrary;
import util.NewMG;

public class ClientesFragment extends DroidFragment implements UiActivity {

	static String TAG = "afaLog";
	/**
	 * Current rows shown in lvClientes; it is replaced on every refresh or search, together with a
	 * new adapter built from it, so a row position always indexes this list.
	 */
	List<Cliente> clienteList;
	ClienteAdapter clienteAdapter;
	GourmetLibrary gourmetLibrary;
	ClienteDao clienteDao;
	View v;
	ListView lvClientes;
	ImageButton imBtNovoCli;
	AnimEdittext etPesquisaNomeCli;
	Boolean historicoPedidos, premium;

	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	/**
	 * Stores both strings in the argument Bundle under ARG_PARAM1 and ARG_PARAM2 before returning
	 * the new fragment.
	 */
	public static ClientesFragment newInstance(String param1, String param2) {
		ClientesFragment fragment = new ClientesFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		Log.i("T-T", "T-T");
		return fragment;
	}

	/**
	 * Android recreates fragments through a public no-argument constructor, so this must stay.
	 */
	public ClientesFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater
				.inflate(R.layout.fragment_cliente, container,
						false);
		
		// Forces landscape when NewMG.pegaPolegadasDisp returns 10 and portrait for every other
		// value.
		if(NewMG.pegaPolegadasDisp(getActivity().getWindowManager()).equals(10)){

			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		}else{
			
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
		}

		gourmetLibrary = GourmetLibrary.getInstance();

		initUi(getActivity());
		// Built after initUi and before alimentaListView; swapping these steps would leave the
		// list refresh with no DAO.
		clienteDao = new ClienteDao(new ClienteTD(), dataManager.getDatabase());

		alimentaListView();

		// Re-queries the database on every keystroke instead of filtering the loaded list.
		etPesquisaNomeCli.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The old adapter is detached before the query so the list never shows rows from
				// the previous list while clienteList is replaced.
				lvClientes.setAdapter(null);
				
				// quotes doubled so the search text stays a SQL literal
				clienteList = clienteDao
						.getAllbyClause(
								"nomecli !='Consumidor Final' and nomecli like '%"
										+ s.toString().replace("'", "''") + "%'", null, null, null, null);
				clienteAdapter = new ClienteAdapter(clienteList);
				lvClientes.setAdapter(clienteAdapter);
				
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

		});

		return v;
	}

	@Override
	public void initUi(Context ctx) {

		// These lookups need v, so initUi only works after onCreateView has inflated the layout.
		lvClientes = (ListView) v.findViewById(R.id.lvClientes);
		imBtNovoCli = (ImageButton) v.findViewById(R.id.imBtNovoCli);
		etPesquisaNomeCli = (AnimEdittext) v
				.findViewById(R.id.etPesquisaNomeCli);

		etPesquisaNomeCli.setParametros(false, getString(R.string.nome), "",
				new Cliente());

		imBtNovoCli.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chamaCadCli();
			}
		});
	}

	@Override
	public void addComps() {

	}

	@Override
	public void onResume() {
		// Reloading here means a client created or edited in ClienteCadAct appears when the user
		// returns to this screen.
		super.onResume();

		alimentaListView();

	}

	/**
	 * Loads every client except 'Consumidor Final' and installs a new adapter over the result; it
	 * is called once at creation and again on each resume.
	 */
	public void alimentaListView() {

		
		lvClientes.setAdapter(null);
		
		clienteList = clienteDao.getAllbyClause(
				"nomecli !='Consumidor Final'", null, null, null, null);
		clienteAdapter = new ClienteAdapter(clienteList);
		lvClientes.setAdapter(clienteAdapter);

	}

	/**
	 * Supplies one row per client from the list it was given; getCount sets the row count and
	 * getView builds each row.
	 */
	public class ClienteAdapter extends BaseAdapter {

		private List<Cliente> lista;

		public ClienteAdapter(List<Cliente> lista) {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A fresh item_cliente row is inflated on every call and wired with three click
			// targets: the edit button, the name text and the row container.
			Cliente dao = lista.get(position);
			LayoutInflater layoutInflater;
			layoutInflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.item_cliente, null);

			ImageButton ibEditarCliente = (ImageButton) view
					.findViewById(R.id.ibEditarCliente);
			TextView tvNome = (TextView) view
					.findViewById(R.id.tvNomeClienteList);
			RelativeLayout rlNomeCliList = (RelativeLayout) view
					.findViewById(R.id.rlNomeCliList);

			tvNome.setText(dao.getNomecli());

			ibEditarCliente.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// cli is the same object held in clienteList, so copying codcli into codigo
					// also changes the listed entry before it is sent to the editor.
					Cliente cli = clienteList.get(position);
					cli.setCodigo(clienteList.get(position).getCodcli());
					chamaCadCliAltera(cli);

				}
			});

			tvNome.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					historicoPedidos = true;

					if (historicoPedidos) {

						// Passes the tapped row's client code and name so the dialog can query and
						// title the history.
						Dialog dlg = new DialogPedidosCliente(
								getActivity(),
								clienteList.get(position).getCodcli(),
								clienteList.get(position).getNomecli());

						dlg.show();

					}

				}
			});

			// Taps on the row container open the same history dialog as taps on the name text.
			rlNomeCliList.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					historicoPedidos = true;

					if (historicoPedidos) {

						Dialog dlg = new DialogPedidosCliente(
								getActivity(),
								clienteList.get(position).getCodcli(),
								clienteList.get(position).getNomecli());

						dlg.show();

					}

				}
			});

			return view;

		}

	}

	/**
	 * Shows one client's order history; the code and name given to the constructor are only used
	 * once onCreate runs at show time.
	 */
	public class DialogPedidosCliente extends Dialog {

		Long codCli;
		String nomeCli;
		PedidoDao pedidoDao;
		List<Pedido> pedidoList;
		ListView lvHistPedCli;
		HPedCliAdapter hPedCliAdapter;
		TextView tvNomeCliHPC, tvNotPedCli;

		public DialogPedidosCliente(Context context, Long codCli,
				String nomeCli) {
			super(context);
			this.codCli = codCli;
			this.nomeCli = nomeCli;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Android requires window features to be requested before setContentView, so this
			// order must be kept.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_histpedcli);
			tvNomeCliHPC = (TextView) findViewById(R.id.tvNomeCliHPC);
			tvNotPedCli = (TextView) findViewById(R.id.tvNotPedCli);
			lvHistPedCli = (ListView) findViewById(R.id.lvHistPedCli);
			pedidoDao = new PedidoDao(new PedidoTD(), dataManager.getDatabase());

			tvNomeCliHPC.setText(nomeCli);

			// Selects all orders whose codcli equals the client's code.
			pedidoList = pedidoDao.getAllbyClause("codcli = " + codCli, null,
					null, null, null);

			hPedCliAdapter = new HPedCliAdapter(pedidoList);
			lvHistPedCli.setAdapter(hPedCliAdapter);

			// With no orders the list stays empty and the tvNotPedCli notice is made visible
			// instead.
			if(pedidoList.isEmpty()){
				
				tvNotPedCli.setVisibility(TextView.VISIBLE);
				
			}

		}

	}

	/**
	 * Builds one history row per order; the three DAOs are created once per adapter and reused for
	 * every row's item, ingredient and observation queries.
	 */
	public class HPedCliAdapter extends BaseAdapter {

		private List<Pedido> lista;
		ItensPedidoDao itensPedidoDao;
		IngreitpedDao itensIngreItDao;
		ObsItPedDao itensObsItDao;

		public HPedCliAdapter(List<Pedido> lista) {
			this.lista = lista;

			itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(),
					dataManager.getDatabase());
			itensIngreItDao = new IngreitpedDao(new IngreitpedTD(),
					dataManager.getDatabase());
			itensObsItDao = new ObsItPedDao(new ObsItPedTD(),
					dataManager.getDatabase());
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			Pedido dao = lista.get(position);
			LayoutInflater layoutInflater;
			layoutInflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.item_hpedcli, null);

			TextView tvDataHPC = (TextView) view.findViewById(R.id.tvDataHPC);
			LinearLayout llItensHPC = (LinearLayout) view
					.findViewById(R.id.llItensHPC);
			TextView tvTotalHPC = (TextView) view.findViewById(R.id.tvTotalHPC);

			// Date and total are both formatted through NewMG using the activity context.
			tvDataHPC.setText(NewMG.dataHoraImp(getActivity(), dao.getDataped()));
			tvTotalHPC.setText(getString(R.string.total) + ": "
					+ NewMG.doubleParaStringTextMoney(getActivity(), dao.getTotalped()));

			// The item lines are appended to llItensHPC in a fixed order: an item line, then its
			// ingredient lines, then its observation lines, then the next item.
			List<ItensPedido> listItens = itensPedidoDao.getAllbyClause(
					"codped = " + dao.getCodped(), null, null, null, null);

			for (ItensPedido iPed : listItens) {

				RelativeLayout rl = new RelativeLayout(getActivity());
				TextView tvItem = new TextView(getActivity());
				TextView tvItemVlr = new TextView(getActivity());

				// Text size is 27 when NewMG.pegaPolegadasDisp returns 10, 25 when it returns 7,
				// and left at the default for any other value.
				if(NewMG.pegaPolegadasDisp(getActivity().getWindowManager()).equals(10)){
					
					tvItem.setTextSize(27);
					tvItemVlr.setTextSize(27);
					
				}else if(NewMG.pegaPolegadasDisp(getActivity().getWindowManager()).equals(7)){
					
					tvItem.setTextSize(25);
					tvItemVlr.setTextSize(25);
					
				}

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// tvItem has no id set, so getId() returns View.NO_ID (-1), which equals
				// RelativeLayout.TRUE; the value therefore aligns to the row's right edge while
				// tvItem stays at the left.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, tvItem.getId());
				tvItemVlr.setLayoutParams(params);

				rl.addView(tvItem);
				rl.addView(tvItemVlr);
				llItensHPC.addView(rl);

				// An item with quantity 2 reads "2 - " followed by the product description.
				tvItem.setText(iPed.getQtdeitped() + " - "
						+ getDescProd(iPed.getCodprod()));
				tvItemVlr.setText(NewMG.doubleParaStringTextMoney(getActivity(),
						iPed.getTotalitped()));

				List<Ingreitped> ingreItpedList;

				ingreItpedList = itensIngreItDao.getAllbyClause("coditped = "
						+ iPed.getCoditped(), null, null, null, null);

				for (Ingreitped ing : ingreItpedList) {

					TextView tvItem2 = new TextView(getActivity());
					llItensHPC.addView(tvItem2);
					
					if(NewMG.pegaPolegadasDisp(getActivity().getWindowManager()).equals(10)){
						
						tvItem2.setTextSize(27);
						
					}else if(NewMG.pegaPolegadasDisp(getActivity().getWindowManager()).equals(7)){
						
						tvItem2.setTextSize(23);
						
					}

					// A tipoIngre of 1 prints the "com" string before the ingredient name; every
					// other value prints the "sem" string, each indented by nine spaces under its
					// item.
					if (ing.getTipoIngre().equals(1)) {

						tvItem2.setText("         " + getString(R.string.com)
								+ " " + getDescIngre(ing.getCodingre()));

					} else {

						tvItem2.setText("         " + getString(R.string.sem)
								+ " " + getDescIngre(ing.getCodingre()));

					}

				}
				
				List<ObsItPed> obsItPedList;
				
				obsItPedList = itensObsItDao.getAllbyClause("coditped = "
						+ iPed.getCoditped(), null, null, null, null);

				for (ObsItPed obs : obsItPedList) {

					TextView tvItem2 = new TextView(getActivity());
					llItensHPC.addView(tvItem2);
					
					if(NewMG.pegaPolegadasDisp(getActivity().getWindowManager()).equals(10)){
						
						tvItem2.setTextSize(27);
						
					}else if(NewMG.pegaPolegadasDisp(getActivity().getWindowManager()).equals(7)){
						
						tvItem2.setTextSize(23);
						
					}
					
					// Observation lines are indented by six spaces and prefixed with "Obs: ".
					tvItem2.setText("      Obs: " + obs.getNomeObs());

				}

			}

			return view;
		}

		/**
		 * Opens a new ProdutoDao on each call and returns the description of the product with the
		 * given code.
		 */
		public String getDescProd(Long cod) {

			ProdutoDao dao = new ProdutoDao(new ProdutoTD(),
					dataManager.getDatabase());
			return dao.get(cod).getDescrprod();

		}

		/**
		 * Opens a new IngredientesDao on each call and returns the description of the ingredient
		 * with the given code.
		 */
		public String getDescIngre(Long cod) {

			IngredientesDao dao = new IngredientesDao(new IngredientesTD(),
					dataManager.getDatabase());
			return dao.get(cod).getDescingre();

		}

	}

	/**
	 * Starts ClienteCadAct with no extras, the case used for registering a new client.
	 */
	public void chamaCadCli() {

		Intent i = new Intent(getActivity(), ClienteCadAct.class);
		startActivity(i);

	}

	/**
	 * Sends the client under the key "objeto"; putSerializable requires Cliente to be
	 * Serializable.
	 */
	public void chamaCadCliAltera(Cliente cli) {

		Intent i = new Intent(getActivity(), ClienteCadAct.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("objeto", cli);
		i.putExtras(bundle);
		getActivity().startActivity(i);

	}

}
