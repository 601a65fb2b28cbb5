/*
 * Stand-in for an FTDI USB-serial device (com.ftdi.j2xx, not served): only the members SerialTellevia
 * calls. The serial line is a TCP connection to the peer named in D2xxManager; line settings (speed,
 * bits, parity, flow, latency) have no meaning on it and are accepted while the device is open.
 */
package com.ftdi.j2xx;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

public class FT_Device {

	private final Socket linha;

	FT_Device(String host, int porta) throws IOException {
		linha = new Socket(host, porta);
	}

	public synchronized boolean isOpen() {
		return !linha.isClosed();
	}

	public synchronized void close() {
		try {
			linha.close();
		} catch (IOException e) {
		}
	}

	public boolean setBitMode(byte mask, byte mode) {
		return isOpen();
	}

	public boolean setBaudRate(int baudRate) {
		return isOpen();
	}

	public boolean setDataCharacteristics(byte dataBits, byte stopBits, byte parity) {
		return isOpen();
	}

	public boolean setFlowControl(short flowControl, byte xon, byte xoff) {
		return isOpen();
	}

	public boolean setLatencyTimer(byte latencia) {
		return isOpen();
	}

	/** @return bytes escritos, ou -1 se a linha falhou. */
	public int write(byte[] dados, int tamanho) {
		try {
			linha.getOutputStream().write(dados, 0, tamanho);
			linha.getOutputStream().flush();
			return tamanho;
		} catch (IOException e) {
			return -1;
		}
	}

	/** @return bytes à espera de leitura. */
	public int getQueueStatus() {
		try {
			return linha.getInputStream().available();
		} catch (IOException e) {
			return 0;
		}
	}

	/** Lê tamanho bytes (aguarda até chegarem); -1 se a linha falhou. */
	public int read(byte[] dados, int tamanho) {
		try {
			new DataInputStream(linha.getInputStream()).readFully(dados, 0, tamanho);
			return tamanho;
		} catch (IOException e) {
			return -1;
		}
	}
}
