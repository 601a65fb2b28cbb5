/*
 * Builds a known day of orders, items, ingredients and cash movements directly through the DAOs,
 * picks every report section and the 09:00 to 12:00 range on RelatoriosOpcAct, and checks each
 * figure on RelatorioActivity and in the PDF it attaches to an e-mail intent. pedido, mov and
 * ingre write the rows; escolheHora drives the time pickers; linha and texto read the screen. Rows
 * at 13:00 differ from those in range, so any figure that counted them would not match.
 */
package br.com.beldadex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.beldadex.R;
import br.com.beldadex.dao.CaixaDao;
import br.com.beldadex.dao.ImpressoraDao;
import br.com.beldadex.dao.IngreitpedDao;
import br.com.beldadex.dao.ItensPedidoDao;
import br.com.beldadex.dao.PagCaixaDao;
import br.com.beldadex.dao.PedidoDao;
import br.com.beldadex.model.Caixa;
import br.com.beldadex.model.Impressora;
import br.com.beldadex.model.Ingreitped;
import br.com.beldadex.model.ItensPedido;
import br.com.beldadex.model.PagCaixa;
import br.com.beldadex.model.Pedido;
import br.com.beldadex.td.CaixaTD;
import br.com.beldadex.td.ImpressoraTD;
import br.com.beldadex.td.IngreitpedTD;
import br.com.beldadex.td.ItensPedidoTD;
import br.com.beldadex.td.PagCaixaTD;
import br.com.beldadex.td.PedidoTD;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import util.DataManager;
import util.Scripts;

@RunWith(RobolectricTestRunner.class)
public class RelatorioActivityTest {

	SQLiteDatabase db;

