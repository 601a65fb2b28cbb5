/*
 * Drives the product-group screen end to end: create, edit and delete through its dialog, plus the
 * rule that blocks deleting a group whose products appear in an order. It also holds the static
 * helpers the other screen tests import. menu fires an action-bar item, toast reads the last
 * toast's text, and db and umValor read the app database directly. Each test opens the screen
 * again after a change so the list is reloaded from the table.
 */
package br.com.beldadex.cadastros;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.beldadex.R;
import br.com.beldadex.grupoProduto.GrupoProActivity;
import util.DataManager;

@RunWith(RobolectricTestRunner.class)
public class GrupoProActivityTest {

	/** Taps the action item with this title, through the screen's own menu. */
	static void menu(Activity a, String titulo) {
		// A fresh RoboMenu is filled by the activity's own onCreateOptionsMenu, so the items and
		// titles match what the real screen shows.
		RoboMenu m = new RoboMenu(a);
		a.onCreateOptionsMenu(m);
		for (int i = 0; i < m.size(); i++) {
			MenuItem it = m.getItem(i);
			// Titles are compared exactly, so callers pass the literal titles, such as "plus",
			// "confirm" or "delete".
			if (titulo.equals(it.getTitle())) {
				a.onOptionsItemSelected(it);
				return;
			}
		}
		// Failing loudly here keeps a renamed or missing item from passing silently as a no-op.
		throw new AssertionError("sem item " + titulo);
	}

	static SQLiteDatabase db() {
		// A new DataManager is built on every call and hands back its database, so helpers and
		// tests read the same data the screens write.
		return new DataManager(RuntimeEnvironment.getApplication()).getDatabase();
	}

	static String toast() {
		// The app's toasts use a custom view, so the text is read from its tvToastUm TextView
		// rather than from the toast itself.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastUm)).getText().toString();
	}

	static String umValor(String sql) {
		android.database.Cursor c = db().rawQuery(sql, null);
		try {
			// Returns the first column of the first row, or null when the query yields no rows.
			// Tests usually build a single string with || or group_concat so one comparison covers
			// many columns.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			// The cursor is closed in finally so a failed read does not leave it open.
			c.close();
		}
	}

	/**
	 * Building through setup runs the full create, start and resume cycle, so the list is loaded
	 * from the current table on each call.
	 */
	private GrupoProActivity abre() {
		return Robolectric.buildActivity(GrupoProActivity.class).setup().get();
	}

	@Test
	public void novoEditaExcluiGrupo() {
		GrupoProActivity a = abre();
		menu(a, "plus");
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.etDialogGruPro)).setText("Vinhos");
		d.findViewById(R.id.btSalvarDialogGruPro).performClick();
		// The first group in an empty table gets code 1 and is saved active, with statusgrupo 1.
		assertEquals("1|Vinhos|1", umValor("SELECT codgrupo||'|'||descgrupo||'|'||statusgrupo FROM GRUPOPROD"));

		a = abre();
		ListView lv = (ListView) a.findViewById(R.id.lvGrupoPro);
		// populateItems lays out the rows so that performItemClick has a view to click.
		shadowOf(lv).populateItems();
		shadowOf(lv).performItemClick(0);
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.etDialogGruPro)).setText("Vinhos tintos");
		// Clicking the status checkbox toggles it, turning the active group inactive, so the saved
		// status becomes 0.
		d.findViewById(R.id.ckStatusGruPro).performClick();
		d.findViewById(R.id.btSalvarDialogGruPro).performClick();
		// count(*) in the same row proves the edit updated the existing row instead of adding a
		// second one, so the expected text is code 1, the new name, status 0 and count 1.
		assertEquals("1|Vinhos tintos|0|1", umValor("SELECT codgrupo||'|'||descgrupo||'|'||statusgrupo||'|'||count(*) FROM GRUPOPROD"));

		a = abre();
		lv = (ListView) a.findViewById(R.id.lvGrupoPro);
		shadowOf(lv).populateItems();
		shadowOf(lv).performItemClick(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btDeleteDialogGruPro).performClick();
		assertEquals("0", umValor("SELECT count(*) FROM GRUPOPROD"));
		// The ListView captured before the delete must be emptied by the screen itself, not only
		// the table.
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void excluirGrupoLevaOsProdutosERecusaSeHaProdutoEmPedido() {
		// Group 1 has product 1, which an order item references. Group 2 has product 2, which no
		// order uses.
		db().execSQL("INSERT INTO GRUPOPROD (codgrupo, descgrupo, statusgrupo) VALUES (1, 'Bebidas', 1)");
		db().execSQL("INSERT INTO GRUPOPROD (codgrupo, descgrupo, statusgrupo) VALUES (2, 'Lanches', 1)");
		db().execSQL("INSERT INTO PRODUTO (codprod, descrprod, codgrupo) VALUES (1, 'Suco', 1)");
		db().execSQL("INSERT INTO PRODUTO (codprod, descrprod, codgrupo) VALUES (2, 'Misto', 2)");
		db().execSQL("INSERT INTO ITENSPEDIDO (coditped, codprod) VALUES (1, 1)");
		GrupoProActivity a = abre();
		ListView lv = (ListView) a.findViewById(R.id.lvGrupoPro);
		shadowOf(lv).populateItems();
		shadowOf(lv).performItemClick(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btDeleteDialogGruPro).performClick();
		// Row 0 is group 1, so its deletion is refused with the grprodemuso message because its
		// product is in an order.
		assertEquals(a.getString(R.string.grprodemuso), toast());
		shadowOf(lv).performItemClick(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btDeleteDialogGruPro).performClick();
		// Deleting group 2 also deletes its product, leaving only group 1 and product 1, hence
		// "1|1".
		assertEquals("1|1", umValor("SELECT group_concat(codgrupo)||'|'||(SELECT group_concat(codprod) FROM PRODUTO) FROM GRUPOPROD"));
	}
}
