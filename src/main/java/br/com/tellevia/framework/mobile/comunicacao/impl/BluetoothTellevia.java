/*
 * Opens an RFCOMM link to a device and hands its streams to the shared stream-channel code, which
 * does the reads and writes. The constructor only parses the parameters and insists on a valid MAC
 * address. iniciar does the connecting and closes any earlier link first. If any step fails, the
 * partly built socket is closed before the exception is raised.
 */
package br.com.tellevia.framework.mobile.comunicacao.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import br.com.tellevia.framework.mobile.exception.TelleviaComunicacaoException;
import br.com.tellevia.framework.mobile.log.TelleviaLoggerConst;

import java.util.Map;
import java.util.UUID;

/**
 * Comunicação Bluetooth (RFCOMM / porta serial) com um dispositivo pareado:
 * @BLUETOOTH(MAC=00:11:22:33:44:55[;TIMEOUT=ms]). O endereço é o que
 * TelleviaMobile.retornaDispositivosBluetooth() lista antes do nome.
 */
public class BluetoothTellevia extends ComunicacaoStream {

	private static final long serialVersionUID = -4413006519370327265L;

	/** Serviço de porta serial (SPP). */
	private static final UUID UUID_SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Upper-case address that stays null until a valid MAC key arrives; the constructor refuses to
	 * finish while it is still null.
	 */
	private String mac;

	public BluetoothTellevia(Map<String, String> mpComunicacao) throws TelleviaComunicacaoException {
		aplicarParametros("BLUETOOTH", mpComunicacao);
		if (mac == null) {
			throw new TelleviaComunicacaoException("Parâmetro Obrigatório MAC não encontrado ou está mal formatado!");
		}
		log(TelleviaLoggerConst.LVL_SAIDA, "Saída de criação.");
	}

	@Override
	public void iniciar() throws TelleviaComunicacaoException {
		try {
			if (isConnected()) {
				fechar();
			}
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null || !adapter.isEnabled()) {
				throw new TelleviaComunicacaoException("Bluetooth não está presente ou está desligado.");
			}
			BluetoothSocket socket = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(UUID_SPP);
			// Stored before connect so that fechar in the catch blocks can close a socket whose
			// connect threw.
			canal = socket;
			socket.connect();
			entrada = socket.getInputStream();
			// isConnected tests saida, so the channel counts as open only after both streams have
			// been fetched.
			saida = socket.getOutputStream();
		} catch (TelleviaComunicacaoException dce) {
			fechar();
			log(TelleviaLoggerConst.LVL_ERRO, dce.getMessage());
			throw dce;
		} catch (Exception e) {
			fechar();
			log(TelleviaLoggerConst.LVL_ERRO, "Não foi possível conectar em " + mac + " [Causa: " + e.getMessage() + "]");
			throw new TelleviaComunicacaoException("Não foi possível conectar em " + mac + " [Causa: "
					+ e.getMessage() + "]");
		}
	}

	@Override
	public void setParameter(String chave, String valor) throws TelleviaComunicacaoException {
		if (setParametroComum(chave, valor)) {
			return;
		}
		if (chave.equals("MAC")) {
			// The platform check accepts only upper-case hex, so 'aa:bb:cc:dd:ee:ff' is converted
			// before testing and is stored in that form.
			if (valor == null || !BluetoothAdapter.checkBluetoothAddress(valor.toUpperCase())) {
				throw new TelleviaComunicacaoException("[BLUETOOTH] Parametro MAC[" + valor + "] está mal formatado!");
			}
			mac = valor.toUpperCase();
		} else {
			throw new TelleviaComunicacaoException("[BLUETOOTH] Parâmetro '" + chave + "' não reconhecido.");
		}
	}

	@Override
	public String getParameter(String chave) throws TelleviaComunicacaoException {
		// MAC is answered before the shared keys NOME and TIMEOUT; any other key that is not
		// recognised throws.
		if (chave.equals("MAC")) {
			return mac;
		}
		String valor = getParametroComum(chave);
		if (valor == null) {
			throw new TelleviaComunicacaoException("[BLUETOOTH] Chave '" + chave + "' não reconhecida.");
		}
		return valor;
	}
}
