/*
 * Walks one table order end to end through the real screens: MesaFragment hosted in a bare
 * FragmentActivity, MenuActivity, PedConfirma, then PedPendentes and back into the menu. Each
 * screen is built from the Intent the previous one started, taken with Pdv.proxima, so the test
 * follows the same hand-offs as the app. Rows are asserted after the confirm step to fix how
 * items, removed ingredients and observations are stored.
 */
package br.com.beldadex.menu;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.com.beldadex.Pdv;
import br.com.beldadex.R;
import br.com.beldadex.mesa.MesaFragment;
import br.com.beldadex.pagamento.PagamentoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home (tables) -> a free table -> the menu -> confirm -> pending orders -> reopen, as a user on a phone goes. */
@RunWith(RobolectricTestRunner.class)
public class PedidoMesaTest {

	@Before
	public void abre() throws Exception {
		Pdv.seed();
		// The till is opened first; with it closed, tapping a table only shows a warning and
		// starts nothing.
		Pdv.abreCaixa();
	}

	@Test
	public void mesaLivreDoisProdutosConfirmadosFicamPendentesEReabrem() {
		FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously and Pdv.idle lets its grid load before
		// Mesa 1 is looked up; the click goes to the parent of the matching text view.
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MesaFragment()).commitNow();
		Pdv.idle();
		((View) Pdv.comTexto(home.findViewById(R.id.grid_mesas), "Mesa 1").getParent()).performClick();
		Intent it = Pdv.proxima(home, MenuActivity.class);
		// Opening a free table marks it occupied before the menu starts.
		assertEquals("1;", Pdv.linhas("SELECT statusmesa FROM mesas WHERE codmesa = 1"));

		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, it).setup().get();
		assertEquals("Mesa 1", menu.getTitle().toString());
		// Setting up the menu creates order 1 on table 1 with total 0 before any item is chosen.
		assertEquals("1|1|1|1|1|0;", Pdv.linhas("SELECT codped, codmesa, statusped, tipoped, codcli, totalped FROM pedido"));
		((ViewPager) menu.findViewById(R.id.pagermenu)).setCurrentItem(1, false);
		Pdv.idle();
		// Page 1 is selected without animation so its fragment exists; the tag follows the
		// android:switcher:<pager id>:<position> naming that FragmentPagerAdapter gives its pages.
		RecyclerView rv = (RecyclerView) menu.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pagermenu + ":1").getView().findViewById(R.id.recycler_view_menu);
		Pdv.linha(rv, "X Bacon").findViewById(R.id.btPlus).performClick();
		Pdv.linha(rv, "X Bacon").findViewById(R.id.tvProdByGroup).performClick();
		Pdv.idle();
		// Minus on Alface records a removed ingredient (tipoIngre 0, value 0), and plus on
		// Observação opens the observation dialog.
		Pdv.linha(rv, "Alface").findViewById(R.id.btMinusIngre).performClick();
		Pdv.linha(rv, "Observação").findViewById(R.id.btPlusIngre).performClick();
		Pdv.idle();
		Dialog obs = ShadowDialog.getLatestDialog();
		// In the dialog the first preset observation is ticked and free text typed; OK stores both
		// in obsitped, the typed one with code 1000.
		ListView lv = (ListView) obs.findViewById(R.id.lvDlgObsPed);
		((CheckBox) lv.getChildAt(0).findViewById(R.id.sw_obs_ped)).performClick();
		((EditText) obs.findViewById(R.id.et_obsadd_ped_)).setText("sem cebola");
		obs.findViewById(R.id.bt_obsadd_ok_).performClick();
		Pdv.idle();
		Pdv.linha(rv, "X Salada").findViewById(R.id.btPlus).performClick();
		Pdv.linha(rv, "X Salada").findViewById(R.id.btPlus).performClick();
		// The X Salada plus button shows the item count, 2 after two clicks.
		assertEquals("2", ((TextView) Pdv.linha(rv, "X Salada").findViewById(R.id.btPlus)).getText().toString());

		// Confirming from the menu finishes it and hands the order to PedConfirma.
		Pdv.menu(menu, menu.getString(R.string.confped));
		assertTrue(menu.isFinishing());
		PedConfirma conf = Robolectric.buildActivity(PedConfirma.class, Pdv.proxima(menu, PedConfirma.class)).setup().get();
		String lista = Pdv.textos(conf.findViewById(R.id.lvPedConf));
		// The list shows X Bacon with its removed ingredient and both observations indented under
		// it, then X Salada at 2 x 6 = R$ 12,00; the subtotal is 7 + 12 = 19.
		assertTrue(lista, lista.contains("X Bacon\nR$ 7,00\n-\n      Sem Alface\n      Obs: Bem Passado\n      Obs: sem cebola\n2\nX Salada\nR$ 12,00"));
		assertEquals("R$ 19,00", ((TextView) conf.findViewById(R.id.tvSubTotPedConf)).getText().toString());
		// The confirm action starts payment with codPedido 1 and sets every item to statusitped 1;
		// only the preset observation lands in itenspedido.obsitped, so X Salada's is null.
		Pdv.menu(conf, "confirm");
		assertEquals(1L, Pdv.proxima(conf, PagamentoActivity.class).getLongExtra("codPedido", 0));
		assertEquals("1|5|1|7|1|1|Bem Passado;2|6|2|12|1|1|null;",
				Pdv.linhas("SELECT coditped, codprod, qtdeitped, totalitped, statusitped, codped, trim(obsitped) FROM itenspedido"));
		assertEquals("1|1|0|0;", Pdv.linhas("SELECT coditped, codingre, tipoIngre, valoringreit FROM ingreitped"));
		assertEquals("1|1|Bem Passado;1|1000|sem cebola;", Pdv.linhas("SELECT codItped, codObs, nomeObs FROM obsitped"));
		assertEquals("1|1|19;", Pdv.linhas("SELECT codped, statusped, totalped FROM pedido"));

		// left pending: it is among the pending orders, and a tap reopens it
		PedPendentes pend = Robolectric.buildActivity(PedPendentes.class).setup().get();
		Pdv.idle();
		GridView gv = (GridView) pend.findViewById(R.id.gvPedPen);
		// Pending cards start with the table name.
		assertTrue(Pdv.textos(gv).startsWith("Mesa 1\n"));
		assertTrue(Pdv.textos(gv).contains("1 - X Bacon\n         Sem Alface\n2 - X Salada\n      Obs: Bem Passado\n"));
		// Tapping the first card opens PedConfirma titled with the table and listing both items.
		gv.performItemClick(gv.getChildAt(0), 0, 0);
		PedConfirma itens = Robolectric.buildActivity(PedConfirma.class, Pdv.proxima(pend, PedConfirma.class)).setup().get();
		assertEquals("Itens da mesa  1", itens.getTitle().toString());
		assertEquals(2, ((ListView) itens.findViewById(R.id.lvPedConf)).getAdapter().getCount());
		// Its plus action returns to MenuActivity on order 1 with aberta true.
		Pdv.menu(itens, "plus");
		Intent mais = Pdv.proxima(itens, MenuActivity.class);
		assertEquals(1L, mais.getLongExtra("codped", 0));
		assertTrue(mais.getBooleanExtra("aberta", false));
	}
}
