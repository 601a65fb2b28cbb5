package br.com.beldadex;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.Date;

import br.com.beldadex.dao.CaixaDao;
import br.com.beldadex.model.Caixa;
import br.com.beldadex.td.CaixaTD;
import util.DataManager;
import util.Scripts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the order flow: the seeded database, the open cash register, menus and views. */
public class Pdv {

	public static SQLiteDatabase db() {
		return new DataManager(RuntimeEnvironment.getApplication()).getDatabase();
	}

	/** The seed data ConcluiActivity runs on first use. */
	public static void seed() {
		CaixaDao dao = new CaixaDao(new CaixaTD(), db());
		for (String sql : Scripts.INICIAL) {
			dao.executaSql(sql);
		}
	}

	/** The opening movement (type 40) CaixaActivity writes. */
	public static void abreCaixa() throws Exception {
		Caixa c = new Caixa();
		c.setCodmovcaixa(1L);
		c.setDescrimovcaixa("Abertura");
		c.setDatamovcaixa(new Date());
		c.setValormovcaixa(0.0);
		c.setTipomovcaixa(40);
		c.setTiporecmovcaixa(0);
		new CaixaDao(new CaixaTD(), db()).save(c);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the options-menu item with that title, as a tap on it. */
	public static void menu(Activity a, String titulo) {
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (titulo.equals(String.valueOf(item.getTitle()))) {
				a.onOptionsItemSelected(item);
				idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + titulo);
	}

	/** The first view under v that shows this text. */
	public static View comTexto(View v, String texto) {
		if (v instanceof TextView && texto.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = comTexto(((ViewGroup) v).getChildAt(i), texto);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/** Every text shown under v, one a line. */
	public static String textos(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(textos(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** The activity a started last, which must be of that class. */
	public static Intent proxima(Activity a, Class<?> esperada) {
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(esperada.getName(), it.getComponent().getClassName());
		return it;
	}

	/** The shown row of a list that holds this text. */
	public static View linha(ViewGroup lista, String texto) {
		for (int i = 0; i < lista.getChildCount(); i++) {
			if (comTexto(lista.getChildAt(i), texto) != null) {
				return lista.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + texto);
	}

	/** Turns the menu's pager to that group and gives its product list. */
	public static RecyclerView pagina(FragmentActivity menu, int pos) {
		((ViewPager) menu.findViewById(R.id.pagermenu)).setCurrentItem(pos, false);
		idle();
		return (RecyclerView) menu.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pagermenu + ":" + pos).getView().findViewById(R.id.recycler_view_menu);
	}

	/** The rows of a query, columns joined by '|', rows by ';'. */
	public static String linhas(String sql) {
		Cursor c = db().rawQuery(sql, null);
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				sb.append(i > 0 ? "|" : "").append(c.getString(i));
			}
			sb.append(';');
		}
		c.close();
		return sb.toString();
	}
}
