/*
 * Runs CaixaActivity through a whole cash session: opening it, a sale paid through
 * PagamentoActivity, a withdrawal, the printed summary, closing and sending the closed session to
 * a local sync server. prepara seeds the database with Pdv.seed, starts a printer server that
 * writes into the temp file papel and the sync server whose URL replaces
 * AppGlobals.baseWebService, and points the printers at that printer's port. fecha clears the
 * logged company, stops both servers and deletes the file. Printing and sending finish after the
 * click returns, so the tests wait on them with espera before asserting.
 */
package br.com.beldadex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import br.com.beldadex.Pdv;
import br.com.beldadex.R;
import br.com.beldadex.dao.EventoDao;
import br.com.beldadex.model.Evento;
import br.com.beldadex.pagamento.PagamentoActivity;
import br.com.beldadex.pagamento.PagamentoActivityTest;
import br.com.beldadex.td.EventoTD;
import servidor.ServidorSincronizacao;
import standin.ImpressoraStandIn;
import util.AppGlobals;

import static br.com.beldadex.Pdv.linhas;
import static br.com.beldadex.Pdv.menu;
import static br.com.beldadex.pagamento.PagamentoActivityTest.abre;
import static br.com.beldadex.pagamento.PagamentoActivityTest.clica;
import static br.com.beldadex.pagamento.PagamentoActivityTest.espera;
import static br.com.beldadex.pagamento.PagamentoActivityTest.esperaFechar;
import static br.com.beldadex.pagamento.PagamentoActivityTest.texto;
import static br.com.beldadex.pagamento.PagamentoActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cash register: the summary goes to the TCP printer stand-in, closed sessions to the sync server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CaixaActivityTest {

	/**
	 * The printer server writes everything it receives into this file; impresso reads it back.
	 */
	File papel;
	ImpressoraStandIn impressora;
	ServidorSincronizacao servidor;

	@Before
	public void prepara() throws Exception {
		Pdv.seed();
		papel = File.createTempFile("impressora", ".txt");
		// Both servers are created with 0 and their actual address is read back through getPorta
		// and getUrl.
		impressora = new ImpressoraStandIn(0, papel);
		servidor = new ServidorSincronizacao(0);
		AppGlobals.baseWebService = servidor.getUrl();
		// Both printer entries point at the one port, so every receipt lands in papel.
		PagamentoActivityTest.impressoras(0, impressora.getPorta(), 1, impressora.getPorta(), false);
	}

	@After
	public void fecha() throws Exception {
		// A static global set by the last test; clearing it keeps it from reaching later tests.
		AppGlobals.CODEMPLOGADO = null;
		servidor.para();
		impressora.close();
		papel.delete();
	}

	/** Menu item, then the value (digits, as typed) and the description in DialogMovCaixa, then Salvar. */
	static void movimento(CaixaActivity a, String item, String valor, String descricao) {
		menu(a, item);
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.etValorMovCaixa)).setText(valor);
		// A null description leaves the field as the dialog filled it.
		if (descricao != null) {
			((TextView) d.findViewById(R.id.etDescMovCaixa)).setText(descricao);
		}
		d.findViewById(R.id.btSalvarMovCaixa).performClick();
	}

	String impresso() throws Exception {
		// ISO-8859-1 maps each byte to one character, so accented printer output compares as plain
		// text.
		return new String(Files.readAllBytes(papel.toPath()), "ISO-8859-1");
	}

	@Test
	public void abreVendeRetiraMostraImprimeFechaEEnvia() throws Exception {
		CaixaActivity a = Robolectric.buildActivity(CaixaActivity.class).setup().get();
		movimento(a, "abrirfechar", "5000", null);
		assertEquals("Caixa 1", texto(a, R.id.tvNumCaixa));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvDataCaixa).getVisibility());

		// The order totals 10,50, as the caixa row asserted later shows; keys 1, 0 and 00 enter R$
		// 10,00 in cash, and the 0,50 left over goes to credit, as the summary's Cartao line
		// confirms.
		PagamentoActivityTest.pedido();
		PagamentoActivity pag = abre();
		clica(pag, R.id.btPagUm, R.id.btPagZero, R.id.btPagDoisZero, R.id.btDinheiroPag, R.id.btPagExato, R.id.btCredPag, R.id.btPagPagar);
		esperaFechar(pag);

		// Rebuilt so the screen reloads its totals after the payment activity wrote them.
		a = Robolectric.buildActivity(CaixaActivity.class).setup().get();
		movimento(a, "debito", "500", "Troco");
		// The balance excludes the opening: 10,00 cash + 0,50 card + 0 debit + 0 supply − 5,00
		// withdrawal = 5,50.
		assertEquals("R$ 10,00|R$ 0,50|R$ 0,00|R$ 0,00|R$ 5,00|R$ 5,50", texto(a, R.id.tvDinheiroCaixa) + "|" + texto(a, R.id.tvCartaoCaixa) + "|"
				+ texto(a, R.id.tvCartaoDebCaixa) + "|" + texto(a, R.id.tvSupCaixa) + "|" + texto(a, R.id.tvSangriacaixa) + "|" + texto(a, R.id.tvSaldoCaixa));
		// Three rows: the opening, the sale and the withdrawal.
		assertEquals(3, ((ListView) a.findViewById(R.id.lvMovCaixa)).getAdapter().getCount());

		menu(a, "impressao");
		// "Volte sempre" ends a receipt, so its presence means the whole summary has been written.
		espera(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return impresso().contains("Volte sempre");
			}
		});
		assertTrue(impresso(), impresso().contains("Abertura:       R$ 50,00") && impresso().contains("Cartao:          R$ 0,50"));
		assertTrue(impresso(), impresso().contains("Agua\t\t            -    2 -     R$ 6,00"));

		// With table 2 marked open, closing is refused with the mesasabertas toast; the status is
		// reset before the real close.
		Pdv.db().execSQL("update mesas set statusmesa = 1 where codmesa = 2");
		menu(a, "abrirfechar");
		assertEquals(a.getString(R.string.mesasabertas), toast());
		Pdv.db().execSQL("update mesas set statusmesa = 0 where codmesa = 2");
		menu(a, "abrirfechar");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Pdv.idle();
		// Types 40, 1, 0 and 41 are the opening, sale, withdrawal and closing, and the closing
		// value 5,50 equals the balance shown before.
		assertEquals("40|50|Abertura;1|10.5|Ped 1 - Mesa 1;0|5|Troco;41|5.5|Fechamento;",
				linhas("select tipomovcaixa, valormovcaixa, descrimovcaixa from caixa"));
		menu(a, "impressao");
		espera(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Two occurrences at different positions mean the second receipt has finished too.
				return impresso().indexOf("Volte sempre") != impresso().lastIndexOf("Volte sempre");
			}
		});
		assertEquals(4, ((ListView) a.findViewById(R.id.lvMovCaixa)).getAdapter().getCount());
		// databetcxman holds a "between 'a' and 'b'" clause built from the opening and closing
		// dates; group_concat joins them with ' and '. codeve is 0 because no event was chosen
		// when the session was opened.
		assertEquals("Caixa 1|between '" + linhas("select group_concat(datamovcaixa, ''' and ''') from caixa where tipomovcaixa >= 40").replace(";", "") + "'|0;",
				linhas("select nomecxman, databetcxman, codeve from caixamanager"));

		// Saving event 7 gives the send dialog's spinner an entry to select.
		new EventoDao(new EventoTD(), Pdv.db()).save(new Evento(7L, "cal7", "Festa", 1L));
		menu(a, "envcxman");
		Dialog envio = ShadowDialog.getLatestDialog();
		((Spinner) envio.findViewById(R.id.spDlgEnvCai)).setSelection(1);
		// Idling lets the spinner's selection fill the session list before its first row is
		// checked.
		Pdv.idle();
		ListView lista = (ListView) envio.findViewById(R.id.lvDlgEnvCai);
		((CheckBox) lista.getAdapter().getView(0, null, lista).findViewById(R.id.cbEnviarEC)).setChecked(true);
		envio.findViewById(R.id.btEnviarEnvCai).performClick();
		espera(new Callable<Boolean>() {
			public Boolean call() {
				return linhas("select envioucxman from caixamanager").equals("1;");
			}
		});
		// The sent items carry codeve 7, the event chosen at send time, not the 0 stored with the
		// session.
		assertEquals("[{\"codpro\":1,\"nomeprod\":\"Água\",\"qtditens\":2,\"vlritens\":6.0,\"codeve\":7}, "
				+ "{\"codpro\":4,\"nomeprod\":\"Cerveja Lata\",\"qtditens\":1,\"vlritens\":4.5,\"codeve\":7}]", servidor.registros("proditens").toString());
	}

	@Test
	public void imprimirAntesDaPrimeiraAberturaAvisaQueOCaixaEstaFechado() {
		CaixaActivity a = Robolectric.buildActivity(CaixaActivity.class).setup().get();
		menu(a, "impressao");
		// With no session opened yet, printing only shows the men_closedcaixa toast.
		assertEquals(a.getString(R.string.men_closedcaixa), toast());
	}

	@Test
	public void oEventoEscolhidoNaAberturaVaiAoServidorNoFechamento() throws Exception {
		// The logged company code is expected on both the caixa rows and the caixamanager row.
		AppGlobals.CODEMPLOGADO = 3L;
		new EventoDao(new EventoTD(), Pdv.db()).save(new Evento(7L, "cal7", "Festa", 1L));
		CaixaActivity a = Robolectric.buildActivity(CaixaActivity.class).setup().get();
		menu(a, "abrirfechar");
		Dialog d = ShadowDialog.getLatestDialog();
		((Spinner) d.findViewById(R.id.spEventoBusca)).setSelection(1);
		Pdv.idle();
		((TextView) d.findViewById(R.id.etValorMovCaixa)).setText("2000");
		d.findViewById(R.id.btSalvarMovCaixa).performClick();
		menu(a, "abrirfechar");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Here closing alone sends the session, with no envcxman step, so the wait ends when
		// envioucxman turns 1.
		espera(new Callable<Boolean>() {
			public Boolean call() {
				return linhas("select envioucxman from caixamanager").equals("1;");
			}
		});
		// Both the opening (40) and the closing (41) rows carry the event chosen when the session
		// was opened and company 3.
		assertEquals("40|7|3;41|7|3;", linhas("select tipomovcaixa, codeve, codemp from caixa"));
		assertEquals("7|3;", linhas("select codeve, codemp from caixamanager"));
	}
}
