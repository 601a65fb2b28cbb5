package br.com.tellevia.framework.mobile.camera.dependencies;

import android.os.Handler;

/*
 * Quem recebe os resultados da DecodeThread (decodeSucceeded / decodeFailed).
 */
public interface ISendHandler {

	Handler getHandler();
}
