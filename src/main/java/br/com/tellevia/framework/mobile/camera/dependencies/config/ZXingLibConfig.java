/*
 * Serializable holder of six public boolean switches that callers set directly; only
 * playBeepOnDecoded starts true, and every other option starts false.
 */
package br.com.tellevia.framework.mobile.camera.dependencies.config;

import java.io.Serializable;

/*
 * Configuração lida pela câmera (CameraManager) e pelo decodificador (TelleviaDecoder).
 */
public class ZXingLibConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean copyToClipboard = false;
	public boolean vibrateOnDecoded = false;
	public boolean playBeepOnDecoded = true;
	public boolean reverseImage = false;
	public boolean useFrontLight = false;
	public boolean useFrontCam = false;
}
