/*
 * Tests the product list and the product form. It covers create, edit with a group change and
 * delete, where a product used in an order cannot be deleted. It also covers linking ingredient
 * and observation groups in dialogs, and reordering by drag. The @Before method seeds groups 1 and
 * 2. The list is a RecyclerView, so taps are sent as raw touch events. Work that runs after the
 * call returns is awaited with a short polling loop.
 */
package br.com.beldadex.cadastros;

import static br.com.beldadex.cadastros.GrupoProActivityTest.db;
import static br.com.beldadex.cadastros.GrupoProActivityTest.menu;
import static br.com.beldadex.cadastros.GrupoProActivityTest.toast;
import static br.com.beldadex.cadastros.GrupoProActivityTest.umValor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import br.com.beldadex.R;
import br.com.beldadex.produto.NovoProdutoActivity;
import br.com.beldadex.produto.ProdutoActivity;

@RunWith(RobolectricTestRunner.class)
public class ProdutoActivityTest {

	@Before
	public void grupos() {
		// Group 1 comes first and is the default for new products from the list, as the expected
		// codgrupo 1 shows.
		db().execSQL("INSERT INTO GRUPOPROD (codgrupo, descgrupo, statusgrupo) VALUES (1, 'Bebidas', 1)");
		db().execSQL("INSERT INTO GRUPOPROD (codgrupo, descgrupo, statusgrupo) VALUES (2, 'Lanches', 1)");
	}

	static NovoProdutoActivity abreForm(Intent it) {
		// The form's extras choose the product and group to open, such as codgrupo 2 and codpro 1
		// for an existing product.
		return Robolectric.buildActivity(NovoProdutoActivity.class, it).setup().get();
	}

	static void preenche(NovoProdutoActivity f, String nome, String preco, String custo, String entrada) {
		((EditText) f.findViewById(R.id.etNopmePro)).setText(nome);
		((EditText) f.findViewById(R.id.etPrecoPro)).setText(preco);
		((EditText) f.findViewById(R.id.etCustoProd)).setText(custo);
		((EditText) f.findViewById(R.id.etEntradaProd)).setText(entrada);
	}

