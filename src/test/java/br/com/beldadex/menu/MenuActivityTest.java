/*
 * Exercises MenuActivity opened on table 4: leaving with no items, rebuilding a page after saved
 * state, and confirming from the side panel on a large landscape screen. Each test starts from
 * Pdv.seed with table 4 marked occupied, and mesa4 builds the Intent the activity reads its table
 * from.
 */
package br.com.beldadex.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import br.com.beldadex.Pdv;
import br.com.beldadex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Before
	public void abre() {
		Pdv.seed();
		// Table 4 is set to statusmesa 1 before each test so the back-press test can see it reset
		// to 0.
		Pdv.db().execSQL("UPDATE mesas SET statusmesa = 1 WHERE codmesa = 4");
	}

	/**
	 * Extras describe table 4 as occupied (statusmesa true) with no open order (aberta false);
	 * with these, setup alone creates order 1 on table 4.
	 */
	static Intent mesa4() {
		return new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
				.putExtra("codmesa", 4L).putExtra("nomemesa", "Mesa 4").putExtra("aberta", false).putExtra("statusmesa", true);
	}

	@Test
	public void voltarSemItensDescartaOPedidoELiberaAMesa() {
		MenuActivity m = Robolectric.buildActivity(MenuActivity.class, mesa4()).setup().get();
		assertEquals("1|4;", Pdv.linhas("SELECT codped, codmesa FROM pedido"));
		// Back with no items deletes the order and sets the table back to statusmesa 0.
		m.onBackPressed();
		assertEquals("", Pdv.linhas("SELECT codped FROM pedido"));
		assertEquals("0;", Pdv.linhas("SELECT statusmesa FROM mesas WHERE codmesa = 4"));
	}

	@Test
	public void paginaRefeitaDepoisDeSalvarOEstadoMostraOsProdutos() {
		ActivityController<MenuActivity> c = Robolectric.buildActivity(MenuActivity.class, mesa4()).setup();
		// Cycles the activity through pause, save and restart; visiting page 4 before page 0
		// checks that page 0's list is still filled after the saved state, starting with Água and
		// its minus and plus buttons.
		c.pause().stop().saveInstanceState(new Bundle()).restart().start().resume();
		Pdv.pagina(c.get(), 4);
		RecyclerView rv = Pdv.pagina(c.get(), 0);
		assertTrue(Pdv.textos(rv), Pdv.textos(rv).startsWith("Água\n-\n+\n"));
	}

	/**
	 * The sw800dp landscape qualifier selects the layout with the order panel lvPedItensMenu
	 * beside the menu, so one plus on Água shows in the panel at once with subtotal R$ 3,00.
	 */
	@Test
	@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
	public void tabletConfirmaNoPainelLateral() {
		MenuActivity m = Robolectric.buildActivity(MenuActivity.class, mesa4()).setup().get();
		RecyclerView rv = Pdv.pagina(m, 0);
		Pdv.linha(rv, "Água").findViewById(R.id.btPlus).performClick();
		Pdv.idle();
		assertTrue(Pdv.textos(m.findViewById(R.id.lvPedItensMenu)), Pdv.textos(m.findViewById(R.id.lvPedItensMenu)).contains("Agua"));
		assertEquals("R$ 3,00", ((TextView) m.findViewById(R.id.tvSubTotalPedItensMenu)).getText().toString());
		Button conf = (Button) m.findViewById(R.id.btPedItensMenu);
		assertEquals(m.getString(R.string.confped), conf.getText().toString());
		// Confirming in the panel sets item 1 to statusitped 1, finishes this activity and starts
		// MenuActivity again on order 1.
		conf.performClick();
		assertEquals("1|1;", Pdv.linhas("SELECT coditped, statusitped FROM itenspedido"));
		Intent de_novo = Pdv.proxima(m, MenuActivity.class);
		assertTrue(m.isFinishing());
		assertEquals(1L, de_novo.getLongExtra("codped", 0));
	}
}
