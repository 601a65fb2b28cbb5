/*
 * Drives a delivery order from the customer form to the pending-orders grid in one Robolectric
 * test, checking database rows after each screen. The Intent that DeliveryActivity starts is fed
 * unchanged into MenuActivity, so the menu works on the order the form created. PedPendentes then
 * reads the same database that both screens wrote to.
 */
package br.com.beldadex.delivery;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.beldadex.Pdv;
import br.com.beldadex.R;
import br.com.beldadex.menu.MenuActivity;
import br.com.beldadex.menu.PedPendentes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeliveryActivityTest {

	@Test
	public void clienteNovoRetiradaAbrePedidoNaMesa2000() {
		// Pdv.seed runs before the activity is built, so the form works on the seeded tables; the
		// customer query below skips codcli 1 and expects the form's customer as code 2.
		Pdv.seed();
		DeliveryActivity d = Robolectric.buildActivity(DeliveryActivity.class).setup().get();
		((EditText) d.findViewById(R.id.etFoneDelivery)).setText("1199");
		((EditText) d.findViewById(R.id.etNomeDelivery)).setText("Ana");
		((EditText) d.findViewById(R.id.etEndDelivery)).setText("Rua A, 1");
		// Choosing pickup before confirming decides the order row checked below: table 2000,
		// tipoped 22, linked to customer 2.
		d.findViewById(R.id.rbtRetiradaDelivery).performClick();
		d.findViewById(R.id.btConfiDelivery).performClick();
		assertEquals("2|Ana|Rua A, 1|1199;", Pdv.linhas("SELECT codcli, nomecli, endcli, telefonecli FROM cliente WHERE codcli > 1"));
		assertEquals("1|2000|22|2|1;", Pdv.linhas("SELECT codped, codmesa, tipoped, codcli, statusped FROM pedido"));
		// The Intent DeliveryActivity started must carry delivery true and the new order's code,
		// since MenuActivity is built from it next.
		Intent it = Pdv.proxima(d, MenuActivity.class);
		assertTrue(it.getBooleanExtra("delivery", false));
		assertEquals(1L, it.getLongExtra("codped", 0));

		MenuActivity m = Robolectric.buildActivity(MenuActivity.class, it).setup().get();
		// Opened from delivery, the menu titles itself Delivery instead of a table name.
		assertEquals("Delivery", m.getTitle().toString());
		// Page 4 of the menu holds Coxinha; one plus click writes an item row for order 1, product
		// 15, quantity 1.
		Pdv.linha(Pdv.pagina(m, 4), "Coxinha").findViewById(R.id.btPlus).performClick();
		assertEquals("1|15|1;", Pdv.linhas("SELECT codped, codprod, qtdeitped FROM itenspedido"));
		GridView gv = (GridView) Robolectric.buildActivity(PedPendentes.class).setup().get().findViewById(R.id.gvPedPen);
		// Pdv.idle runs pending main-looper work so the grid's cards exist before their texts are
		// read.
		Pdv.idle();
		assertTrue(Pdv.textos(gv), Pdv.textos(gv).startsWith("Delivery\n"));
		assertTrue(Pdv.textos(gv), Pdv.textos(gv).contains("Nome: Ana\nTelefone: 1199\nEndereço: Rua A, 1\n"));
	}
}