	/**
	 * Sends a tap to the RecyclerView itself so its touch handling, not a view click listener,
	 * sees the item tap.
	 */
	static void toca(View v) {
		RecyclerView rv = (RecyclerView) v.getParent();
		long t = SystemClock.uptimeMillis();
		// The point is 5 pixels inside the child's top-left corner in the RecyclerView's
		// coordinates, so it hits that child.
		float x = v.getLeft() + 5, y = v.getTop() + 5;
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// UP comes 50 ms after DOWN at the same point, a short press with no movement.
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void novoEditaExcluiProduto() {
		ProdutoActivity lista = Robolectric.buildActivity(ProdutoActivity.class).setup().get();
		menu(lista, "plus");
		// The intent is kept and reused so the second product is created through the same
		// new-product form.
		Intent novo = shadowOf(lista).getNextStartedActivity();
		NovoProdutoActivity f = abreForm(novo);
		preenche(f, "Suco", "550", "200", "10");
		menu(f, "confirm");
		f = abreForm(novo);
		preenche(f, "Refrigerante", "600", "300", "20");
		menu(f, "confirm");
		// Prices typed in cents are stored divided by 100, so "550" becomes 5.5 and "300" becomes
		// 3.0. The entrada value is stored as typed, and both products get group 1 and codimp 1.
		assertEquals("1|Suco|5.5|2.0|10|1|1;2|Refrigerante|6.0|3.0|20|1|1", umValor(
				"SELECT group_concat(codprod||'|'||descrprod||'|'||precoprod||'|'||custoprod||'|'||entradaprod||'|'||codgrupo||'|'||codimp, ';') FROM PRODUTO"));

		// the group's tab lists both; a tap on the second opens it for editing, in group 2
		lista = Robolectric.buildActivity(ProdutoActivity.class).setup().get();
		RecyclerView rv = (RecyclerView) lista.findViewById(R.id.rvProdutos);
		assertEquals(2, rv.getAdapter().getItemCount());
		// Child 1 is the second row, Refrigerante, so the form must open with that name.
		toca(rv.getChildAt(1));
		f = abreForm(shadowOf(lista).getNextStartedActivity());
		assertEquals("Refrigerante", ((EditText) f.findViewById(R.id.etNopmePro)).getText().toString());
		((EditText) f.findViewById(R.id.etNopmePro)).setText("Refrigerante lata");
		((android.widget.Spinner) f.findViewById(R.id.spGrupo)).setSelection(1);
		// Running the main looper lets the spinner's selection reach the form before confirm.
		// Without it the product would stay in group 1.
		ShadowLooper.idleMainLooper();
		menu(f, "confirm");
		// Index 1 in the spinner is group 2, and the product keeps code 2 after the edit.
		assertEquals("2|Refrigerante lata|2", umValor("SELECT codprod||'|'||descrprod||'|'||codgrupo FROM PRODUTO WHERE codprod = 2"));

		// the first is in an order: its deletion is refused; the second is deleted
		db().execSQL("INSERT INTO ITENSPEDIDO (coditped, codprod) VALUES (1, 1)");
		f = abreForm(new Intent().putExtra("codgrupo", 1L).putExtra("codpro", 1L));
		menu(f, "delete");
		// Product 1 is referenced by order item 1, so deletion is refused with the prodemuso
		// message.
		assertEquals(f.getString(R.string.prodemuso), toast());
		f = abreForm(new Intent().putExtra("codgrupo", 2L).putExtra("codpro", 2L));
		menu(f, "delete");
		// Only product 2 is removed, leaving "1".
		assertEquals("1", umValor("SELECT group_concat(codprod) FROM PRODUTO"));
	}

	/** Switches the row of this group on or off in the link dialog the button opens. */
	static void vincula(NovoProdutoActivity f, int botao, int linha) {
		// The button opens the link dialog, which is then taken as the latest dialog shown.
		f.findViewById(botao).performClick();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		android.widget.ListView lv = (android.widget.ListView) d.findViewById(R.id.lvDlgGrInPr);
		shadowOf(lv).populateItems();
		// Clicking the row's checkbox toggles it, so the same call both links and unlinks.
		lv.getChildAt(linha).findViewById(R.id.ckItemCheckUm).performClick();
		// Links are written only on save, not on the checkbox click.
		d.findViewById(R.id.btSalvarGrIngreP).performClick();
	}

	@Test
	public void vinculaGruposDeIngredientesEObservacoes() {
		db().execSQL("INSERT INTO PRODUTO (codprod, descrprod, codgrupo) VALUES (1, 'X-Burguer', 2)");
		db().execSQL("INSERT INTO GRUPOINGRE (codgringre, descgringre, statusgringre) VALUES (1, 'Molhos', 1)");
		db().execSQL("INSERT INTO GRUPOINGRE (codgringre, descgringre, statusgringre) VALUES (2, 'Carnes', 1)");
		db().execSQL("INSERT INTO GRUPOOBS (codgrobs, descgrobs, statusobs) VALUES (1, 'Ponto', 1)");
		NovoProdutoActivity f = abreForm(new Intent().putExtra("codgrupo", 2L).putExtra("codpro", 1L));
		// Row 1 of the ingredient groups is code 2, Carnes, so the link is "2|1". Observation row
		// 0 is code 1, giving "1|1".
		vincula(f, R.id.bt_ingrepro, 1);
		vincula(f, R.id.bt_obspro, 0);
		assertEquals("2|1", umValor("SELECT group_concat(codgringre||'|'||codpro) FROM INGREPROD"));
		assertEquals("1|1", umValor("SELECT group_concat(codgrobs||'|'||codpro) FROM OBSPROD"));
		// switched off again, the link is gone
		vincula(f, R.id.bt_ingrepro, 1);
		assertEquals("0", umValor("SELECT count(*) FROM INGREPROD"));
	}

	@Test
	public void arrastarGravaANovaOrdem() throws Exception {
		db().execSQL("INSERT INTO PRODUTO (codprod, descrprod, codgrupo, ordemprod) VALUES (1, 'Suco', 1, 0)");
		db().execSQL("INSERT INTO PRODUTO (codprod, descrprod, codgrupo, ordemprod) VALUES (2, 'Agua', 1, 1)");
		db().execSQL("INSERT INTO PRODUTO (codprod, descrprod, codgrupo, ordemprod) VALUES (3, 'Cha', 1, 2)");
		ProdutoActivity lista = Robolectric.buildActivity(ProdutoActivity.class).setup().get();
		RecyclerView rv = (RecyclerView) lista.findViewById(R.id.rvProdutos);
		((github.nisrulz.recyclerviewhelper.RVHAdapter) rv.getAdapter()).onItemMove(2, 1);
		String ordem = null;
		// The new order is written after the call returns, so the table is polled up to about 5
		// seconds.
		for (int i = 0; i < 50 && !"1,3,2".equals(ordem); i++) {
			Thread.sleep(100);
			ordem = umValor("SELECT group_concat(codprod) FROM (SELECT codprod FROM PRODUTO ORDER BY ordemprod)");
		}
		assertEquals("1,3,2", ordem);
	}
}
