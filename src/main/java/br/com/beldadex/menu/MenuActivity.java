package br.com.beldadex.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import br.com.beldadex.R;
import br.com.beldadex.dao.GrupoProdDao;
import br.com.beldadex.dao.ItensPedidoDao;
import br.com.beldadex.dao.PedidoDao;
import br.com.beldadex.model.GrupoProd;
import br.com.beldadex.model.Pedido;
import br.com.beldadex.td.GrupoProdTD;
import br.com.beldadex.td.ItensPedidoTD;
import br.com.beldadex.td.PedidoTD;

import com.astuetz.PagerSlidingTabStrip;

import componentes.DroidActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.NewMG;

/**
 * The menu of one order: a tab per product group, in ordemgrupo order, each page a
 * SuperAwesomeCardFragment. A table that was not open yet (aberta false) gets its order here. On
 * tablets the layout also holds the side panel the pages fill; on phones the action bar leads to
 * PedConfirma.
 */
public class MenuActivity extends DroidActivity {

	/** Holders the pages register as items and ingredients are picked. */
	public static List<SuperAwesomeCardFragment.MyExpandableItemAdapter.MyGroupViewHolder> listGroupHolder = new ArrayList<>();
	public static List<SuperAwesomeCardFragment.MyExpandableItemAdapter.MyChildViewHolder> listGroupChildHolder = new ArrayList<>();
	public static int lastGroupPosition;

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	GrupoProdDao grupoProdDao;
	PedidoDao pedidoDao;
	ItensPedidoDao itensPedidoDao;
	List<GrupoProd> grupoProdList;

	Long codMesa, codPedido;
	String nomeMesa;
	Boolean statusMesa, delivery;
	/** Highest item code before this screen opened: PedConfirma drops the items above it when left. */
	Long ultimoCodPedAntesAbrirTela;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		listGroupHolder.clear();
		listGroupChildHolder.clear();
		lastGroupPosition = 0;

		grupoProdDao = new GrupoProdDao(new GrupoProdTD(), dataManager.getDatabase());
		pedidoDao = new PedidoDao(new PedidoTD(), dataManager.getDatabase());
		itensPedidoDao = new ItensPedidoDao(new ItensPedidoTD(), dataManager.getDatabase());
		ultimoCodPedAntesAbrirTela = itensPedidoDao.executaQueryLong("SELECT MAX(CODITPED) FROM ITENSPEDIDO");

		Bundle extras = getIntent().getExtras();
		codMesa = extras.getLong("codmesa");
		nomeMesa = extras.getString("nomemesa");
		codPedido = extras.getLong("codped");
		statusMesa = extras.getBoolean("statusmesa", true);
		delivery = extras.getBoolean("delivery", false);
		if (!extras.getBoolean("aberta")) {
			abrePedido();
		}
		setTitle(nomeMesa);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabsmenu);
		pager = (ViewPager) findViewById(R.id.pagermenu);
		grupoProdList = grupoProdDao.getAllbyClause(null, null, null, null, "ordemgrupo");
		tabs.setTextColor(0xFFFFFFFF);
		tabs.setIndicatorColor(0xFFFFFFFF);
		tabs.setDividerColor(0xFFFFFFFF);
		if (!grupoProdList.isEmpty()) {
			adapter = new MyPagerAdapter(getSupportFragmentManager(), grupoProdList);
			pager.setAdapter(adapter);
			tabs.setViewPager(pager);
		}
	}

	/**
	 * The open order of the table, as DeliveryActivity opens one: status 1, table type 1, the
	 * 'Consumidor Final' client (1), user 1, zero values.
	 */
	void abrePedido() {
		codPedido = (long) pedidoDao.max().intValue();
		Pedido ped = new Pedido();
		ped.setCodped(codPedido);
		ped.setDataped(new Date());
		ped.setSubtotalped(0.00);
		ped.setTotalped(0.00);
		ped.setDescontoped(0.00);
		ped.setStatusped(1);
		ped.setTipoped(1);
		ped.setCodcli(1L);
		ped.setTiporecped(0);
		ped.setCodusu(1L);
		ped.setObsped("");
		ped.setVlracresped(0.00);
		ped.setCodmesa(codMesa);
		try {
			pedidoDao.save(ped);
		} catch (Exception e) {
			e.printStackTrace();
			mensagemToast(getString(R.string.erroPedido));
		}
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		List<GrupoProd> lista;

		public MyPagerAdapter(FragmentManager fm, List<GrupoProd> lista) {
			super(fm);
			this.lista = lista;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return lista.get(position).getDescgrupo();
		}

		@Override
		public int getCount() {
			return lista.size();
		}

		@Override
		public Fragment getItem(int position) {
			return SuperAwesomeCardFragment.newInstance(position, lista.get(position).getCodgrupo(), codPedido, statusMesa, codMesa);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Tablets confirm in the side panel.
		if (!NewMG.pegaPolegadasDisp(getWindowManager()).equals(10)) {
			menu.add(R.string.confped).setIcon(R.drawable.ic_action).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		if (item.getTitle().equals(getString(R.string.confped))) {
			Intent it = new Intent(this, PedConfirma.class);
			it.putExtra("codped", codPedido);
			it.putExtra("tipotela", 0);
			it.putExtra("ultimoCodPedAntesAbrirTela", ultimoCodPedAntesAbrirTela);
			startActivity(it);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * An order left with no items is dropped and its table freed, as PedConfirma does.
	 */
	@Override
	public void onBackPressed() {
		if (itensPedidoDao.executaQueryInt("SELECT COUNT(_ID) FROM ITENSPEDIDO WHERE CODPED = " + codPedido) == 0) {
			pedidoDao.delete(codPedido);
			if (!delivery) {
				pedidoDao.executaSql("UPDATE MESAS SET STATUSMESA = 0 WHERE CODMESA = " + codMesa);
			}
		}
		super.onBackPressed();
	}
}
