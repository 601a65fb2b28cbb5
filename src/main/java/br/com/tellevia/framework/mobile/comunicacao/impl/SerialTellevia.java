/*
 * Drives a serial link over an FTDI USB adapter through the D2xx library, configured from a map of
 * string parameters. The constructor logs under the name from NOME and passes every other key
 * except TIPO to setParameter. It then checks that port and speed were set and gets the D2xx
 * manager, but opens no device. iniciar must run before reading or writing: it enumerates USB
 * devices again, opens the one at index porta and sends speed, framing and flow control to it.
 * escreverDados sends ISO-8859-1 bytes, lerDados polls for a reply ending in carriage return and
 * copies it into the caller's char array, and fechar closes the device.
 */
package br.com.tellevia.framework.mobile.comunicacao.impl;

import android.content.Context;

import br.com.tellevia.framework.mobile.comunicacao.AComunicacao;
import br.com.tellevia.framework.mobile.exception.TelleviaComunicacaoException;
import br.com.tellevia.framework.mobile.log.TelleviaLoggerConst;

import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;

import java.util.Iterator;
import java.util.Map;

/**
 * Comunicacao serial via dispositivo USB FTDI.
 */
public class SerialTellevia extends AComunicacao {

	private static final long serialVersionUID = -91621607801385675L;

	/**
	 * Used by the D2xx calls that enumerate and open devices in iniciar; the constructor stores it
	 * through setContext.
	 */
	private Context context;

	/**
	 * porta and baud start at -1 so the constructor can tell a missing PORTA or VELOCIDADE from a
	 * given one; timeout is in milliseconds and sets the poll count in lerDados.
	 */
	private int porta = -1, baud = -1, timeout = 6000;

	/**
	 * Holds the flow-control code chosen by setParameter: 0 for NENHUM, 256 for RTSCTS, 1024 for
	 * XONXOFF.
	 */
	private short flowControl = 0;

	/**
	 * Hold the codes passed to setDataCharacteristics, not the user's text: stop bit "1" is stored
	 * as 0 and "2" as 2, and parity NONE, ODD, EVEN, MARK, SPACE as 0 to 4; getParameter maps them
	 * back.
	 */
	private byte dataBit = 8, stopBit = 0, parity = 0;

	/**
	 * Scratch array that each read in lerDados fills from the device queue; only its first
	 * iavailable bytes are scanned.
	 */
	private byte[] bufferRead = new byte[2048];

	private D2xxManager ftdiMan;

	private FT_Device ftdiDev;

	/**
	 * Number of USB devices found by the last enumeration; iniciar refuses to open when it is zero
	 * or less.
	 */
	private int devCount;

