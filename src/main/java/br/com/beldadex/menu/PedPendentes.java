/*
 * Shows the orders whose status is 1 in a grid, one card per order, and opens one of them when
 * tapped. onCreate sets the layout, builds the order DAO, binds the grid in initUi and only then
 * fills it, because alimentaGridView needs both the DAO and the grid. Each card is built by
 * PedPenAdaptador, which queries the order's items, their added or removed ingredients and their
 * notes, and resolves names through the lookup helpers of the outer activity. Tapping a card sends
 * tablet-sized screens to MenuActivity with the order and table details, and other screens to
 * PedConfirma.
 */
package br.com.beldadex.menu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.activity.MainActivity;
import br.com.beldadex.dao.ClienteDao;
import br.com.beldadex.dao.IngredientesDao;
import br.com.beldadex.dao.IngreitpedDao;
import br.com.beldadex.dao.ItensPedidoDao;
import br.com.beldadex.dao.MesasDao;
import br.com.beldadex.dao.ObsItPedDao;
import br.com.beldadex.dao.PedidoDao;
import br.com.beldadex.dao.ProdutoDao;
import br.com.beldadex.model.Cliente;
import br.com.beldadex.model.Ingreitped;
import br.com.beldadex.model.ItensPedido;
import br.com.beldadex.model.Mesas;
import br.com.beldadex.model.ObsItPed;
import br.com.beldadex.model.Pedido;
import br.com.beldadex.td.ClienteTD;
import br.com.beldadex.td.IngredientesTD;
import br.com.beldadex.td.IngreitpedTD;
import br.com.beldadex.td.ItensPedidoTD;
import br.com.beldadex.td.MesasTD;
import br.com.beldadex.td.ObsItPedTD;
import br.com.beldadex.td.PedidoTD;
import br.com.beldadex.td.ProdutoTD;

import componentes.DroidActivity;
import componentes.UiActivity;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import util.NewMG;

