/*
 * Tests the printer settings screen against the IMPRESSORA table and real connections. One test
 * saves two printer rows through the same form. Another checks that a test page sends the expected
 * bytes to a local listener. A third checks that an unreachable port is logged without crashing a
 * thread, and a fourth links a paired Bluetooth device. The @Before method seeds rows 1 and 2 so
 * the screen always has both printers to edit.
 */
package br.com.beldadex.cadastros;

import static br.com.beldadex.cadastros.GrupoProActivityTest.db;
import static br.com.beldadex.cadastros.GrupoProActivityTest.menu;
import static br.com.beldadex.cadastros.GrupoProActivityTest.umValor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;

import br.com.beldadex.R;
import br.com.beldadex.impressora.ImpressoraActivity;
import standin.ImpressoraStandIn;
import util.AppGlobals;
import util.MImp;

@RunWith(RobolectricTestRunner.class)
public class ImpressoraActivityTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/** The two rows that the company sign-up creates (SincronizationREST.criaImp). */
	@Before
	public void impressoras() {
		// Codes 1 and 2 are inserted inactive with empty address and port; the tests below change
		// them only through the form.
		for (int cod = 1; cod <= 2; cod++) {
			db().execSQL("INSERT INTO IMPRESSORA (codimp, fabricanteimp, ipimp, portaimp, statusimp, cabimp, rodimp, assuntoemail, ehbluetooth, imppagamento)"
					+ " VALUES (" + cod + ", 0, '', '', 0, 'Cab', 'Rod', '', 0, 1)");
		}
	}

	/**
	 * Each call builds a new screen, so it reads the seeded rows from the table.
	 */
	static ImpressoraActivity abre() {
		return Robolectric.buildActivity(ImpressoraActivity.class).setup().get();
	}

	static void texto(ImpressoraActivity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	@Test
	public void gravaAsImpressorasDoCaixaEDaCozinha() {
		// The form opens on row 2: the first confirm writes port 9100 and manufacturer 1 there.
		// After the btImpProd tap the form edits row 1, which gets port 9101, manufacturer 2 and
		// separate items, as the expected string shows.
		ImpressoraActivity a = abre();
		texto(a, R.id.etIpImp, "127.0.0.1");
		texto(a, R.id.etPortaImp, "9100");
		a.findViewById(R.id.cbStatusImp).performClick();
		a.findViewById(R.id.rbtTelleviaImp).performClick();
		texto(a, R.id.etCabecalhoImp, "Bar do Zé");
		texto(a, R.id.etRodapeImp, "Volte sempre");
		texto(a, R.id.etAssuntoEmail, "Fechamento");
		a.findViewById(R.id.cbImpPagamento).performClick();
		menu(a, "confirm");

		a.findViewById(R.id.btImpProd).performClick();
		texto(a, R.id.etIpImp, "127.0.0.1");
		texto(a, R.id.etPortaImp, "9101");
		a.findViewById(R.id.cbStatusImp).performClick();
		a.findViewById(R.id.rbtElginImp).performClick();
		a.findViewById(R.id.cbItensSeparadosImp).performClick();
		menu(a, "confirm");

		// ifnull is needed because the seeded rows leave itensseparados unset. Rows are ordered by
		// code inside a subquery so group_concat joins them in a fixed order.
		assertEquals("1|127.0.0.1|9101|1|2|1|1|0;2|127.0.0.1|9100|1|1|0|0|0", umValor("SELECT group_concat("
				+ "codimp||'|'||ipimp||'|'||portaimp||'|'||statusimp||'|'||fabricanteimp||'|'||ifnull(itensseparados, 0)||'|'||imppagamento||'|'||ehbluetooth, ';')"
				+ " FROM (SELECT * FROM IMPRESSORA ORDER BY codimp)"));
		// Header, footer and subject were typed only on the first form, so they must land on row 2
		// alone.
		assertEquals("Bar do Zé|Volte sempre|Fechamento", umValor("SELECT cabimp||'|'||rodimp||'|'||assuntoemail FROM IMPRESSORA WHERE codimp = 2"));
	}

	@Test
	public void paginaDeTesteChegaNaImpressora() throws Exception {
		File arquivo = pasta.newFile("impressora.txt");
		// Port 0 lets the system choose a free port, which getPorta then reports for the form. The
		// test polls the file handed in here for the bytes received.
		ImpressoraStandIn impressora = new ImpressoraStandIn(0, arquivo);
		try {
			ImpressoraActivity a = abre();
			texto(a, R.id.etIpImp, "127.0.0.1");
			texto(a, R.id.etPortaImp, String.valueOf(impressora.getPorta()));
			a.findViewById(R.id.cbStatusImp).performClick();
			a.findViewById(R.id.rbtTelleviaImp).performClick();
			a.findViewById(R.id.btTestarImp).performClick();
			// The expected page is built from the same MImp constants the app uses, so the
			// comparison checks the order of the pieces, not their byte values.
			String esperado = MImp.SEPARADOR + MImp.ENTER + MImp.AUMENTA_FONTE + "IMPRESSORA ESTA ONLINE"
					+ MImp.ENTER + MImp.INI_MODO_NORMAL + MImp.SEPARADOR + MImp.GUILHOTINA;
			String lido = "";
			// The page is sent off the test thread, so the file is read up to 50 times at 100 ms,
			// about 5 seconds, stopping once it holds at least as many characters as expected.
			for (int i = 0; i < 50 && lido.length() < esperado.length(); i++) {
				Thread.sleep(100);
				// ISO_8859_1 maps each byte to exactly one char, so control bytes survive and the
				// lengths compared above equal byte counts.
				lido = new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.ISO_8859_1);
			}
			assertEquals(esperado, lido);
		} finally {
			// Closed in finally so the listening socket is released even when an assertion fails.
			impressora.close();
		}
	}

	@Test
	public void impressoraQueNaoEscutaDaOErroDoCodigo() throws Exception {
		// Binding to port 0 and closing at once yields a port that was free a moment ago and now
		// has no listener, so the connect attempt fails.
		ServerSocket livre = new ServerSocket(0);
		int porta = livre.getLocalPort();
		livre.close();
		final Throwable[] falha = new Throwable[1];
		// The previous handler is kept so the finally block can restore this JVM-wide setting for
		// later tests.
		Thread.UncaughtExceptionHandler antes = Thread.getDefaultUncaughtExceptionHandler();
		// A failure on the sending thread would not reach the test thread, so it is captured in
		// this array for the assertion below.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				falha[0] = e;
			}
		});
		try {
			ImpressoraActivity a = abre();
			texto(a, R.id.etIpImp, "127.0.0.1");
			texto(a, R.id.etPortaImp, String.valueOf(porta));
			a.findViewById(R.id.cbStatusImp).performClick();
			a.findViewById(R.id.btTestarImp).performClick();
			boolean logou = false;
			// The wait stops early on the first matching log line or on a captured failure, and
			// otherwise gives up after about 5 seconds.
			for (int i = 0; i < 50 && !logou && falha[0] == null; i++) {
				Thread.sleep(100);
				for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("afaLog")) {
					// Only messages under the afaLog tag that start with "LOG IMPRESSORA" count as
					// the error report.
					logou |= l.msg.startsWith("LOG IMPRESSORA");
				}
			}
			assertEquals(null, falha[0]);
			assertTrue(logou);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(antes);
		}
	}

	@Test
	public void impressoraBluetoothLigaOPrinterAoDispositivoPareado() throws Exception {
		// Both Bluetooth permissions are granted first, and the adapter is enabled with a single
		// bonded device, so the screen has one device to pick.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice pareada = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Collections.singleton(pareada)));
		// mPrinter is static and outlives a test, so it is cleared to make the wait below detect a
		// new assignment.
		AppGlobals.mPrinter = null;
		ImpressoraActivity a = abre();
		a.findViewById(R.id.cbStatusImp).performClick();
		a.findViewById(R.id.cbEhBluetooth).performClick();
		menu(a, "confirm");
		// The printer is linked asynchronously, so the test waits up to about 5 seconds for the
		// field to be set.
		for (int i = 0; i < 50 && AppGlobals.mPrinter == null; i++) {
			Thread.sleep(100);
		}
		assertNotNull(AppGlobals.mPrinter);
		// Row 2 is the one the form opens on, and it is saved active, marked Bluetooth and with
		// modeloimpblu 1.
		assertEquals("1|1|1", umValor("SELECT statusimp||'|'||ehbluetooth||'|'||modeloimpblu FROM IMPRESSORA WHERE codimp = 2"));
	}
}