	/**
	 * <p>
	 * O construtor da classe Serial requer uma hash de parâmetros. Um dos
	 * parâmetros possíveis é o NOME. Este nome define um identificador para o
	 * arquivo LOG.
	 * </p>
	 * 
	 * <p>
	 * Parâmetros Obrigatórios: PORTA e VELOCIDADE.
	 * </p>
	 * 
	 * <p>
	 * Parâmetros Opcionais: DATABIT, PARIDADE, STOPBIT, CONTROLEFLUXO e TIMEOUT.
	 * </p>
	 * 
	 * <p>
	 * Valores Possíveis: Porta: índice do dispositivo USB (0 ou maior)<br>
	 * Velocidade: 9600, 115200 (Bits / segundo)<br>
	 * Databit: 7 ou 8 (bits por dado)<br>
	 * Paridade: NONE, ODD, EVEN, MARK ou SPACE<br>
	 * Stopbit: 1 ou 2 <br>
	 * Timeout: maior que zero, em milissegundos.<br>
	 * Controle de fluxo: NENHUM, RTSCTS ou XONXOFF<br>
	 * </p>
	 * 
	 * <p>
	 * Valores default para os parâmetros opcionais: Databit: 8, Paridade: NONE,
	 * Stopbit: 1, Controle de fluxo: NENHUM, Timeout: 6000
	 * </p>
	 * 
	 * @param context
	 *            Contexto Android usado para acessar o dispositivo USB.
	 * @param mpComunicacao
	 *            Lista de parâmetros.
	 * 
	 * @throws TelleviaComunicacaoException
	 *             Se algum parâmetro tiver valor inválido ou se algum parâmetro
	 *             obrigatório não for encontrado.
	 */
	public SerialTellevia(Context context, Map<String, String> mpComunicacao)
			throws TelleviaComunicacaoException {

		try {
			// The name is read before anything else, so every later log line, failures included,
			// carries it.
			originLog = mpComunicacao.get("NOME");

			if (originLog != null && originLog.startsWith("##")) {
				// "##ABC" becomes "SERIAL_ABC"; names without the prefix are used as given.
				originLog = "SERIAL_" + originLog.substring(2);
			}

			log(TelleviaLoggerConst.LVL_ENTRADA, "Entrada de criação.");

			// Valida context
			if (context == null) {
				throw new TelleviaComunicacaoException(
						"Impossível de criar a Comunicação SERIAL. Parâmetro Context NULO!");
			}

			// Aplica os parâmetros da Lista
			Iterator<String> itKeys = mpComunicacao.keySet().iterator();
			while (itKeys.hasNext()) {
				String key = itKeys.next();
				// NOME is already handled and TIPO is ignored; any other key that setParameter
				// does not know makes the constructor fail.
				if (!key.equals("NOME") && !key.equals("TIPO")) {
					setParameter(key, mpComunicacao.get(key));
				}
			}

			// Valida Porta
			if (porta < 0) {
				throw new TelleviaComunicacaoException(
						"Parâmetro Obrigatório PORT não encontrado ou está mal formatado!");
			}

			// Valida Velocidade
			if (baud <= 0) {
				throw new TelleviaComunicacaoException(
						"Parâmetro Obrigatório PORT não encontrado ou está mal formatado!");
			}

			if (timeout <= 0) {
				throw new TelleviaComunicacaoException(
						"Parametro TIMEOUT está mal formatado!");
			}

			this.setContext(context);
			
			// Only gets the manager and counts devices; the device itself is opened later by
			// iniciar.
			this.ftdiMan = D2xxManager.getInstance(context);
			this.devCount = this.ftdiMan.createDeviceInfoList(context);

			log(TelleviaLoggerConst.LVL_SAIDA, "Saída de criação.");
		} catch (TelleviaComunicacaoException dce) {
			log(TelleviaLoggerConst.LVL_ERRO, "Criação não pode ser realizada [Causa: "
					+ dce.getMessage() + "]");
			throw dce;
		} catch (Exception e) {
			// Any other failure, such as a null parameter map, is wrapped so callers only see
			// TelleviaComunicacaoException.
			log(TelleviaLoggerConst.LVL_ERRO, "Erro nos parametros de inicializacao! [Causa: " + e.getMessage() + "]");
			throw new TelleviaComunicacaoException(
					"Erro nos parametros de inicializacao! [Causa: " + e.getMessage() + "]");
		}
	}

