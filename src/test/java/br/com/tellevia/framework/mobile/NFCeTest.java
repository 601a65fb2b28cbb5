/*
 * Drives the NFC-e API of TelleviaMobile through whole sales, checking the XML written to
 * EnvioWS.xml, the records in Persistencia.txt, the replies the gateway collects and the text the
 * printer captures. Each test gets a fresh gateway, printer and TelleviaMobile from liga, and
 * desliga closes them after the test. All tests share one temporary folder as external storage, so
 * files such as EnvioWS.xml, Persistencia.txt and smtp.p12 may already be there from an earlier
 * test. Calls must follow the fiscal order: open, sell and configure taxes per item, then
 * totalize, pay, close, and only then cancel or resend.
 */
package br.com.tellevia.framework.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.tellevia.framework.mobile.exception.TelleviaException;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.activation.ActivationDataFlavor;
import javax.activation.CommandMap;
import javax.activation.DataContentHandler;
import javax.activation.DataSource;
import javax.activation.MailcapCommandMap;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeUtility;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.subethamail.smtp.auth.EasyAuthenticationHandlerFactory;
import org.subethamail.smtp.auth.LoginFailedException;
import org.subethamail.smtp.server.SMTPServer;

import standin.GatewayNFCeStandIn;
import standin.ImpressoraStandIn;

