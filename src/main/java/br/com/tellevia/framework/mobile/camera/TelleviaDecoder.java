/*
 * Owns the lifetime of one TelleviaScannerHandler for a scanner: startDecoding builds it with the
 * formats named in conf.tipoCodigo, stopDecoding quits it synchronously and drops it, and
 * isDecoding and getHandler report whether and where decoding runs. The handler field is the
 * shared state: null means idle, so a start after a stop creates a fresh handler. handleDecode
 * runs for each result, shows the thumbnail on the viewfinder, applies the feedback switched on in
 * conf, and then posts the result back to that same handler.
 */
package br.com.tellevia.framework.mobile.camera;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import br.com.tellevia.framework.mobile.camera.dependencies.integrator.IVariaveisScaner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Liga o scanner ao laço de leitura: cria e encerra o TelleviaScannerHandler e trata cada código
 * lido (aviso sonoro, vibração, área de transferência e texto de status, conforme a configuração)
 * antes de mandá-lo ao handler como returnScanResult.
 */
final class TelleviaDecoder {
	private final TelleviaScanner scanner;
	private final TelleviaConfigScanner conf;
	private TelleviaScannerHandler handler;

	TelleviaDecoder(TelleviaScanner scanner, TelleviaConfigScanner conf) {
		this.scanner = scanner;
		this.conf = conf;
	}

	/** Sem efeito se já está lendo. Lê os formatos de TIPOCODIGO (vazio: todos). */
	void startDecoding() {
		if (handler == null) {
			Vector<BarcodeFormat> formatos = null;
			// A list such as QR_CODE,EAN_13 gives two formats; names must match BarcodeFormat
			// exactly, since valueOf throws IllegalArgumentException on "QR_CODE, EAN_13", whose
			// second part keeps a leading space.
			if (!conf.tipoCodigo.equals("")) {
				formatos = new Vector<BarcodeFormat>();
				for (String tipo : conf.tipoCodigo.split(",")) {
					formatos.add(BarcodeFormat.valueOf(tipo));
				}
			}
			handler = new TelleviaScannerHandler(scanner, formatos, null);
		}
	}

	void stopDecoding() {
		if (handler != null) {
			// Clearing the field after the quit is what lets a later startDecoding build a new
			// handler.
			handler.quitSynchronously();
			handler = null;
		}
	}

	boolean isDecoding() {
		return handler != null;
	}

	Handler getHandler() {
		return handler;
	}

	void handleDecode(Result rawResult, Bitmap barcode) {
		Activity act = scanner.getParentActivity();
		String texto = rawResult.getText();
		scanner.getViewfinderView().drawResultBitmap(barcode);
		// Both the flag and a nonzero raw resource id are needed; MediaPlayer.create returns null
		// when the resource cannot be played, and that case skips the beep.
		if (conf.playBeepOnDecoded && conf.idBeepCode != 0) {
			MediaPlayer beep = MediaPlayer.create(act, conf.idBeepCode);
			if (beep != null) {
				beep.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Each beep has its own player, released as soon as playback ends.
						mp.release();
					}
				});
				beep.start();
			}
		}
		if (conf.vibrateOnDecoded) {
			((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
		}
		if (conf.copyToClipboard) {
			((ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("SCAN_RESULT", texto));
		}
		scanner.setStatusText(texto);
		Intent intent = new Intent();
		intent.putExtra("SCAN_RESULT", texto);
		intent.putExtra("SCAN_RESULT_FORMAT", rawResult.getBarcodeFormat().toString());
		// Posted last, after all feedback, with an Intent carrying the text and the format name as
		// obj.
		Message.obtain(handler, IVariaveisScaner.returnScanResult, intent).sendToTarget();
	}
}