	/** Today at the given hour; the report range picked below is today 09:00 to 12:00. */
	static Date hoje(int hora, int min) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hora);
		c.set(Calendar.MINUTE, min);
		c.set(Calendar.SECOND, 0);
		return c.getTime();
	}

	/** An order with its items (product, qty, total, item status) as the menu and payment screens leave it. */
	void pedido(long cod, int tipo, int status, Date data, double desconto, Object... itens) throws Exception {
		ItensPedidoDao itDao = new ItensPedidoDao(new ItensPedidoTD(), db);
		double subtotal = 0;
		// Items come in groups of four: product, quantity, total, item status. coditped is cod ×
		// 10 + i with i stepping by 4, so order 1's items get codes 10 and 14.
		for (int i = 0; i < itens.length; i += 4) {
			ItensPedido it = new ItensPedido();
			it.setCoditped(cod * 10 + i);
			it.setCodped(cod);
			it.setCodprod((Long) itens[i]);
			it.setQtdeitped((Integer) itens[i + 1]);
			it.setTotalitped((Double) itens[i + 2]);
			it.setSubtotalitped((Double) itens[i + 2]);
			it.setStatusitped((Integer) itens[i + 3]);
			it.setDataitped(data);
			itDao.merge(it, it.getCoditped());
			subtotal += (Double) itens[i + 2];
		}
		Pedido p = new Pedido();
		p.setCodped(cod);
		p.setDataped(data);
		p.setTipoped(tipo);
		p.setStatusped(status);
		// Table orders (type 1) go to table 1; any other type, here delivery type 21, gets 2000.
		p.setCodmesa(tipo == 1 ? 1L : 2000L);
		p.setCodcli(1L);
		p.setSubtotalped(subtotal);
		p.setDescontoped(desconto);
		// For order 1: subtotal 12 + 8 = 20, minus discount 2, gives a total of 18.
		p.setTotalped(subtotal - desconto);
		new PedidoDao(new PedidoTD(), db).merge(p, cod);
	}

	/** A CAIXA row; for a sale (type 1) the PAGCAIXA rows follow as (tipopag, value) pairs. */
	void mov(long cod, int tipo, Date data, double valor, Object... pags) throws Exception {
		Caixa c = new Caixa();
		c.setCodmovcaixa(cod);
		c.setTipomovcaixa(tipo);
		c.setTiporecmovcaixa(0);
		c.setDatamovcaixa(data);
		c.setValormovcaixa(valor);
		c.setDescrimovcaixa("mov " + cod);
		new CaixaDao(new CaixaTD(), db).save(c);
		// Payments come in pairs of payment type and value; each gets codpag cod × 10 + i.
		for (int i = 0; i < pags.length; i += 2) {
			PagCaixa pg = new PagCaixa();
			pg.setCodpag(cod * 10 + i);
			pg.setCodmovcaixa(cod);
			pg.setTipopag((Integer) pags[i]);
			pg.setVlrpag((Double) pags[i + 1]);
			new PagCaixaDao(new PagCaixaTD(), db).save(pg);
		}
	}

	void ingre(long cod, long coditped, long codingre, int qtd, double valor, int tipo) throws Exception {
		Ingreitped ig = new Ingreitped();
		ig.setCodingreit(cod);
		ig.setCoditped(coditped);
		ig.setCodingre(codingre);
		ig.setQtdIngre(qtd);
		ig.setValoringreit(valor);
		ig.setTipoIngre(tipo);
		new IngreitpedDao(new IngreitpedTD(), db).save(ig);
	}

	static void escolheHora(ViewGroup horaDialog, int hora) {
		// The picker widget's first child opens a TimePickerDialog, which is set to the whole hour
		// and confirmed.
		horaDialog.getChildAt(0).performClick();
		TimePickerDialog tp = (TimePickerDialog) ShadowDialog.getLatestDialog();
		tp.updateTime(hora, 0);
		tp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The texts of the list row whose first column is desc. */
	static String linha(RelatorioActivity act, int lista, String desc) {
		ListView lv = (ListView) act.findViewById(lista);
		ListAdapter ad = lv.getAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			// Passing null as the recycled view makes the adapter build a fresh row for each
			// position.
			ViewGroup row = (ViewGroup) ad.getView(i, null, lv);
			if (((TextView) row.getChildAt(0)).getText().toString().equals(desc)) {
				String s = desc;
				for (int j = 1; j < row.getChildCount(); j++) {
					s += " | " + ((TextView) row.getChildAt(j)).getText();
				}
				return s;
			}
		}
		return null;
	}

	static String texto(RelatorioActivity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void relatorioDoPeriodoNaTelaENoPdf() throws Exception {
		db = new DataManager(RuntimeEnvironment.getApplication()).getDatabase();
		PedidoDao pedDao = new PedidoDao(new PedidoTD(), db);
		for (String s : Scripts.INICIAL) {
			pedDao.executaSql(s);
		}
		// Stock entries of 50 and 20 for products 2 and 5 are what the balance columns subtract
		// sales from.
		pedDao.executaSql("UPDATE PRODUTO SET ENTRADAPROD = 50 WHERE CODPROD = 2");
		pedDao.executaSql("UPDATE PRODUTO SET ENTRADAPROD = 20 WHERE CODPROD = 5");
		// The e-mail subject is built from this printer's assuntoemail, checked later as "Bar - ".
		Impressora imp = new Impressora();
		imp.setCodimp(1L);
		imp.setAssuntoemail("Bar");
		new ImpressoraDao(new ImpressoraTD(), db).merge(imp, 1L);

		// In range: a paid table order (3 Refri Lata, 1 X Bacon with tomato, without lettuce; discount 2),
		// a paid delivery, a reversed order and an open one.
		pedido(1, 1, 2, hoje(10, 0), 2.0, 2L, 3, 12.0, 1, 5L, 1, 8.0, 1);
		// Attached to item 14, the X Bacon of order 1: one ingredient added for 1,00 and one of
		// type 0 for 0,00.
		ingre(1, 14, 2, 1, 1.0, 1);
		ingre(2, 14, 1, 1, 0.0, 0);
		pedido(2, 21, 2, hoje(10, 10), 0.0, 5L, 1, 7.0, 1);
		pedido(3, 1, 3, hoje(10, 20), 0.0, 2L, 1, 4.0, 2);
		pedido(4, 1, 1, hoje(11, 0), 0.0, 1L, 1, 3.0, 1);
		// Out of range (13:00): a paid order and a reversed one.
		pedido(5, 1, 2, hoje(13, 0), 0.0, 2L, 10, 40.0, 1);
		pedido(6, 1, 3, hoje(13, 0), 0.0, 5L, 1, 7.0, 2);
		// In range: opening 100 (type 40), two sales with their payments, supply 20 (type 10),
		// withdrawal 15 (type 0) and a closing (type 41); at 13:00 an opening and a sale fall
		// outside.
		mov(1, 40, hoje(9, 5), 100.0);
		mov(2, 1, hoje(10, 0), 18.0, 0, 10.0, 1, 8.0);
		mov(3, 1, hoje(10, 10), 7.0, 2, 7.0);
		mov(4, 10, hoje(10, 30), 20.0);
		mov(5, 0, hoje(11, 0), 15.0);
		mov(6, 41, hoje(11, 55), 0.0);
		mov(7, 40, hoje(13, 0), 50.0);
		mov(8, 1, hoje(13, 0), 40.0, 0, 40.0);

		RelatoriosOpcAct opc = Robolectric.buildActivity(RelatoriosOpcAct.class).setup().get();
		for (int cb : new int[]{R.id.cbProdSaldoRel, R.id.cbPedidosRel, R.id.cbPedidosCanRel, R.id.cbTipoPedRel,
				R.id.cbItensRel, R.id.cbIngreRel, R.id.cbValGruRel, R.id.cbQtdGruRel, R.id.cbCaixaRel}) {
			// Each click ticks one report section, so all nine are included.
			opc.findViewById(cb).performClick();
		}
		escolheHora((ViewGroup) opc.findViewById(R.id.hdHoraDeRel), 9);
		escolheHora((ViewGroup) opc.findViewById(R.id.hdHoraAteRel), 12);
		RoboMenu menu = new RoboMenu(opc);
		opc.onCreateOptionsMenu(menu);
		// The first options item builds the report intent and finishes the options screen.
		opc.onOptionsItemSelected(menu.getItem(0));
		Intent i = shadowOf(opc).getNextStartedActivity();
		assertTrue(opc.isFinishing());

		// Built with that intent so the chosen sections and range reach the report.
		RelatorioActivity rel = Robolectric.buildActivity(RelatorioActivity.class, i).setup().get();
		// Only in-range paid sales count: 50 − 3 = 47 Refri Lata, 20 − 2 = 18 X Bacon; order 5's
		// ten cans at 13:00 are left out.
		assertEquals("Refri Lata | 50 | 3 | 47", linha(rel, R.id.lvProdSaldoRel, "Refri Lata"));
		assertEquals("X Bacon | 20 | 2 | 18", linha(rel, R.id.lvProdSaldoRel, "X Bacon"));
		// Paid orders 1 and 2: 18 + 7 = 25; the reversed order 3 gives 4,00 and order 1's discount
		// 2,00.
		assertEquals("R$ 25,00", texto(rel, R.id.tvVendasRel));
		assertEquals("R$ 4,00", texto(rel, R.id.tvVendasCanRel));
		assertEquals("R$ 2,00", texto(rel, R.id.tvDescRel));
		assertEquals("R$ 0,00", texto(rel, R.id.tvAcresRel));
		assertEquals("R$ 18,00", texto(rel, R.id.tvVendasTipoRel));
		assertEquals("R$ 7,00", texto(rel, R.id.tvDelivTipoRel));
		assertEquals("R$ 25,00", texto(rel, R.id.tvGeralTipoRel));
		assertEquals("Refri Lata | 3 | R$ 12,00", linha(rel, R.id.lvItensRel, "Refri Lata"));
		// X Bacon: one in order 1 (8,00) and one delivered in order 2 (7,00), 2 units for 15,00.
		assertEquals("X Bacon | 2 | R$ 15,00", linha(rel, R.id.lvItensRel, "X Bacon"));
		assertEquals("Refri Lata | 1 | R$ 4,00", linha(rel, R.id.lvPedidoCanRel, "Refri Lata"));
		// The reversed X Bacon of order 6 is at 13:00, so it counts 0.
		assertEquals("X Bacon | 0 | R$ 0,00", linha(rel, R.id.lvPedidoCanRel, "X Bacon"));
		assertEquals("Tomate | 1 | R$ 1,00", linha(rel, R.id.lvIngreRel, "Tomate"));
		assertEquals("Alface | 0 | R$ 0,00", linha(rel, R.id.lvIngreRel, "Alface"));
		// Group shares of the 27,00 sold: 12/27 = 44.44% and 15/27 = 55.56%; by quantity, 3/5 =
		// 60% and 2/5 = 40%.
		assertEquals("Bebidas | R$ 12,00 | 44.44%", linha(rel, R.id.lvValGruRel, "Bebidas"));
		assertEquals("Lanches | R$ 15,00 | 55.56%", linha(rel, R.id.lvValGruRel, "Lanches"));
		assertEquals("Bebidas | 3 | 60.00%", linha(rel, R.id.lvQtdGruRel, "Bebidas"));
		assertEquals("Lanches | 2 | 40.00%", linha(rel, R.id.lvQtdGruRel, "Lanches"));
		// Five rows, mov 1 to mov 5; the PDF check at the end asserts the closing row mov 6 and
		// the 13:00 row mov 8 are absent.
		assertEquals(5, ((ListView) rel.findViewById(R.id.lvCaixaRel)).getAdapter().getCount());
		assertEquals("R$ 10,00", texto(rel, R.id.tvDinhCaixaRel));
		assertEquals("R$ 8,00", texto(rel, R.id.tvCredCaixaRel));
		assertEquals("R$ 7,00", texto(rel, R.id.tvDebCaixaRel));
		assertEquals("R$ 100,00", texto(rel, R.id.tvAbCaixaRel));
		assertEquals("R$ 20,00", texto(rel, R.id.tvSupCaixaRel));
		assertEquals("R$ 15,00", texto(rel, R.id.tvSangCaixaRel));
		// 10 cash + 8 credit + 7 debit + 100 opening + 20 supply − 15 withdrawal = 130.
		assertEquals("R$ 130,00", texto(rel, R.id.tvSaldoCaixaRel));

		// The PDF is written into this folder, as the parent-file assert below shows.
		File download = new File(Environment.getExternalStorageDirectory(), "Download");
		download.mkdirs();
		menu = new RoboMenu(rel);
		rel.onCreateOptionsMenu(menu);
		// The first report menu item writes the PDF and starts the e-mail; the loop idles and
		// sleeps up to 100 times at 50 ms.
		rel.onOptionsItemSelected(menu.getItem(0));
		Intent email = null;
		for (int t = 0; t < 100 && email == null; t++) {
			shadowOf(Looper.getMainLooper()).idle();
			email = shadowOf(rel).getNextStartedActivity();
			Thread.sleep(50);
		}
		assertNotNull(email);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Bar - " + rel.getString(R.string.relviamovel), email.getStringExtra(Intent.EXTRA_SUBJECT));
		File pdf = new File(((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(download, pdf.getParentFile());

		PdfReader reader = new PdfReader(pdf.getPath());
		StringBuilder sb = new StringBuilder();
		// PDF page numbers start at 1.
		for (int p = 1; p <= reader.getNumberOfPages(); p++) {
			sb.append(new PdfTextExtractor(reader).getTextFromPage(p)).append('\n');
		}
		// Table cells come out run together, so the figures are compared with the spaces taken out.
		String txt = sb.toString().replaceAll("\\s+", "");
		// "11:00:00mov5-R$15,00" shows the withdrawal listed with a minus sign at its time.
		for (String f : new String[]{"RefriLata50347", "XBacon20218", "VendasR$25,00", "ItensestornadosR$4,00",
				"DescontosR$2,00", "VendasR$18,00", "DeliveryR$7,00", "GeralR$25,00", "RefriLata3R$12,00",
				"XBacon2R$15,00", "RefriLata1R$4,00", "Tomate1R$1,00", "Alface0R$0,00", "BebidasR$12,0044.44%",
				"LanchesR$15,0055.56%", "Bebidas360.00%", "Lanches240.00%", "11:00:00mov5-R$15,00",
				"DinheiroR$10,00", "CréditoR$8,00", "DébitoR$7,00", "SuprimentosR$20,00", "SangriasR$15,00",
				"AberturasR$100,00", "SaldoR$130,00"}) {
			assertTrue(f, txt.contains(f));
		}
		assertTrue(!txt.contains("mov8") && !txt.contains("mov6"));
	}
}
