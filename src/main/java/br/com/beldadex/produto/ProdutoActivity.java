/*
 * Shows products grouped into tabs, one page for each product group, with the groups sorted by
 * ordemgrupo. Each page is a ListaProdFrag built from the page position and the group code. The
 * plus menu item opens NovoProdutoActivity with zero codes to create a product, and back or Up
 * returns to CadastrosActivity.
 */
package br.com.beldadex.produto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import br.com.beldadex.R;
import br.com.beldadex.activity.CadastrosActivity;
import br.com.beldadex.dao.GrupoProdDao;
import br.com.beldadex.model.GrupoProd;
import br.com.beldadex.td.GrupoProdTD;

import com.astuetz.PagerSlidingTabStrip;

import componentes.DroidActivity;

import java.util.List;

public class ProdutoActivity extends DroidActivity {
		
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	GrupoProdDao grupoProdDao;
	List<GrupoProd> grupoProdList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_produto);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		grupoProdDao = new GrupoProdDao(new GrupoProdTD(), dataManager.getDatabase());		
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabsprod);
		pager = (ViewPager) findViewById(R.id.pagerprod);
		// Sorting by ordemgrupo sets the order of the tabs.
		grupoProdList = grupoProdDao.getAllbyClause(null, null, null, null, "ordemgrupo");
		
		tabs.setTextColor(0xFFFFFFFF);
		tabs.setIndicatorColor(0xFFFFFFFF);
		// Tab text, indicator and divider are set to opaque white; the pager receives an adapter
		// only when at least one group exists, so with no groups no pages are shown.
		tabs.setDividerColor(0xFFFFFFFF);		if (!grupoProdList.isEmpty()) {			adapter = new MyPagerAdapter(getSupportFragmentManager(), grupoProdList);			pager.setAdapter(adapter);			tabs.setViewPager(pager);		}				
		setTitle("Produto");
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
	    }
	
	/**
	 * Serves one page per group in lista, titled with the group's descgrupo.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		List<GrupoProd> lista;
		private final String[] TITLES = { "Categories", "Home", "Top Paid", "Top Free", "Top Grossing", "Top New Paid", "Top New Free", "Trending" };
		
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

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
			// Builds each page from its position and the group's code.
			GrupoProd p = lista.get(position);			Log.i("afaLog", "GRUPO" + p.getCodgrupo());			new ListaProdFrag();			 return ListaProdFrag.newInstance(position, p.getCodgrupo());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("plus").setIcon(R.drawable.ic_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			// The menu item has no id, so it is identified by its title "plus".
			if (item.getTitle().equals("plus")) {
				Intent it = new Intent(this, NovoProdutoActivity.class);
				// Zero codes tell NovoProdutoActivity to reserve a new product code, and no group
				// is preselected in its spinner.
				it.putExtra("codgrupo", 0);
				it.putExtra("codpro", 0);
				startActivity(it);					
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		// Returns to CadastrosActivity and finishes this screen rather than popping the back
		// stack.
		Intent intent = new Intent(this, CadastrosActivity.class);
		startActivity(intent);
		finish();
	}
}
