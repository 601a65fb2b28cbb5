/*
 * Drives BDActivity's database screen and checks its effects by counting table rows through a
 * MesasDao opened on the same database. The @Before method builds the activity, fills the database
 * with the Scripts.INICIAL statements and fixes the backup file in the external Download folder.
 * The first test exports, clears, imports and restores in that order, so each step starts from the
 * state the last one left. The second test checks that the e-mail option offers that same backup
 * file through a chooser. confirma is how every step that asks for confirmation gets answered.
 */
package br.com.beldadex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import br.com.beldadex.R;
import br.com.beldadex.dao.MesasDao;
import br.com.beldadex.td.MesasTD;
import util.DataManager;
import util.Scripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BDActivityTest {

	/**
	 * Rebuilt before each test, so the tests share no activity, DAO or file handle.
	 */
	private BDActivity act;
	private MesasDao dao;
	private File backup;

	@Before
	public void abre() {
		// setup() runs the activity through create, start and resume, so its rows are laid out and
		// clickable.
		act = Robolectric.buildActivity(BDActivity.class).setup().get();
		dao = new MesasDao(new MesasTD(), new DataManager(act).getDatabase());
		// Seeding first gives the export real rows, which the later asserts of 16 tables and
		// products depend on.
		for (String sql : Scripts.INICIAL) {
			dao.executaSql(sql);
		}
		// the device's Download folder
		File download = new File(Environment.getExternalStorageDirectory(), "Download");
		download.mkdirs();
		// The export writes here and the import reads here; the e-mail test expects this exact
		// path in its stream extra.
		backup = new File(download, "beldadex.db");
	}

	private int conta(String tabela) {
		// Only called with fixed table names from the tests, since the name is joined straight
		// into the SQL.
		return dao.executaQueryInt("SELECT count(*) FROM " + tabela);
	}

	/** Taps a row, then Sim in the confirmation dialog. */
	private void confirma(int linha) {
		act.findViewById(linha).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btDialogConfirmSim).performClick();
		// Idling runs the work the confirmation posted to the main looper, so the counts that
		// follow see its result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exportClearImportAndRestore() {
		act.findViewById(R.id.lnbackBancoSD).performClick();
		assertTrue(backup.length() > 0);

		// Clearing empties six tables but leaves exactly one CLIENTE row.
		confirma(R.id.lnLimparBD);
		for (String t : new String[]{"CAIXA", "GRUPOPROD", "PRODUTO", "MESAS", "PEDIDO", "ITENSPEDIDO"}) {
			assertEquals(t, 0, conta(t));
		}
		assertEquals(1, conta("CLIENTE"));

		confirma(R.id.lnImportBancoSD);
		// the import closes the database before it overwrites the file: what opens it next sees the copy
		dao = new MesasDao(new MesasTD(), new DataManager(act).getDatabase());
		assertEquals(16, conta("MESAS"));
		assertEquals(16, conta("PRODUTO"));

		// Only products with codes up to 3 are left, so the 16 counted after lnRestBD show the
		// restore brought back the 13 removed rows.
		dao.executaSql("DELETE FROM PRODUTO WHERE codprod > 3");
		confirma(R.id.lnRestBD);
		assertEquals(16, conta("PRODUTO"));
		assertEquals(16, conta("MESAS"));
	}

	@Test
	public void emailSendsTheExportedFileThroughAChooser() throws Exception {
		act.findViewById(R.id.lnEnviaEmailBD).performClick();
		Intent chooser = null;
		// The chooser is not started at once, so the loop sleeps and idles up to 100 times at 20
		// ms, about two seconds in all.
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			chooser = shadowOf(act).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The stream is a file: URI built from the backup path itself, so the e-mail carries the
		// exported copy.
		assertEquals("file:" + backup.getPath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertTrue(backup.length() > 0);
	}
}