	/**
	 * Método que realiza a conexão com a impressora.
	 * 
	 * @throws TelleviaComunicacaoException
	 */
	@Override
	public void iniciar() throws TelleviaComunicacaoException {

		try {
			// An open device is closed first, so calling iniciar again reopens it with the current
			// parameters.
			if (isConnected()) {
				fechar();
			}
			
			// Enumerates again rather than using the count from construction, so the check below
			// reflects the devices present now.
			this.devCount = this.ftdiMan.createDeviceInfoList(context);

			if(devCount <= 0) {
				throw new TelleviaComunicacaoException(
						"Erro ao tentar iniciar a comunicação! Não foi encontrado um canal USB valido!");
			}
				
			// porta is an index into the enumerated list; if nothing opens, the check below fails
			// because isConnected sees a null or closed device.
			this.ftdiDev = ftdiMan.openByIndex(context, porta);
			
			if (!isConnected()) {
				throw new TelleviaComunicacaoException(
						"Erro ao tentar iniciar a comunicação! Dispositivo Usb inválido, ou não conectado corretamente!");
			}

			// Parameters reach the device only after a successful open, so values changed later
			// through setParameter take effect on the next iniciar.
			this.configuraParametros();
			
		} catch (TelleviaComunicacaoException dce) {
			// Every failure path closes the device, so a half-opened adapter is not left open.
			fechar();

			log(TelleviaLoggerConst.LVL_ERRO, dce.getMessage());
			throw dce;
		} catch (Exception e) {
			fechar();
			
			log(TelleviaLoggerConst.LVL_ERRO,
							"O Stream não pode ser aberto corretamente! [Causa: "
									+ e.getMessage() + " - "+ e.getLocalizedMessage() + "]");
			throw new TelleviaComunicacaoException(
					"O Stream não pode ser aberto corretamente! [Causa: "
							+ e.getMessage() + " - " + e.getLocalizedMessage() + "]");
		}
	}

	@Override
	public void fechar() throws TelleviaComunicacaoException {

		// Does nothing before iniciar or when already closed; the device object is kept, so
		// isConnected afterwards reports false through isOpen.
		if (ftdiDev != null) {

			synchronized (ftdiDev) {
				if (ftdiDev.isOpen()) {
					ftdiDev.close();
				}
			}
		}
	}

	@Override
	public boolean escreverDados(String dados)
			throws TelleviaComunicacaoException {
		try {

			if (!isConnected()) {
				throw new TelleviaComunicacaoException(
						"O dispositivo esta inválido ou desconectado!");
			}

			ftdiDev.setLatencyTimer((byte) 16);

			// ISO-8859-1 gives one byte per character, so the byte count equals dados.length() and
			// the whole string is requested below; lerDados decodes bytes the same way.
			byte[] OutData = dados.getBytes("ISO8859-1");

			int dadosEscritos = ftdiDev.write(OutData, dados.length());

			// A count of zero or less is a failure; the method returns true or throws, never
			// false.
			if (dadosEscritos <= 0) {
				throw new TelleviaComunicacaoException(
						"Não foi possível escrever os dado no Stream! Favor rever sua conexão! (Dados Escritos = "
								+ dadosEscritos + ")");
			}

			return true;

		} catch (TelleviaComunicacaoException dce) {
			log(TelleviaLoggerConst.LVL_ERRO, dce.getMessage());
			throw dce;
		} catch (Exception e) {
			log(TelleviaLoggerConst.LVL_ERRO,
					"Não foi possível escrever os dados no Stream! [Causa: "
							+ e.getMessage() + "]");
			throw new TelleviaComunicacaoException(
					"Não foi possível escrever os dados no Stream! [Causa: "
							+ e.getMessage() + "]");
		}

	}

