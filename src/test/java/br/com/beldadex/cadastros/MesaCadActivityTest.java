/*
 * Checks adding a table through the table-register dialog. A new table gets the next code and
 * order after the existing ones and starts with status 0. The dialog hides its delete button
 * because there is nothing to delete yet.
 */
package br.com.beldadex.cadastros;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import br.com.beldadex.R;
import br.com.beldadex.mesa.MesaCadActivity;
import util.DataManager;

@RunWith(RobolectricTestRunner.class)
public class MesaCadActivityTest {

	@Test
	public void novaMesa() {
		// A table with code 1 and order 1 already exists, so the new one must come after it.
		SQLiteDatabase db = new DataManager(RuntimeEnvironment.getApplication()).getDatabase();
		db.execSQL("INSERT INTO MESAS (codmesa, descmesa, ordemmesa, statusmesa) VALUES (1, 'Mesa 1', 1, 0)");
		MesaCadActivity a = Robolectric.buildActivity(MesaCadActivity.class).setup().get();
		a.findViewById(R.id.imBtNovaMesa).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// a new table has nothing to delete
		assertEquals(View.GONE, d.findViewById(R.id.btDeleteDialog).getVisibility());
		((EditText) d.findViewById(R.id.etDialog)).setText("Varanda");
		d.findViewById(R.id.btSalvarDialog).performClick();
		// Row 2 is queried directly, so a wrong code makes moveToFirst false.
		Cursor c = db.rawQuery("SELECT codmesa||'|'||descmesa||'|'||ordemmesa||'|'||statusmesa FROM MESAS WHERE codmesa = 2", null);
		assertEquals(true, c.moveToFirst());
		// Both code and order advance to 2, and the status is saved as 0.
		assertEquals("2|Varanda|2|0", c.getString(0));
		c.close();
	}
}
