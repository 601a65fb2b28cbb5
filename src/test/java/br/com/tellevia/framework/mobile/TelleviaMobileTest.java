package br.com.tellevia.framework.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import br.com.tellevia.framework.mobile.exception.TelleviaComunicacaoException;
import br.com.tellevia.framework.mobile.exception.TelleviaECFException;
import br.com.tellevia.framework.mobile.exception.TelleviaException;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ImpressoraStandIn;
import util.MImp;

/** A fachada, como a aplicação a usa, contra a impressora stand-in em 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class TelleviaMobileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File arquivo;
	private ImpressoraStandIn impressora;
	private String socket;

	@Before
	public void liga() throws Exception {
		arquivo = tmp.newFile();
		impressora = new ImpressoraStandIn(0, arquivo);
		socket = "@SOCKET(HOST=127.0.0.1;PORT=" + impressora.getPorta() + ")";
	}

	@After
	public void desliga() throws Exception {
		impressora.close();
	}

	private String gravado(int tamanho) throws Exception {
		for (int i = 0; i < 50 && arquivo.length() < tamanho; i++)
			Thread.sleep(100);
		return new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.ISO_8859_1);
	}

	/** A sequência de ImpressoraActivity.testeImpressao (fabricante Tellevia). */
	@Test
	public void testeDeImpressaoChegaAImpressora() throws Exception {
		String pagina = MImp.SEPARADOR + MImp.ENTER + MImp.AUMENTA_FONTE + "IMPRESSORA ESTA ONLINE"
				+ MImp.ENTER + MImp.INI_MODO_NORMAL + MImp.SEPARADOR + MImp.GUILHOTINA;
		TelleviaMobile obj = TelleviaMobile.inicializar(socket);
		obj.confParametros("@FRAMEWORK(TRATAEXCECAO=TRUE)");
		assertEquals(0, obj.iniciarComunicacao());
		assertEquals(0, obj.enviarComando(pagina));
		obj.fecharComunicacao();
		assertEquals(pagina, gravado(pagina.length()));
	}

	@Test
	public void impressoraForaDoArLevaAoCaminhoDeErro() throws Exception {
		ServerSocket livre = new ServerSocket(0);
		livre.close();
		TelleviaMobile obj = TelleviaMobile.inicializar("@SOCKET(HOST=127.0.0.1;PORT=" + livre.getLocalPort() + ")");
		assertEquals(-1, obj.iniciarComunicacao());
		obj.confParametros("@FRAMEWORK(TRATAEXCECAO=TRUE)");
		try {
			obj.iniciarComunicacao();
			fail();
		} catch (TelleviaComunicacaoException e) {
			// ImpressoraActivity captura TelleviaException e só registra
		}
	}

	@Test
	public void comandoEcfAceitoERecusado() throws Exception {
		TelleviaMobile obj = TelleviaMobile.inicializar("@FRAMEWORK(TRATAEXCECAO=TRUE)" + socket);
		obj.iniciarComunicacao();
		char[] retorno = new char[20];
		assertEquals(0, obj.enviarComando_FS_F("024", retorno));
		assertTrue(new String(retorno).startsWith(":00000"));
		try {
			// '€' não existe em ISO-8859-1: sai como '?' e o checksum não confere
			obj.enviarComando_FS_F("024€", retorno);
			fail();
		} catch (TelleviaECFException e) {
			assertTrue(new String(retorno).startsWith(":00001"));
		}
		obj.fecharComunicacao();
	}

	@Test
	public void codigoDeBarrasVaiParaAImpressora() throws Exception {
		TelleviaMobile obj = TelleviaMobile.inicializar("@FRAMEWORK(TRATAEXCECAO=TRUE)" + socket);
		obj.iniciarComunicacao();
		assertEquals(0, obj.ImprimeCodBarras("CODE128", "ABC123", "", "H|2|60|S"));
		obj.fecharComunicacao();
		assertEquals("\u001Bb\u0005\u0002\u003C\u0001ABC123\u0000", gravado(13));
	}

	@Test
	public void logEmMemoria() throws Exception {
		TelleviaMobile obj = TelleviaMobile.inicializar("@FRAMEWORK(LOGMEMORIA=50)" + socket);
		obj.iniciarComunicacao();
		obj.enviarComando("A");
		obj.enviarComando("B");
		Thread.sleep(500);
		String[] logs = new String[50];
		assertEquals(0, obj.mostrarLog(logs));
		assertTrue(Arrays.toString(logs).contains("enviarComando"));
		obj.resetarLog();
		try {
			obj.mostrarLog(logs);
			fail();
		} catch (TelleviaException e) {
			assertEquals("Lista de Logs está Vazia.", e.getMessage());
		}
		obj.fecharComunicacao();
	}

	@Test
	public void parametros() throws Exception {
		TelleviaMobile obj = TelleviaMobile.inicializar("@FRAMEWORK(TRATAEXCECAO=TRUE)" + socket);
		String[] valores = new String[3];
		assertEquals(0, obj.retornarParametros("@FRAMEWORK(TRATAEXCECAO,LOGMEMORIA)@SOCKET(PORT)", valores));
		assertArrayEquals(new String[] { "TRUE", "0", "" + impressora.getPorta() }, valores);
		assertEquals("127.0.0.1", obj.retornarParametroComunicacao("HOST"));
		assertNull(obj.retornarParametroComunicacao("VELOCIDADE"));
		assertNull(obj.retornarParametroFramework("HOST"));
	}

	@Test
	public void dispositivosBluetoothPareados() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice impressoraBt = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(impressoraBt).setName("DPP-350");
		shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Collections.singleton(impressoraBt)));
		assertEquals(Collections.singletonList("00:11:22:33:44:55 [DPP-350]"),
				TelleviaMobile.retornaDispositivosBluetooth());
	}
}