public class PedPendentes extends DroidActivity implements UiActivity {
	PedidoDao pedidoDao;
	/**
	 * Set only by a grid tap, and read by excluirBd and the tap handler.
	 */
	Pedido pedido;
	GridViewWithHeaderAndFooter gvPedPen;
	List<Pedido> listPedido = new ArrayList<Pedido>();
	PedPenAdaptador adapterPedPen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pedpend);
		// When the screen-size helper reports 10 the screen is locked to landscape, and any other
		// value locks it to portrait; the same test picks the target screen on tap.
		if (NewMG.pegaPolegadasDisp(getWindowManager()).equals(10)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// dataManager comes from DroidActivity, and this DAO must exist before alimentaGridView
		// runs its query.
		pedidoDao = new PedidoDao(new PedidoTD(), dataManager.getDatabase());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initUi(this);
		alimentaGridView();
	}

	private void alimentaGridView() {
		// Detaching the old adapter first makes the grid drop the cards of any previous load
		// before the new list is attached.
		gvPedPen.setAdapter(null);
		// Only the filter clause is given; the null arguments leave the remaining query options
		// unset.
		listPedido = pedidoDao.getAllbyClause("statusped = 1", null, null, null, null);
		adapterPedPen = new PedPenAdaptador(this, listPedido);
		gvPedPen.setAdapter(adapterPedPen);
	}

	@Override
	public boolean incluirBd() {
		return setDao(new Pedido(), pedidoDao);
	}

	@Override
	public boolean excluirBd() {
		// Deletes the order most recently tapped in the grid.
		return pedidoDao.delete(pedido.getCodped());
	}

	@Override
	public void initUi(Context ctx) {
		gvPedPen = (GridViewWithHeaderAndFooter) findViewById(R.id.gvPedPen);
		gvPedPen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions index listPedido, the same list handed to the adapter, so the tapped
				// card and the chosen order match.
				pedido = listPedido.get(position);
				if (NewMG.pegaPolegadasDisp(getWindowManager()).equals(10)) {
					Intent it;
					// The extras mark the order as open, carry its order and table codes plus the
					// table's display name, and pass false as the table status.
					it = new Intent(PedPendentes.this, MenuActivity.class);
					it.putExtra("aberta", true);
					it.putExtra("codped", pedido.getCodped());
					it.putExtra("codmesa", pedido.getCodmesa());
					it.putExtra("nomemesa", getDescMesa(pedido.getCodmesa()));
					it.putExtra("statusmesa", false);
					startActivity(it);
				} else {
					// Other screen sizes go to a confirmation screen with only the order code and
					// view type 1.
					Intent it = new Intent(PedPendentes.this, PedConfirma.class);
					it.putExtra("codped", pedido.getCodped());
					it.putExtra("tipotela", 1);
					startActivity(it);
				}
			}
		});
	}

	@Override
	public void addComps() {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean actReturn = true;
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// Up goes explicitly to MainActivity and finishes this screen, so it does not stay on
			// the back stack.
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			this.finish();
		} else {
			actReturn = super.onOptionsItemSelected(item);
		}
		return actReturn;
	}

	/**
	 * Codes other than 2000 are looked up in the tables DAO, with a new DAO built on each call;
	 * the matching row's descmesa is returned.
	 */
	public String getDescMesa(Long cod) {
		String retornoDescricao = "";
		// table code 2000 stands for delivery orders
		if (cod.longValue() == 2000L) {
			retornoDescricao = "Delivery";
		} else {
			MesasDao mesasDao = new MesasDao(new MesasTD(), dataManager.getDatabase());
			Mesas mesa = mesasDao.get(cod);
			retornoDescricao = mesa.descmesa;
		}
		return retornoDescricao;
	}

	/**
	 * Like the ingredient and client helpers below, builds a fresh DAO on each call and reads one
	 * row by code; the adapter calls these once per item, ingredient and delivery order.
	 */
	public String getDescProd(Long cod) {
		ProdutoDao prodDao = new ProdutoDao(new ProdutoTD(), dataManager.getDatabase());
		return prodDao.get(cod).getDescrprod();
	}

	public String getDescIngre(Long cod) {
		IngredientesDao ingDao = new IngredientesDao(new IngredientesTD(), dataManager.getDatabase());
		return ingDao.get(cod).getDescingre();
	}

	public Cliente getCli(Long cod) {
		ClienteDao cliDao = new ClienteDao(new ClienteTD(), dataManager.getDatabase());
		return cliDao.get(cod);
	}

	public class PedPenAdaptador extends BaseAdapter {
		private Context context;
		public List<Pedido> lista;
		ItensPedidoDao itensPedidoDao;
		IngreitpedDao itensIngreItDao;
		ObsItPedDao itensObsItDao;

		/**
		 * The three DAOs are created once per adapter and reused for every card that getView
		 * builds.
		 */
		public PedPenAdaptador(Context context, List<Pedido> lista) {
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
			// The row position doubles as the id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int posicao, View convertView, ViewGroup parent) {
			Pedido p = lista.get(posicao);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new view is inflated on every call instead of reusing convertView, so the
			// TextViews appended below always start from the layout's empty containers.
			View view = inflater.inflate(R.layout.item_pedpen, null);
			TextView tvNomeMesaPedPen = (TextView) view.findViewById(R.id.tvNomeMesaPedPen);
			TextView tvDataPedPen = (TextView) view.findViewById(R.id.tvDataPedPen);
			LinearLayout llDeliveryPedPen = (LinearLayout) view.findViewById(R.id.llDeliveryPedPen);
			LinearLayout linearItensPed = (LinearLayout) view.findViewById(R.id.linearItensPed);
			LinearLayout linearObsPed = (LinearLayout) view.findViewById(R.id.linearObsPed);
			TextView tvTotalPedPen = (TextView) view.findViewById(R.id.tvTotalPedPen);
			// Delivery orders (table code 2000) get the client's name, phone, address and a 550 by
			// 2 pixel separator line above the item list.
			if (p.getCodmesa().equals(2000L)) {
				Cliente cliDel = getCli(p.getCodcli());
				TextView tvNomeCliDel = new TextView(PedPendentes.this);
				TextView tvTelCliDel = new TextView(PedPendentes.this);
				TextView tvEndCliDel = new TextView(PedPendentes.this);
				TextView tvSeparador = new TextView(PedPendentes.this);
				llDeliveryPedPen.addView(tvNomeCliDel);
				llDeliveryPedPen.addView(tvTelCliDel);
				llDeliveryPedPen.addView(tvEndCliDel);
				llDeliveryPedPen.addView(tvSeparador, 550, 2);
				tvNomeCliDel.setText(getString(R.string.nome) + ": " + cliDel.getNomecli());
				tvTelCliDel.setText(getString(R.string.fone) + ": " + cliDel.getTelefonecli());
				// An empty complement shows only the address, otherwise the two are joined as
				// "address - complement", e.g. "Rua A, 10 - apto 3".
				if (cliDel.getCompcli().equals("")) {
					tvEndCliDel.setText(getString(R.string.endereco) + ": " + cliDel.getEndcli());
				} else {
					tvEndCliDel.setText(getString(R.string.endereco) + ": " + cliDel.getEndcli() + " - "
							+ cliDel.getCompcli());
				}
				tvSeparador.setBackgroundResource(R.drawable.bg_separador);
			}
			// Each order triggers one item query, then one ingredient query and one note query per
			// item, plus name lookups, all inside getView.
			List<ItensPedido> listaItPed = itensPedidoDao.getAllbyClause("codped = " + p.getCodped(), null, null, null, null);
			for (ItensPedido iPed : listaItPed) {
				TextView tvItem = new TextView(PedPendentes.this);
				linearItensPed.addView(tvItem);
				tvItem.setText(iPed.getQtdeitped() + " - " + getDescProd(iPed.getCodprod()));
				List<Ingreitped> listaItIng = itensIngreItDao.getAllbyClause("coditped = " + iPed.getCoditped(), null, null, null, null);
				for (Ingreitped ing : listaItIng) {
					TextView tvItem2 = new TextView(PedPendentes.this);
					linearItensPed.addView(tvItem2);
					// Ingredient type 1 is shown as added ("com"), and every other type as removed
					// ("sem"), indented under the product line.
					if (ing.getTipoIngre().equals(1)) {
						tvItem2.setText("         " + getString(R.string.com) + " "
								+ getDescIngre(ing.getCodingre()));
					} else {
						tvItem2.setText("         " + getString(R.string.sem) + " "
								+ getDescIngre(ing.getCodingre()));
					}
				}
				// Notes go to the separate notes container, so they are listed after all items
				// rather than beneath the item they belong to.
				List<ObsItPed> listaItObs = itensObsItDao.getAllbyClause("coditped = " + iPed.getCoditped(), null, null, null, null);
				for (ObsItPed obs : listaItObs) {
					TextView tvItem2 = new TextView(PedPendentes.this);
					linearObsPed.addView(tvItem2);
					tvItem2.setText("      Obs: " + obs.getNomeObs());
				}
			}
			// The header fields are filled last; table 2000 shows "Delivery", and the total is
			// formatted as money by the shared helper.
			tvNomeMesaPedPen.setText(getDescMesa(p.getCodmesa()));
			tvDataPedPen.setText(NewMG.pegaHoraData(p.getDataped()));
			tvTotalPedPen.setText(NewMG.doubleParaStringTextMoney(PedPendentes.this, p.getTotalped()));
			return view;
		}

	}
}
