/*
 * Callback interface with a single method that receives a connected client Socket.
 */
package br.com.beldadex.bluetooth;

import java.net.Socket;

public interface PrinterServerListener {
	void onConnect(Socket client);
}
