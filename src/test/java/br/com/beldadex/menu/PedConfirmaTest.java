/*
 * Checks PedConfirma, the screen listing an order's items, in two ways: reached from MenuActivity
 * on a phone after adding an extra, and opened directly on an order that already has confirmed
 * items. Item and order totals are read back from itenspedido, ingreitped and pedido after each
 * step, so the tests pin how quantities and extras are multiplied into stored totals.
 */
package br.com.beldadex.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import br.com.beldadex.Pdv;
import br.com.beldadex.R;
import br.com.beldadex.activity.MainActivity;
import br.com.beldadex.pagamento.PagamentoActivityTest;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PedConfirmaTest {

	/** On a phone the extras chosen in the menu reach the item total, and leaving the confirm screen drops the new items. */
	@Test
	public void adicionalNoTotalQuantidadeReajustadaESairDescarta() {
		Pdv.seed();
		Pdv.db().execSQL("UPDATE mesas SET statusmesa = 1 WHERE codmesa = 4");
		MenuActivity m = Robolectric.buildActivity(MenuActivity.class, MenuActivityTest.mesa4()).setup().get();
		RecyclerView rv = Pdv.pagina(m, 1);
		Pdv.linha(rv, "X Bacon").findViewById(R.id.btPlus).performClick();
		// Tapping the product name opens its ingredient rows inside the same list; Pdv.idle lets
		// them appear before Tomate is looked up.
		Pdv.linha(rv, "X Bacon").findViewById(R.id.tvProdByGroup).performClick();
		Pdv.idle();
		Pdv.linha(rv, "Tomate").findViewById(R.id.btPlusIngre).performClick();
		// One X Bacon at 7 plus one Tomate extra at 1 gives subtotal 7, extra 1 and total 8.
		assertEquals("7|1|8;", Pdv.linhas("SELECT subtotalitped, vlracresitped, totalitped FROM itenspedido"));

		// On a phone the confirm menu entry starts PedConfirma instead of confirming in place;
		// that Intent is replayed to build the activity.
		Pdv.menu(m, m.getString(R.string.confped));
		PedConfirma pc = Robolectric.buildActivity(PedConfirma.class, Pdv.proxima(m, PedConfirma.class)).setup().get();
		assertEquals("R$ 8,00", ((TextView) pc.findViewById(R.id.tvSubTotPedConf)).getText().toString());
		ListView lv = (ListView) pc.findViewById(R.id.lvPedConf);
		// A click on the quantity field of the first row takes the quantity to 2 and the extra
		// scales with it: subtotal 2 x 7 = 14, extra 2 x 1 = 2, total 16, and the ingredient row's
		// qtdIngre and valoringreit both become 2.
		lv.getChildAt(0).findViewById(R.id.tvQtdPedCon).performClick();
		assertEquals("2|14|2|16;", Pdv.linhas("SELECT qtdeitped, subtotalitped, vlracresitped, totalitped FROM itenspedido"));
		assertEquals("2|2|1;", Pdv.linhas("SELECT qtdIngre, valoringreit, tipoIngre FROM ingreitped"));
		assertEquals("R$ 16,00", ((TextView) pc.findViewById(R.id.tvSubTotPedConf)).getText().toString());

		// Backing out asks for confirmation; the positive button removes the new items, their
		// ingredients and the order, frees table 4 and returns to MainActivity.
		pc.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Pdv.idle();
		Pdv.proxima(pc, MainActivity.class);
		assertEquals("", Pdv.linhas("SELECT * FROM itenspedido") + Pdv.linhas("SELECT * FROM ingreitped") + Pdv.linhas("SELECT * FROM pedido"));
		assertEquals("0;", Pdv.linhas("SELECT statusmesa FROM mesas WHERE codmesa = 4"));
	}

	/** Items added to an order with confirmed items: the order's total keeps the confirmed ones. */
	@Test
	public void oTotalDoPedidoSomaOsItensJaConfirmados() throws Exception {
		Pdv.seed();
		// Reuses order 1 from PagamentoActivityTest, two confirmed items totalling 10.5, and adds
		// item 3 of value 3 with statusitped 0.
		PagamentoActivityTest.pedido();
		Pdv.db().execSQL("INSERT INTO itenspedido (coditped, codped, codprod, qtdeitped, precoitped, subtotalitped, vlracresitped, totalitped, statusitped) VALUES (3, 1, 1, 1, 3, 3, 0, 3, 0)");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), PedConfirma.class).putExtra("codped", 1L).putExtra("tipotela", 0).putExtra("ultimoCodPedAntesAbrirTela", 2L);
		Robolectric.buildActivity(PedConfirma.class, it).setup();
		// Setting up the screen rewrites the order totals: 10.5 from the confirmed items plus 3
		// from the new one gives 13.5 for both subtotal and total.
		assertEquals("13.5|13.5;", Pdv.linhas("SELECT subtotalped, totalped FROM pedido"));
	}
}
