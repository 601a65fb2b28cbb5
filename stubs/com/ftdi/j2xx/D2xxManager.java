/*
 * Stand-in for the FTDI D2XX driver (com.ftdi.j2xx, not served by any registry): only the members
 * SerialTellevia calls. There is no USB here: each "device" is a serial cable whose far end is a TCP
 * peer on this machine, listed in the system property ftdi.dispositivos as "host:porta[,host:porta...]"
 * (device index = position in the list), e.g. -Dftdi.dispositivos=127.0.0.1:9100 with the printer
 * stand-in standin.ImpressoraStandIn listening there.
 */
package com.ftdi.j2xx;

import android.content.Context;

public class D2xxManager {

	private static final D2xxManager instancia = new D2xxManager();

	private String[] dispositivos = new String[0];

	public static D2xxManager getInstance(Context context) {
		return instancia;
	}

	/** Relê a lista de dispositivos e devolve quantos há. */
	public int createDeviceInfoList(Context context) {
		String lista = System.getProperty("ftdi.dispositivos", "").trim();
		dispositivos = lista.isEmpty() ? new String[0] : lista.split(",");
		return dispositivos.length;
	}

	/** Abre o dispositivo do índice dado; null se não existe ou não abre. */
	public FT_Device openByIndex(Context context, int index) {
		if (index < 0 || index >= dispositivos.length) {
			return null;
		}
		String[] hp = dispositivos[index].trim().split(":");
		try {
			return new FT_Device(hp[0], Integer.parseInt(hp[1]));
		} catch (Exception e) {
			return null;
		}
	}
}