/** The NFC-e API of TelleviaMobile driven as a caller would, against the gateway and printer stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class NFCeTest {

	/** External storage (GNE_Framework.xml, Persistencia.txt, EnvioWS.xml...): one folder of this machine. */
	@ClassRule
	public static TemporaryFolder sdcard = new TemporaryFolder();

	private GatewayNFCeStandIn gateway;
	private ImpressoraStandIn impressora;
	/**
	 * File that receives every byte the printer gets; impresso(String) polls it, and
	 * consultaEReimpressaoPelaChave empties it.
	 */
	private File impresso;
	private TelleviaMobile tm;

	@Before
	public void liga() throws Exception {
		// Points Android external storage at the shared temporary folder, which is where the
		// framework writes its XML, persistence and PDF files.
		ShadowEnvironment.setExternalStorageDirectory(sdcard.getRoot().toPath());
		// Port 0 is passed, and the address actually used is read back through getUrl and getPorta
		// when the init string is built.
		gateway = new GatewayNFCeStandIn(0);
		impresso = sdcard.newFile();
		impressora = new ImpressoraStandIn(0, impresso);
		// TRATAEXCECAO=TRUE makes failures throw TelleviaException instead of returning codes.
		// vendaForaDeOrdem sets it back to FALSE to read a return code.
		tm = TelleviaMobile.inicializar(RuntimeEnvironment.getApplication(), "@SOCKET(HOST=127.0.0.1;PORT="
				+ impressora.getPorta() + ")@FRAMEWORK(TRATAEXCECAO=TRUE;URLWSNFCE=" + gateway.getUrl() + ")");
		// The company keys and environment settings are stored before iniciarComunicacao so that
		// the session starts with them.
		tm.RegAlterarValor_NFCe("CONFIGURACAO\\EmpPK", "EMPRESA-PK");
		tm.RegAlterarValor_NFCe("CONFIGURACAO\\EmpCK", "EMPRESA-CK");
		tm.RegAlterarValor_NFCe("CONFIGURACAO\\TipoAmbiente", "2");
		tm.RegAlterarValor_NFCe("CONFIGURACAO\\EstadoCFe", "0");
		tm.iniciarComunicacao();
	}

	@After
	public void desliga() throws Exception {
		tm.fecharComunicacao();
		impressora.close();
		gateway.close();
	}

	/** The README example: a sale of two items with ICMS, PIS and COFINS... */
	private void vender() {
		tm.aCFAbrir_NFCe("", "", "", "", "", "", "", "", "");
		tm.aCFVender_NFCe("10.00", "2", "4.50", "D$", "0", "001", "UN", "REFRIGERANTE");
		tm.aCFConfICMS00_NFCe("0", "00", "3", "18.00");
		tm.aCFConfPisAliq_NFCe("01", "1.65");
		tm.aCFConfCofinsAliq_NFCe("01", "7.60");
		tm.aCFVender_NFCe("10.00", "1", "21.00", "D$", "0", "002", "UN", "PIZZA");
		tm.aCFConfICMS00_NFCe("0", "00", "3", "12.00");
		tm.aCFConfPisAliq_NFCe("01", "1.65");
		tm.aCFConfCofinsAliq_NFCe("01", "7.60");
	}

	/** ...totalized, paid, closed and sent. */
	private void encerrar() {
		tm.aCFTotalizar_NFCe("D$", "0");
		tm.aCFEfetuarPagamento_NFCe("Dinheiro", "50.00");
		tm.tCFEncerrar_NFCe("Obrigado");
	}

	private String valor(String tag) {
		// A 100-char buffer is filled in place. trim also strips the trailing '\0' chars, because
		// they are below ' '.
		char[] v = new char[100];
		tm.regRetornarValor_NFCe(tag, v);
		return String.valueOf(v).trim();
	}

	private String ler(File arquivo) throws Exception {
		return new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8);
	}

	/** What the printer stand-in received, which must hold texto (waits 5 s at most). */
	private String impresso(String texto) throws Exception {
		// Polls every 100 ms for up to 50 rounds (about 5 s), because the printer writes to the
		// file on its own thread.
		for (int i = 0; i < 50 && !ler(impresso).contains(texto); i++)
			Thread.sleep(100);
		assertTrue(texto, ler(impresso).contains(texto));
		return ler(impresso);
	}

	@Test
	public void vendaAutorizadaEImpressa() throws Exception {
		tm.RegAlterarValor_NFCe("CONFIGURACAO\\SalvarDanfePDF", "1");
		vender();
		encerrar();

		String xml = ler(new File(sdcard.getRoot(), "EnvioWS.xml"));
		String chave = valor("NFCE\\ChaveAcesso"), protocolo = valor("NFCE\\ProtocoloAutorizacao");
		// Expected taxes for the sale in vender: REFRIGERANTE 2 × 4.50 = 9.00 at 18% gives 1.62,
		// and PIZZA 21.00 at 12% gives 2.52, so vICMS is 4.14. PIS is 0.1485 + 0.3465 = 0.495,
		// which rounds to 0.50. COFINS is 0.684 + 1.596 = 2.28.
		for (String s : new String[] { "Id=\"NFe" + chave + "\"", "<xProd>REFRIGERANTE</xProd>", "<xProd>PIZZA</xProd>",
				"<vBC>9.00</vBC><pICMS>18.00</pICMS><vICMS>1.62</vICMS>", "<vBC>21.00</vBC><pICMS>12.00</pICMS><vICMS>2.52</vICMS>",
				"<pPIS>1.65</pPIS><vPIS>0.15</vPIS>", "<pCOFINS>7.60</pCOFINS><vCOFINS>1.60</vCOFINS>",
				"<vBC>30.00</vBC><vICMS>4.14</vICMS>", "<vPIS>0.50</vPIS><vCOFINS>2.28</vCOFINS>", "<vNF>30.00</vNF>" })
			assertTrue(s, xml.contains(s));
		// The emission time must carry a UTC offset in whole hours, for example -03:00.
		assertTrue(xml, xml.matches("(?s).*<dhEmi>\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d[+-]\\d\\d:00</dhEmi>.*"));
		// The first reply the gateway recorded must begin with the same protocol and access key
		// that the framework stored.
		assertTrue(gateway.getRespostas().get(0).startsWith("<Documento><DocProtocolo>" + protocolo + "</DocProtocolo><DocChaAcesso>" + chave + "</DocChaAcesso>"));
		assertEquals(0, tm.rCFVerificarStatus_NFCe());

		// Waits until the DANFE with the authorization protocol reaches the printer, then checks
		// items and the QR-code key parameter.
		String danfe = impresso(protocolo);
		assertTrue(danfe.contains("REFRIGERANTE") && danfe.contains("PIZZA") && danfe.contains("chNFe=" + chave));
		String pdf = new PdfTextExtractor(new PdfReader(new File(sdcard.getRoot(), chave + "_DANFE.pdf").getPath())).getTextFromPage(1);
		assertTrue(pdf, pdf.contains("PIZZA") && pdf.contains(protocolo));
	}

	@Test
	public void descontoEAcrescimoNoItem() throws Exception {
		vender();
		// The discount is on item 1 and the addition on item 2, so the total becomes 30.00 − 0.50
		// + 1.00 = 30.50.
		tm.aCFLancarDescontoItem_NFCe("1", "D$", "0.50");
		tm.aCFLancarAcrescimoItem_NFCe("2", "A$", "1.00");
		encerrar();
		String xml = ler(new File(sdcard.getRoot(), "EnvioWS.xml"));
		assertTrue(xml, xml.contains("<vDesc>0.50</vDesc>") && xml.contains("<vOutro>1.00</vOutro>") && xml.contains("<vNF>30.50</vNF>"));
	}

	@Test
	public void descontoPercentualNoTotal() throws Exception {
		vender();
		// A 50% discount on the 30.00 total leaves 15.00, which is also the amount paid.
		tm.aCFTotalizar_NFCe("D%", "50");
		tm.aCFEfetuarPagamento_NFCe("Dinheiro", "15.00");
		tm.tCFEncerrar_NFCe("Obrigado");
		String xml = ler(new File(sdcard.getRoot(), "EnvioWS.xml"));
		assertTrue(xml, xml.contains("<vNF>15.00</vNF>"));
	}

	/** Each item keeps its own taxes: PIZZA, with ICMS only, takes no PIS from REFRIGERANTE. */
	@Test
	public void cadaItemComSeusImpostos() throws Exception {
		tm.aCFAbrir_NFCe("", "", "", "", "", "", "", "", "");
		tm.aCFVender_NFCe("10.00", "2", "4.50", "D$", "0", "001", "UN", "REFRIGERANTE");
		tm.aCFConfICMS00_NFCe("0", "00", "3", "18.00");
		tm.aCFConfPisAliq_NFCe("01", "1.65");
		tm.aCFVender_NFCe("10.00", "1", "21.00", "D$", "0", "002", "UN", "PIZZA");
		tm.aCFConfICMS00_NFCe("0", "00", "3", "12.00");
		encerrar();
		String xml = ler(new File(sdcard.getRoot(), "EnvioWS.xml"));
		// Splitting on <pPIS> gives one more piece than there are tags. A count of 1 means only
		// REFRIGERANTE has PIS.
		assertEquals(xml, 1, xml.split("<pPIS>").length - 1);
	}

	/** Cancelling item 1 renumbers item 2 and leaves its values alone. */
	@Test
	public void cancelarItemRenumeraOSeguinte() throws Exception {
		vender();
		tm.aCFCancelarItem_NFCe("1");
		String pers = ler(new File(sdcard.getRoot(), "Persistencia.txt"));
		// After the cancellation, the record numbered 11 holds PIZZA's values (quantity 1, price
		// 21.00, ICMS 12.00), and REFRIGERANTE is no longer in the file.
		assertTrue(pers, pers.contains("11*pszCargaTributaria#10.00|pszQuantidade#1|pszPrecoUnitario#21.00") && pers.contains("#12.00|") && !pers.contains("REFRIGERANTE"));
	}

	/** The eleventh item is item 11: the persistence lines of items 10 and up count as items too. */
	@Test
	public void oDecimoPrimeiroItemSeCancelaPeloNumero() throws Exception {
		tm.aCFAbrir_NFCe("", "", "", "", "", "", "", "", "");
		// Items of 1.00 to 11.00 add up to 66.00. Cancelling item 11 removes 11.00, so vNF must be
		// 55.00.
		for (int i = 1; i <= 11; i++) {
			tm.aCFVender_NFCe("10.00", "1", i + ".00", "D$", "0", "001", "UN", "AGUA");
			tm.aCFConfICMS00_NFCe("0", "00", "3", "18.00");
		}
		tm.aCFCancelarItem_NFCe("11");
		encerrar();
		String xml = ler(new File(sdcard.getRoot(), "EnvioWS.xml"));
		assertTrue(xml, xml.contains("<vNF>55.00</vNF>"));
	}

	@Test
	public void consultaEReimpressaoPelaChave() throws Exception {
		vender();
		encerrar();
		String chave = valor("NFCE\\ChaveAcesso"), protocolo = valor("NFCE\\ProtocoloAutorizacao");
		char[] resposta = new char[100];
		// Queries by access key, and the reply written into resposta must be exactly the protocol
		// element.
		tm.rRetornarInformacao_NFCe("CHAVE", "", "", "", chave, "13", resposta);
		assertEquals("<DocProtocolo>" + protocolo + "</DocProtocolo>", String.valueOf(resposta).trim());
		// Waits for the first DANFE before the file is emptied, so that a late first print is not
		// taken for the reprint.
		impresso(protocolo);
		new FileOutputStream(impresso).close();
		assertEquals(1, tm.iCFReImprimir_NFCe("", "", ""));
		assertTrue(impresso(protocolo).contains("PIZZA"));
	}

	@Test
	public void vendaForaDeOrdem() {
		tm.confParametros("@FRAMEWORK(TRATAEXCECAO=FALSE)");
		// Selling before aCFAbrir_NFCe returns -132 and leaves the status at 0.
		assertEquals(-132, tm.aCFVender_NFCe("10.00", "1", "21.00", "D$", "0", "002", "UN", "PIZZA"));
		assertEquals(0, tm.rCFVerificarStatus_NFCe());
	}

	@Test
	public void cancelamentoDaChave() throws Exception {
		vender();
		encerrar();
		String chave = valor("NFCE\\ChaveAcesso"), nNF = valor("IDE\\nNF"), protocolo = valor("NFCE\\ProtocoloAutorizacao");
		assertEquals(1, tm.tCFCancelar_NFCe("", "", "", "", "Desistencia do cliente"));
		String resposta = gateway.getRespostas().get(1);
		assertTrue(resposta, resposta.contains("<DocChaAcesso>" + chave + "</DocChaAcesso>") && resposta.contains("<SitCodigo>101</SitCodigo>"));
		assertEquals(6, tm.rCFVerificarStatus_NFCe());
		// Offset 14 is the length of "<DocProtocolo>", so the substring is the cancellation
		// protocol alone.
		String protocoloCancelamento = resposta.substring(resposta.indexOf("<DocProtocolo>") + 14, resposta.indexOf("</DocProtocolo>"));
		assertTrue(impresso(protocoloCancelamento).contains("Cancelamento NFC-e"));
		try {
			// A second cancellation, this time with explicit number, series, key and protocol,
			// must throw the gateway's error that the note is already cancelled.
			tm.tCFCancelar_NFCe(nNF, "1", chave, protocolo, "Desistencia do cliente");
			fail("cancelada duas vezes");
		} catch (TelleviaException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("NF-e já está cancelada"));
		}
	}

	@Test
	public void inutilizacaoDaFaixa() {
		// Range 10 to 12 of series 1. The reply must echo those bounds.
		tm.tCFInutilizar_NFCe("10", "12", "1", "Falha no sistema de emissao");
		String resposta = gateway.getRespostas().get(0);
		assertTrue(resposta, resposta.contains("<SitCodigo>102</SitCodigo>")
				&& resposta.contains("<NumeroInicial>10</NumeroInicial><NumeroFinal>12</NumeroFinal><Serie>1</Serie>"));
	}

	@Test
	public void statusDoServico() {
		tm.rStatusWS_NFCe();
		assertTrue(gateway.getRespostas().get(0).contains("<SitCodigo>107</SitCodigo>"));
		// With the gateway closed, the same status call must return -14.
		gateway.close();
		assertEquals(-14, tm.rStatusWS_NFCe());
	}

	@Test
	public void emailDaNota() throws Exception {
		char[] senha = "senha-teste".toCharArray();
		File p12 = new File(sdcard.getRoot(), "smtp.p12");
		// The folder is shared across tests, so an old keystore is removed first; keytool will not
		// add the alias again to an existing keystore.
		p12.delete();
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", p12.getPath(),
				"-storetype", "PKCS12", "-storepass", "senha-teste", "-alias", "smtp", "-keyalg", "RSA", "-dname", "CN=127.0.0.1")
				.inheritIO().start().waitFor();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(new FileInputStream(p12), senha);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, senha);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		List<String> recebidas = new ArrayList<String>();
		// SMTP server on a free loopback port that requires STARTTLS with the generated key and
		// login. The handler rejects any other account or password, and each message is stored as
		// recipient, newline, raw data.
		SMTPServer smtp = SMTPServer.port(0).bindAddress(java.net.InetAddress.getLoopbackAddress()).startTlsSocketFactory(tls).requireTLS().requireAuth()
				.authenticationHandlerFactory(new EasyAuthenticationHandlerFactory((usuario, segredo, ctx) -> {
					if (!usuario.equals("nfce@example.com") || !segredo.equals("segredo"))
						throw new LoginFailedException();
				})).messageHandler((ctx, de, para, dados) -> recebidas.add(para + "\n" + new String(dados, StandardCharsets.UTF_8))).build();
		smtp.start();
		try {
			// JavaMail accepts the self-signed certificate only for this host.
			System.setProperty("mail.smtp.ssl.trust", "127.0.0.1");
			MailcapCommandMap mailcap = new MailcapCommandMap();
			// Registers TextoPuro as the text/plain handler so that the message body can be
			// written on this JVM.
			mailcap.addMailcap("text/plain;; x-java-content-handler=" + TextoPuro.class.getName());
			CommandMap.setDefaultCommandMap(mailcap);
			tm.RegAlterarValor_NFCe("CONFIGURACAO\\EMAIL\\ServidorSMTP", "127.0.0.1");
			tm.RegAlterarValor_NFCe("CONFIGURACAO\\EMAIL\\Porta", String.valueOf(smtp.getPortAllocated()));
			tm.RegAlterarValor_NFCe("CONFIGURACAO\\EMAIL\\Conta", "nfce@example.com");
			tm.RegAlterarValor_NFCe("CONFIGURACAO\\EMAIL\\Senha", "segredo");
			vender();
			encerrar();
			tm.tEnviarEmail_NFCe("cliente@example.com");
			// Exactly one message must arrive, addressed to the customer, with the subject, issuer
			// and total 30.0 in its text.
			assertEquals(1, recebidas.size());
			String mensagem = recebidas.get(0);
			assertTrue(mensagem, mensagem.startsWith("cliente@example.com\n") && mensagem.contains("Subject: NFC-e Tellevia")
					&& mensagem.contains("Estabelecimento emissor: Razao Social") && mensagem.contains("Valor: 30.0"));
		} finally {
			smtp.stop();
		}
	}

	/**
	 * text/plain for JavaMail on this JVM host: android-mail's own text handler does not pass the JVM
	 * verifier (its bridge method returns java.awt DataFlavor[]), on Android it does.
	 */
	public static class TextoPuro implements DataContentHandler {
		/**
		 * No transfer flavors are offered; JavaMail here uses only getContent and writeTo.
		 */
		public ActivationDataFlavor[] getTransferDataFlavors() {
			return new ActivationDataFlavor[0];
		}

		public Object getTransferData(ActivationDataFlavor df, DataSource ds) {
			return null;
		}

		public Object getContent(DataSource ds) throws IOException {
			// Reads the whole source as UTF-8 text.
			return new String(ds.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		}

		public void writeTo(Object texto, String tipo, OutputStream os) throws IOException {
			try {
				// Encodes the text in the Java charset that MimeUtility maps from the content
				// type's charset parameter. A malformed type is rethrown as an IOException.
				os.write(((String) texto).getBytes(MimeUtility.javaCharset(new ContentType(tipo).getParameter("charset"))));
			} catch (javax.mail.internet.ParseException e) {
				throw new IOException(e);
			}
		}
	}
}
