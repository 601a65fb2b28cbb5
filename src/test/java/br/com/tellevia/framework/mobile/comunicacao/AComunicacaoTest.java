package br.com.tellevia.framework.mobile.comunicacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import br.com.tellevia.framework.mobile.exception.TelleviaComunicacaoException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import standin.ImpressoraStandIn;

/** Os canais que a fábrica cria, contra a impressora stand-in (TCP, cabo FTDI e RFCOMM). */
@RunWith(RobolectricTestRunner.class)
public class AComunicacaoTest {

	/** Quadro ECF "R", comando 24, sem parâmetros: 0x1C ^ 'R' ^ 0x18 = 'V'. */
	private static final String QUADRO = "\u001CR\u0018V\u0000\u0000";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File arquivo;
	private ImpressoraStandIn impressora;

	@Before
	public void liga() throws Exception {
		arquivo = tmp.newFile();
		impressora = new ImpressoraStandIn(0, arquivo);
	}

	@After
	public void desliga() throws Exception {
		impressora.close();
		System.clearProperty("ftdi.dispositivos");
	}

	private static Map<String, String> bloco(String tipo, String... chaveValor) {
		Map<String, String> mp = new HashMap<String, String>();
		for (int i = 0; i < chaveValor.length; i += 2)
			mp.put(chaveValor[i], chaveValor[i + 1]);
		mp.put("NOME", "##1");
		mp.put("TIPO", tipo);
		return mp;
	}

	private String gravado(int tamanho) throws Exception {
		for (int i = 0; i < 50 && arquivo.length() < tamanho; i++)
			Thread.sleep(100);
		return new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.ISO_8859_1);
	}

	private static String enviaEResponde(AComunicacao comm) {
		comm.iniciar();
		comm.escreverDados(QUADRO);
		char[] resposta = new char[10];
		comm.lerDados(resposta);
		comm.fechar();
		return new String(resposta).trim();
	}

	@Test
	public void socketConectaEmIniciarEOsBytesChegamAoArquivo() throws Exception {
		AComunicacao comm = AComunicacao.getComunicacao(null,
				bloco("SOCKET", "HOST", "127.0.0.1", "PORT", "" + impressora.getPorta()));
		assertFalse(comm.isConnected());
		comm.iniciar();
		comm.escreverDados("IMPRESSORA ESTA ONLINE\n");
		comm.fechar();
		assertEquals("IMPRESSORA ESTA ONLINE\n", gravado(23));
	}

	@Test(expected = TelleviaComunicacaoException.class)
	public void socketSemImpressoraFalhaEmIniciar() throws Exception {
		ServerSocket livre = new ServerSocket(0);
		livre.close();
		AComunicacao.getComunicacao(null, bloco("SOCKET", "HOST", "127.0.0.1", "PORT", "" + livre.getLocalPort()))
				.iniciar();
	}

	@Test
	public void serialPeloCaboFtdiRecebeARespostaDaImpressora() throws Exception {
		System.setProperty("ftdi.dispositivos", "127.0.0.1:" + impressora.getPorta());
		AComunicacao comm = AComunicacao.getComunicacao(RuntimeEnvironment.getApplication(),
				bloco("SERIAL", "PORTA", "0", "VELOCIDADE", "9600"));
		assertEquals(":00000", enviaEResponde(comm));
		assertEquals(QUADRO, gravado(QUADRO.length()));
	}

	@Test
	public void bluetoothPeloRfcommRecebeARespostaDaImpressora() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothSocket socket = adapter.getRemoteDevice("00:11:22:33:44:55")
				.createRfcommSocketToServiceRecord(UUID.randomUUID());
		final ShadowBluetoothSocket ponta = shadowOf(socket);
		final ByteArrayOutputStream recebido = new ByteArrayOutputStream();
		Thread peer = new Thread(new Runnable() {
			public void run() {
				try {
					ImpressoraStandIn.atender(ponta.getOutputStreamSink(), ponta.getInputStreamFeeder(), recebido);
				} catch (Exception e) {
				}
			}
		});
		peer.setDaemon(true);
		peer.start();
		AComunicacao comm = AComunicacao.getComunicacao(null, bloco("BLUETOOTH", "MAC", "00:11:22:33:44:55"));
		assertEquals(":00000", enviaEResponde(comm));
		assertEquals(QUADRO, recebido.toString("ISO-8859-1"));
	}
}
