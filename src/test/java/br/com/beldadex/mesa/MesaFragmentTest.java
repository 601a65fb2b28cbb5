/*
 * Tests MesaFragment, the table grid, inside a bare FragmentActivity: a closed till blocks opening
 * a table, and an occupied table opens its order, offers a reversal on long press, and its options
 * menu leads to other screens. The fragment is created once per test instance; mesa attaches it,
 * and opcao drives its options menu after that.
 */
package br.com.beldadex.mesa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import br.com.beldadex.Pdv;
import br.com.beldadex.R;
import br.com.beldadex.activity.CaixaActivity;
import br.com.beldadex.delivery.DeliveryActivity;
import br.com.beldadex.menu.PedPendentes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MesaFragmentTest {

	FragmentActivity home;
	/**
	 * One fragment per test instance, and mesa adds this same fragment each time, so mesa is
	 * called once per test.
	 */
	MesaFragment frag = new MesaFragment();

	@Before
	public void abre() {
		Pdv.seed();
		home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	/**
	 * Attaches the fragment, lets the grid load, and returns the parent view of the cell whose
	 * text equals nome, the view that takes clicks.
	 */
	View mesa(String nome) {
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
		Pdv.idle();
		return (View) Pdv.comTexto(home.findViewById(R.id.grid_mesas), nome).getParent();
	}

	@Test
	public void caixaFechadoNaoAbreMesa() {
		// Without Pdv.abreCaixa the till is closed: the click starts nothing, shows the
		// caixafechado message and leaves table 3 at statusmesa 0.
		mesa("Mesa 3").performClick();
		Pdv.idle();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(home.getString(R.string.caixafechado), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals("0;", Pdv.linhas("SELECT statusmesa FROM mesas WHERE codmesa = 3"));
	}

	@Test
	public void mesaOcupadaMostraItensOpcoesEEstorno() throws Exception {
		Pdv.abreCaixa();
		// Table 3 is occupied with order 7 holding one item of 10, so a plain click starts the
		// next screen with codped 7.
		Pdv.db().execSQL("UPDATE mesas SET statusmesa = 1 WHERE codmesa = 3");
		Pdv.db().execSQL("INSERT INTO pedido (codped, codmesa, statusped, totalped) VALUES (7, 3, 1, 10)");
		Pdv.db().execSQL("INSERT INTO itenspedido (coditped, codped, codprod, qtdeitped, totalitped, statusitped) VALUES (1, 7, 5, 1, 10, 1)");
		View m = mesa("Mesa 3");
		m.performClick();
		assertEquals(7L, shadowOf(home).getNextStartedActivity().getLongExtra("codped", 0));

		// a long press shows the options and is consumed, so the table is not opened as well
		assertTrue(m.performLongClick());
		Dialog opcoes = ShadowDialog.getLatestDialog();
		// Reversal asks for confirmation in a second dialog; confirming sets order 7 to statusped
		// 3, its item to statusitped 2, and table 3 back to 0.
		opcoes.findViewById(R.id.btEstornaVenda).performClick();
		Pdv.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btConfirmaSweet).performClick();
		assertEquals("3;", Pdv.linhas("SELECT statusped FROM pedido"));
		assertEquals("2;", Pdv.linhas("SELECT statusitped FROM itenspedido"));
		assertEquals("0;", Pdv.linhas("SELECT statusmesa FROM mesas WHERE codmesa = 3"));
		opcao("pedidospend");
		Pdv.proxima(home, PedPendentes.class);
		opcao("delivery");
		Pdv.proxima(home, DeliveryActivity.class);
		opcao("caixa");
		Pdv.proxima(home, CaixaActivity.class);
	}

	/**
	 * Builds a RoboMenu, lets the fragment fill it, then selects the item whose title equals
	 * titulo; the next Pdv.proxima checks which screen that choice started.
	 */
	void opcao(String titulo) {
		RoboMenu menu = new RoboMenu(home);
		frag.onCreateOptionsMenu(menu, null);
		frag.onOptionsItemSelected(menu.findMenuItem(titulo));
	}
}