	@Override
	public boolean lerDados(char[] bufferLeitura)
			throws TelleviaComunicacaoException {

		// Accumulates the reply; the catch block reads it again to decide whether a failed read
		// still yields data.
		String strRet = "";
		int iavailable;
		boolean tranfereRetornoLeitura;

		try {

			if (!isConnected()) {
				throw new TelleviaComunicacaoException(
						"O dispositivo esta inválido ou desconectado!");
			}

			char chBuffer;
			int attempt = 0;
			boolean lendo = true;

			// Lê até encontrar '\r', verificando a fila a cada 100 ms
			while (lendo) {

				// Each pass sleeps 100 ms and adds one to attempt, so the limit is timeout/1000*10
				// passes. With the default 6000 that is 60, and the exception comes when attempt
				// reaches 61, about 6.1 s. Integer division turns any timeout under 1000 ms into a
				// limit of 0, allowing a single pass.
				if (attempt > ((timeout / 1000) * 10)) {
					throw new TelleviaComunicacaoException(
							"Tempo de resposta excedido!");
				}

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// Restores the interrupt flag before turning the interruption into a
					// communication error.
					Thread.currentThread().interrupt();
					throw new TelleviaComunicacaoException(
							"Leitura interrompida!");
				}

				iavailable = ftdiDev.getQueueStatus();
				if (iavailable > 0) {
					// Reads exactly the queued count; an empty queue counts as a failed attempt
					// and polls again.
					ftdiDev.read(bufferRead, iavailable);
				} else {
					attempt++;
					continue;
				}
				for (int i = 0; i < iavailable; i++) {

					// Masking with 0xFF turns each byte into a char from 0 to 255. The carriage
					// return ends the reply and is not stored, and bytes after it in the same
					// chunk are dropped.
					if ((chBuffer = (char) (bufferRead[i] & 0xFF)) == '\r') {
						lendo = false;
						break;
					} else
						strRet += chBuffer;
				}
				attempt++;

			}

			return tranfereRetornoLeitura(strRet, bufferLeitura);
		} catch (TelleviaComunicacaoException dce) {
			// A timeout or error with nothing but blanks received closes the device and rethrows.
			// If part of a reply arrived, that partial text goes to the caller as a success and
			// the device stays open.
			if (strRet.trim().equals("")) {

				log(TelleviaLoggerConst.LVL_DEBUG,
						"... Exceção de comunicação!" + "! CAUSE : "
								+ dce.getCause());

				fechar();
				throw dce;
			} else {
				tranfereRetornoLeitura = tranfereRetornoLeitura(strRet,
						bufferLeitura);
			}
		} catch (Exception e) {
			// Other failures close the device and are wrapped.
			fechar();
			throw new TelleviaComunicacaoException("Erro de conexão! [Causa: "
					+ e.getMessage() + "]");
		}

