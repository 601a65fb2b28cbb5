/*
 * Runs the preview–decode loop on the thread that owns this Handler, moving between the PREVIEW,
 * SUCCESS and DONE states. The constructor starts a DecodeThread, starts the camera preview, and
 * requests the first frame and autofocus. A failed decode requests another frame and a successful
 * one goes to the scanner's decoder. A returnScanResult message is passed to the caller's handler
 * before reading resumes. quitSynchronously stops the preview and waits for the decode thread to
 * end.
 */
package br.com.tellevia.framework.mobile.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import br.com.tellevia.framework.mobile.camera.dependencies.DecodeThread;
import br.com.tellevia.framework.mobile.camera.dependencies.ViewfinderResultPointCallback;
import br.com.tellevia.framework.mobile.camera.dependencies.camera.CameraManager;
import br.com.tellevia.framework.mobile.camera.dependencies.integrator.IVariaveisScaner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

final class TelleviaScannerHandler extends Handler {
	private final TelleviaScanner telleviaScanner;
	private final DecodeThread decodeThread;
	private State state;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	TelleviaScannerHandler(TelleviaScanner telleviaScanner,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.telleviaScanner = telleviaScanner;
		decodeThread = new DecodeThread(telleviaScanner, decodeFormats,
				characterSet, new ViewfinderResultPointCallback(telleviaScanner.getViewfinderView()));
		decodeThread.start();
		// Set to SUCCESS so that restartPreviewAndDecode, which acts only in that state, requests
		// the first frame.
		state = State.SUCCESS;
		// Start ourselves capturing previews and decoding.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == IVariaveisScaner.autoFocus) {
			// When one auto focus pass finishes, start another.
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, message.what);
			}
		} else if (message.what == IVariaveisScaner.decodeSucceeded) {
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			// The bitmap is optional; a missing bundle gives null.
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
			telleviaScanner.getDecode().handleDecode((Result) message.obj, barcode);
		} else if (message.what == IVariaveisScaner.decodeFailed) {
			state = State.PREVIEW;
			// Asks for another frame so that scanning goes on after a failed decode.
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), IVariaveisScaner.decode);
		} else if (message.what == IVariaveisScaner.returnScanResult) {
			Intent intent =  (Intent) message.obj;
		    String contents = intent.getStringExtra("SCAN_RESULT");
		    String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
			// The Intent is replaced by a TelleviaScanResult. The caller's handler runs it directly
			// on this thread, not through its queue.
			message.obj = new TelleviaScanResult(contents, formatName);			
			this.telleviaScanner.getCallBackHandle().handleMessage(message);
			// Reading resumes after every delivered result instead of stopping.
			this.telleviaScanner.continueLeitura();
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),IVariaveisScaner.decode);			
			CameraManager.get().requestAutoFocus(this, IVariaveisScaner.autoFocus);
		}
	}
	public void quitSynchronously() {
	    // DONE ends the autofocus loop and keeps restartPreviewAndDecode from requesting frames.
	    state = State.DONE;
	    CameraManager.get().stopPreview();
	    Message quit = Message.obtain(decodeThread.getHandler(), IVariaveisScaner.quit);
	    quit.sendToTarget();
	    try {
	      // Waits for the decode thread to finish; an interrupt only ends the wait early.
	      decodeThread.join();
	    } catch (InterruptedException e) {
	      // continue
	    }
	    // Be absolutely sure we don't send any queued up messages
	    removeMessages(IVariaveisScaner.decodeSucceeded);
	    removeMessages(IVariaveisScaner.decodeFailed);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),IVariaveisScaner.decode);
			CameraManager.get().requestAutoFocus(this, IVariaveisScaner.autoFocus);
			telleviaScanner.drawViewfinder();
		}
	}
	
}
