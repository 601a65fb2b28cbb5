/*
 * Tests PagamentoActivity on order 1 built by pedido, with printer rows written by impressoras
 * pointing at the local ImpressoraStandIn, whose output is read back from the temp file papel.
 * Each test presses keypad and payment buttons by id, waits with espera while the activity
 * finishes, then reads pedido, mesas, caixa and pagcaixa rows and the printed text. pedido and
 * impressoras are public static and are also called from PedConfirmaTest and SlidesActivityTest to
 * set up the same order and printers.
 */
package br.com.beldadex.pagamento;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.Callable;

import br.com.beldadex.Pdv;
import br.com.beldadex.R;
import br.com.beldadex.activity.MainActivity;
import br.com.beldadex.dao.ImpressoraDao;
import br.com.beldadex.dao.ItensPedidoDao;
import br.com.beldadex.dao.PedidoDao;
import br.com.beldadex.model.Impressora;
import br.com.beldadex.model.ItensPedido;
import br.com.beldadex.model.Pedido;
import br.com.beldadex.td.ImpressoraTD;
import br.com.beldadex.td.ItensPedidoTD;
import br.com.beldadex.td.PedidoTD;
import standin.ImpressoraStandIn;
import util.NewMG;

import static br.com.beldadex.Pdv.linhas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Payment screen: order 1, two items (10,50) on table 1; the printers are the TCP printer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PagamentoActivityTest {

	/**
	 * Temp file holding what reaches ImpressoraStandIn; created per test in prepara and deleted in
	 * fecha.
	 */
	File papel;
	ImpressoraStandIn impressora;

	@Before
	public void prepara() throws Exception {
		Pdv.seed();
		papel = File.createTempFile("impressora", ".txt");
		// Built with port 0; the port it actually uses is read with getPorta when printer rows are
		// written.
		impressora = new ImpressoraStandIn(0, papel);
		pedido();
	}

	@After
	public void fecha() throws Exception {
		impressora.close();
		papel.delete();
	}

	/** Printer rows 1 (order ticket) and 2 (receipt): Tellevia layout over TCP to 127.0.0.1. */
	public static void impressoras(int status1, int porta1, int status2, int porta2, boolean imppagamento) throws Exception {
		// Rows 1 and 2 differ only in status and port; those two values and imppagamento are the
		// settings the tests vary.
		for (int cod = 1; cod <= 2; cod++) {
			Impressora i = new Impressora();
			i.codimp = (long) cod;
			i.ipimp = "127.0.0.1";
			// portaimp is stored as a String, so the port number is converted here.
			i.portaimp = String.valueOf(cod == 1 ? porta1 : porta2);
			i.statusimp = cod == 1 ? status1 : status2;
			i.fabricanteimp = 1;
			i.cabimp = "Bar do Teste";
			i.rodimp = "Volte sempre";
			i.itensseparados = false;
			i.ehbluetooth = false;
			i.imppagamento = imppagamento;
			i.modeloimpblu = 0;
			new ImpressoraDao(new ImpressoraTD(), Pdv.db()).save(i);
		}
	}

	/** Order 1 as the order screens leave it: 2 x Agua (6,00) and 1 x Cerveja Lata (4,50), table 1 occupied. */
	public static void pedido() throws Exception {
		Pedido p = new Pedido();
		p.codped = 1L;
		p.dataped = new Date();
		p.subtotalped = 10.5;
		p.totalped = 10.5;
		p.descontoped = 0.0;
		p.vlracresped = 0.0;
		p.statusped = 1;
		p.tipoped = 1;
		p.codmesa = 1L;
		p.codcli = 1L;
		new PedidoDao(new PedidoTD(), Pdv.db()).save(p);
		ItensPedidoDao itens = new ItensPedidoDao(new ItensPedidoTD(), Pdv.db());
		// x = 0 gives item 1: product 1, quantity 2, total 6.0, unit price 6.0 / 2 = 3.0; x = 1
		// gives item 2: product 4, quantity 1, total 4.5; together 10.5, the order's total.
		for (int x = 0; x < 2; x++) {
			ItensPedido it = new ItensPedido();
			it.coditped = x + 1L;
			it.codprod = x == 0 ? 1L : 4L;
			it.qtdeitped = x == 0 ? 2 : 1;
			it.totalitped = x == 0 ? 6.0 : 4.5;
			it.subtotalitped = it.totalitped;
			it.precoitped = it.totalitped / it.qtdeitped;
			it.dataitped = new Date();
			it.statusitped = 1;
			it.codped = 1L;
			itens.save(it);
		}
		// Table 1 is marked occupied so payment and cancel tests can see it set back to 0.
		itens.executaSql("update mesas set statusmesa = 1 where codmesa = 1");
	}

	public static PagamentoActivity abre() {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), PagamentoActivity.class).putExtra("codPedido", 1L);
		return Robolectric.buildActivity(PagamentoActivity.class, it).setup().get();
	}

	/**
	 * Clicks the views in the order given, like pressing keypad and payment buttons one after
	 * another.
	 */
	public static void clica(Activity a, int... ids) {
		for (int id : ids) {
			a.findViewById(id).performClick();
		}
	}

	public static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the condition holds (the print threads post to it and start the menu). */
	public static void espera(Callable<Boolean> condicao) throws Exception {
		// Polls for up to 20 seconds, draining the main looper each round so posted callbacks run;
		// the final assertTrue fails the test on timeout instead of hanging.
		for (long fim = System.currentTimeMillis() + 20000; !condicao.call() && System.currentTimeMillis() < fim; ) {
			Pdv.idle();
			Thread.sleep(50);
		}
		assertTrue(condicao.call());
	}

	public static void esperaFechar(final Activity a) throws Exception {
		espera(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
	}

	public static String toast() {
		// The toast uses its own layout, so its text is read from tvToastUm rather than the
		// default toast text.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastUm)).getText().toString();
	}

	String impresso() throws Exception {
		// ISO-8859-1 maps each byte to one char, so printed bytes read back without decoding
		// errors.
		return new String(Files.readAllBytes(papel.toPath()), "ISO-8859-1");
	}

	@Test
	public void pagaDezEmDinheiroORestoNoCreditoEImprimeTicketEComprovante() throws Exception {
		impressoras(1, impressora.getPorta(), 1, impressora.getPorta(), true);
		PagamentoActivity a = abre();
		assertEquals("R$ 10,50", texto(a, R.id.tvPagTotal));

		clica(a, R.id.btPagDesc);
		Dialog desconto = ShadowDialog.getLatestDialog();
		((TextView) desconto.findViewById(R.id.etValorDescDin)).setText("1100");
		desconto.findViewById(R.id.btSalvarDialogDesc).performClick();
		assertEquals(a.getString(R.string.men_desconto), toast());
		assertTrue(desconto.isShowing());
		desconto.findViewById(R.id.btCancelarDialogDesc).performClick();

		// Keys 1, 0 and 00 enter 10,00 and cash takes it; the label switches to apagar with 0,50
		// still due.
		clica(a, R.id.btPagUm, R.id.btPagZero, R.id.btPagDoisZero, R.id.btDinheiroPag);
		assertEquals(a.getString(R.string.apagar), texto(a, R.id.tvTrocoPagTxt));
		assertEquals(0.5, NewMG.removeTextMoney((TextView) a.findViewById(R.id.tvPagTroco)), 0.001);
		// Exato fills the remaining 0,50, paid by credit, and Pagar ends the sale; the activity
		// finishes only after printing, hence esperaFechar.
		clica(a, R.id.btPagExato, R.id.btCredPag, R.id.btPagPagar);
		esperaFechar(a);

		// Order status 2 with total 10.5 and no discount; one caixa movement describes order and
		// table, and pagcaixa holds one row per payment, cash 10 and credit 0.5, both linked to
		// it.
		assertEquals("2|10.5|0;", linhas("select statusped, totalped, descontoped from pedido"));
		assertEquals("0;", linhas("select statusmesa from mesas where codmesa = 1"));
		assertEquals("1|1|Ped 1 - Mesa 1|10.5;", linhas("select codmovcaixa, tipomovcaixa, descrimovcaixa, valormovcaixa from caixa"));
		assertEquals("0|10|1;1|0.5|1;", linhas("select tipopag, vlrpag, codmovcaixa from pagcaixa"));
		// Both printer rows point at the same port here, so papel holds the order ticket first and
		// then the receipt, ending with the footer.
		String papel = impresso();
		assertTrue(papel, papel.indexOf("PEDIDO") < papel.indexOf("2 - Agua"));
		assertTrue(papel, papel.indexOf("1 - Cerveja Lata") < papel.indexOf("COMPROVANTE DE PAGAMENTO"));
		assertTrue(papel, papel.contains("Total:           R$ 10,50") && papel.endsWith("Volte sempre\nhttp://loja.example/"));
		Pdv.proxima(a, MainActivity.class);
	}

	@Test
	public void oTrocoSaiDoUltimoPagamento() throws Exception {
		impressoras(0, 1, 0, 1, false);
		PagamentoActivity a = abre();
		// 5 and 00 give 5,00 in cash, then 10,00 by credit: 15,00 paid against 10,50 leaves 4,50
		// change.
		clica(a, R.id.btPagCinco, R.id.btPagDoisZero, R.id.btDinheiroPag, R.id.btPagUm, R.id.btPagZero, R.id.btPagDoisZero, R.id.btCredPag);
		assertEquals(a.getString(R.string.troco), texto(a, R.id.tvTrocoPagTxt));
		assertEquals(4.5, NewMG.removeTextMoney((TextView) a.findViewById(R.id.tvPagTroco)), 0.001);
		clica(a, R.id.btPagPagar);
		esperaFechar(a);
		// The change is taken out of the last payment: credit is stored as 10 - 4.5 = 5.5 while
		// cash stays 5.
		assertEquals("0|5;1|5.5;", linhas("select tipopag, vlrpag from pagcaixa"));
	}

	@Test
	public void cancelarAVendaApagaOPedidoELiberaAMesa() throws Exception {
		PagamentoActivity a = abre();
		// android.R.id.home is the up button; confirming its dialog deletes the order and its
		// items and sets table 1 to 0.
		a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Pdv.idle();
		assertEquals("0|0|0;", linhas("select (select count(*) from pedido), (select count(*) from itenspedido), statusmesa from mesas where codmesa = 1"));
		Pdv.proxima(a, MainActivity.class);
		assertTrue(a.isFinishing());
	}

	@Test
	public void comAImpressoraDoPedidoForaDoArOComprovanteSaiPeloNao() throws Exception {
		// Binding port 0 and closing the socket yields a port with nothing listening, so printer 1
		// cannot connect.
		ServerSocket livre = new ServerSocket(0);
		int fechada = livre.getLocalPort();
		livre.close();
		impressoras(1, fechada, 1, impressora.getPorta(), true);
		PagamentoActivity a = abre();
		clica(a, R.id.btPagExato, R.id.btDinheiroPag, R.id.btPagPagar);
		// Waits until the progress dialog has been replaced by the error dialog; by then the first
		// dialog shown, the progress one, must be closed.
		espera(new Callable<Boolean>() {
			public Boolean call() {
				// the progress dialog is an AlertDialog too
				return !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
			}
		});
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		// The negative button skips the failed order ticket and goes on to the receipt, so papel
		// starts with it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		esperaFechar(a);
		assertTrue(impresso(), impresso().startsWith("COMPROVANTE DE PAGAMENTO"));
	}

	@Test
	@Config(qualifiers = "sw800dp-w1280dp-h800dp")
	public void descontoNaTelaDeDezPolegadas() throws Exception {
		// On the sw800dp layout a valid discount of 500, read as 5,00, closes the dialog and the
		// fields show 10,50 - 5,00 = 5,50 to pay, the discount and the order total.
		PagamentoActivity a = abre();
		clica(a, R.id.btPagDesc);
		Dialog desconto = ShadowDialog.getLatestDialog();
		((TextView) desconto.findViewById(R.id.etValorDescDin)).setText("500");
		desconto.findViewById(R.id.btSalvarDialogDesc).performClick();
		assertFalse(desconto.isShowing());
		assertEquals("R$ 5,50|R$ 5,00|R$ 5,50", texto(a, R.id.tvPagTotal) + "|" + texto(a, R.id.tvDescntPedPag) + "|" + texto(a, R.id.tvTotalPedPag));
	}
}