		return tranfereRetornoLeitura;
	}

	@Override
	public void setParameter(String chave, String valor)
			throws TelleviaComunicacaoException {
		try {
			log(TelleviaLoggerConst.LVL_ENTRADA | TelleviaLoggerConst.LVL_DEBUG,
					"Definindo um parametro [" + valor + "]");

			// Numeric values go through Integer.parseInt, so non-numeric text or null ends in the
			// generic catch below and is wrapped.
			if (chave.equals("PORTA")) {
				porta = Integer.parseInt(valor);
				if (porta < 0) {
					throw new TelleviaComunicacaoException(
							"[SERIAL] Parametro PORT[" + porta
									+ "] está mal formatado!");
				}
			} else if (chave.equals("VELOCIDADE")) {
				baud = Integer.parseInt(valor);
				if (baud <= 0) {
					throw new TelleviaComunicacaoException(
							"[SERIAL] Parametro VELOCIDADE[" + baud
									+ "] está mal formatado!");
				} else {
					// Only 9600 and 115200 are accepted; 19200, for example, is rejected here.
					switch (baud) {
					case 9600:
					case 115200:
						break;
					default:
						throw new TelleviaComunicacaoException(
								"[SERIAL] O Valor do parametro VELOCIDADE nao existe!["
										+ baud + "]");
					}
				}

			} else if (chave.equals("TIMEOUT")) {
				timeout = Integer.parseInt(valor);
				if (timeout <= 0) {
					throw new TelleviaComunicacaoException(
							"[SERIAL] Parametro TIMEOUT[" + timeout
									+ "] está mal formatado!");
				}
			} else if (chave.equals("CONTROLEFLUXO")) {
				// Each text option maps a fixed name to the code later sent to the device; any
				// other text, including a lowercase spelling, is rejected.
				if (valor == null) {
					throw new TelleviaComunicacaoException(
							"[SERIAL] Parametro CONTROLEFLUXO nulo!");
				} else if (valor.equals("NENHUM")) {
					flowControl = 0;
				} else if (valor.equals("XONXOFF")) {
					flowControl = 1024;
				} else if (valor.equals("RTSCTS")) {
					flowControl = 256;
				} else {
					throw new TelleviaComunicacaoException(
							"[SERIAL] Parametro CONTROLEFLUXO[" + valor
									+ "] está mal formatado!");
				}
			} else if (chave.equals("DATABIT")) {
				if (valor == null) {
					throw new TelleviaComunicacaoException(
							"[SERIAL] Parametro DATABIT nulo!");
				} else if (valor.equals("8")) {
					dataBit = 8;
				} else if (valor.equals("7")) {
					dataBit = 7;
				} else {
					throw new TelleviaComunicacaoException(
							"[SERIAL] Parametro DATABIT[" + valor
									+ "] está mal formatado!");
				}
			} else if (chave.equals("STOPBIT")) {
				if (valor == null) {
					throw new TelleviaComunicacaoException(
							"[SERIAL] Parametro STOPBIT nulo!");
				} else if (valor.equals("1")) {
					stopBit = 0;
				} else if (valor.equals("2")) {
					stopBit = 2;
				} else {
					throw new TelleviaComunicacaoException(
							"[SERIAL] Parametro STOPBIT[" + valor
									+ "] está mal formatado!");
				}
			} else if (chave.equals("PARIDADE")) {
				if (valor == null) {
					throw new TelleviaComunicacaoException(
							"[SERIAL] Parametro PARIDADE nulo!");
				} else if (valor.equals("NONE")) {
					parity = 0;
				} else if (valor.equals("EVEN")) {
					parity = 2;
				} else if (valor.equals("MARK")) {
					parity = 3;
				} else if (valor.equals("ODD")) {
					parity = 1;
				} else if (valor.equals("SPACE")) {
					parity = 4;
				} else {
					throw new TelleviaComunicacaoException(
							"[SERIAL] Parametro PARIDADE[" + valor
									+ "] está mal formatado!");
				}
			} else if (chave.equals("NOME")) {
				originLog = valor;
				if ((originLog == null)) {
					throw new TelleviaComunicacaoException(
							"[SERIAL] Parametro NOME nulo!");
				}
			} else if (chave.equals("TIPO")) {
				// TIPO é aceito sem alteração
			} else {
				// Unknown keys raise an error rather than being ignored.
				throw new TelleviaComunicacaoException("[SERIAL] Parâmetro '"
						+ chave + "' não reconhecido.");
			}

			log(TelleviaLoggerConst.LVL_SAIDA | TelleviaLoggerConst.LVL_DEBUG,
					"Novo parametro definido!");

		} catch (TelleviaComunicacaoException dce) {
			log(TelleviaLoggerConst.LVL_ERRO,
					"Novo parametro não pode ser definido! [Causa: "
							+ dce.getMessage() + "]");
			throw dce;
		} catch (Exception e) {
			log(TelleviaLoggerConst.LVL_ERRO,
					"Erro nos parametros de configuração! [Causa: "
							+ e.getMessage() + "]");
			throw new TelleviaComunicacaoException(
					"Erro nos parametros de configuração! [Causa: "
							+ e.getMessage() + "]");
		}

	}

	@Override
	public String getParameter(String chave)
			throws TelleviaComunicacaoException {

		String strReturn = null;

		try {
			log(TelleviaLoggerConst.LVL_ENTRADA | TelleviaLoggerConst.LVL_DEBUG,
					"Retornando o valor da chave [" + chave + "]");

			if (chave.equals("PORTA")) {
				strReturn = porta + "";
			} else if (chave.equals("VELOCIDADE")) {
				strReturn = baud + "";
			} else if (chave.equals("TIMEOUT")) {
				strReturn = timeout + "";
			} else if (chave.equals("CONTROLEFLUXO")) {
				// These switches invert the codes stored by setParameter; every value that
				// setParameter can store has a matching case.
				switch (flowControl) {
				case 0:
					strReturn = "NENHUM";
					break;
				case 1024:
					strReturn = "XONXOFF";
					break;
				case 256:
					strReturn = "RTSCTS";
					break;
				}
			} else if (chave.equals("DATABIT")) {
				switch (dataBit) {
				case 7:
					strReturn = "7";
					break;
				case 8:
					strReturn = "8";
					break;
				}
			} else if (chave.equals("STOPBIT")) {
				switch (stopBit) {
				case 0:
					strReturn = "1";
					break;
				case 2:
					strReturn = "2";
					break;
				}
			} else if (chave.equals("PARIDADE")) {
				switch (parity) {
				case 0:
					strReturn = "NONE";
					break;
				case 1:
					strReturn = "ODD";
					break;
				case 2:
					strReturn = "EVEN";
					break;
				case 3:
					strReturn = "MARK";
					break;
				case 4:
					strReturn = "SPACE";
					break;
				}
			} else if (chave.equals("NOME")) {
				strReturn = originLog;
			} else {
				// TIPO, accepted by setParameter, is not readable here and falls into this error.
				throw new TelleviaComunicacaoException("[SERIAL] Chave '" + chave
						+ "' não reconhecida.");
			}

			log(TelleviaLoggerConst.LVL_SAIDA | TelleviaLoggerConst.LVL_DEBUG,
					"Retornando o Valor " + strReturn);
			return strReturn;

		} catch (TelleviaComunicacaoException dce) {
			log(TelleviaLoggerConst.LVL_ERRO, "Erro ao retornar o valor da chave '"
					+ chave + "'! [Causa: " + dce.getMessage() + "]");
			throw dce;
		} catch (Exception e) {
			log(TelleviaLoggerConst.LVL_ERRO,
					"Erro nos parametros de configuração! [Causa: "
							+ e.getMessage() + "]");
			throw new TelleviaComunicacaoException(
					"Erro nos parametros de configuração! [Causa: "
							+ e.getMessage() + "]");
		}
	}

	@Override
	public boolean isConnected() throws TelleviaComunicacaoException {
		if (ftdiDev != null) {
			return ftdiDev.isOpen();
		} else {
			return false;
		}
	}

	@Override
	public void setContext(Context context) throws TelleviaComunicacaoException {
		this.context = context;
	}
	
	private void configuraParametros() {
		// Mode 0 with mask 0 is set first, then speed, framing and flow control. 0x11 and 0x13 are
		// the ASCII XON and XOFF characters, which the flow-control call receives with the stored
		// code.
		ftdiDev.setBitMode((byte) 0, (byte) 0);
		ftdiDev.setBaudRate(baud);
		ftdiDev.setDataCharacteristics(dataBit, stopBit, parity);
		ftdiDev.setFlowControl(flowControl, (byte) 0x11, (byte) 0x13);
	}

	private boolean tranfereRetornoLeitura(String strRet, char[] bufferLeitura)
			throws TelleviaComunicacaoException {
		// Blanks the whole array first, so a shorter reply comes back space-padded: "OK" into a
		// char[5] gives 'O', 'K' and three spaces. When the reply is too long, the array is left
		// all spaces and an exception is raised.
		for (int i = 0; i < bufferLeitura.length; i++) {
			bufferLeitura[i] = ' ';
		}

		char[] swap = strRet.toCharArray();

		if (swap.length > bufferLeitura.length) {
			throw new TelleviaComunicacaoException("Tamanho de Retorno de Dados ["
					+ swap.length + "] é maior que o Buffer de Leitura["
					+ bufferLeitura.length + "].");
		}

		for (int i = 0; i < swap.length; i++) {
			bufferLeitura[i] = swap[i];
		}

		return true;

	}
}
