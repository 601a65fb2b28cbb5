package br.com.tellevia.framework.mobile.camera.dependencies.integrator;

/*
 * Códigos (Message.what) trocados entre a câmera, a DecodeThread e o TelleviaScannerHandler.
 */
public interface IVariaveisScaner {
	public static final int autoFocus = 1;
	public static final int decode = 2;
	public static final int decodeSucceeded = 3;
	public static final int decodeFailed = 4;
	public static final int quit = 5;
	public static final int returnScanResult = 6;
}
