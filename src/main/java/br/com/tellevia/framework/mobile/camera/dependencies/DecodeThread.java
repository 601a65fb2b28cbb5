/*
 * Runs zxing decoding on its own thread. The owner starts it, gets its Handler through getHandler,
 * which blocks until run has built it, and then posts decode messages that carry a YUV frame with
 * its width and height in arg1 and arg2. Each frame is decoded with hints fixed in the
 * constructor, and the reply is sent to whatever handler the ISendHandler returns at that moment.
 * A quit message ends the loop and the thread.
 */
package br.com.tellevia.framework.mobile.camera.dependencies;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import br.com.tellevia.framework.mobile.camera.dependencies.camera.CameraManager;
import br.com.tellevia.framework.mobile.camera.dependencies.integrator.IVariaveisScaner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/*
 * Thread com Looper própria: decodifica com o zxing cada quadro do preview que recebe (decode) e
 * responde decodeSucceeded (obj = Result, "barcode_bitmap" nos dados) ou decodeFailed ao handler
 * do scanner; termina com quit.
 */
public final class DecodeThread extends Thread {
	private final ISendHandler scanner;
	private final MultiFormatReader leitor = new MultiFormatReader();
	/**
	 * Released once in run, right after handler is assigned, so getHandler waits until it exists.
	 */
	private final CountDownLatch pronta = new CountDownLatch(1);
	private Handler handler;

	/** @param formatos - formatos aceitos; null ou vazio aceita todos */
	public DecodeThread(ISendHandler scanner, Vector<BarcodeFormat> formatos, String charset, ResultPointCallback callback) {
		this.scanner = scanner;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		if (formatos != null && !formatos.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formatos);
		}
		if (charset != null) {
			hints.put(DecodeHintType.CHARACTER_SET, charset);
		}
		// The callback receives each possible result point that zxing finds while it decodes.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback);
		leitor.setHints(hints);
	}

	/** Espera a Looper da thread estar pronta. */
	public Handler getHandler() {
		try {
			// An interrupt ends the wait early, and the handler returned may then still be null.
			pronta.await();
		} catch (InterruptedException e) {
			// devolve o que houver
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		// Bound to this thread's Looper, so decodificar runs here, one message at a time.
		handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == IVariaveisScaner.decode) {
					decodificar((byte[]) message.obj, message.arg1, message.arg2);
				} else if (message.what == IVariaveisScaner.quit) {
					// Ends Looper.loop and with it run and the thread; decode messages still
					// queued are discarded.
					Looper.myLooper().quit();
				}
			}
		};
		pronta.countDown();
		Looper.loop();
	}

	private void decodificar(byte[] dados, int largura, int altura) {
		PlanarYUVLuminanceSource fonte = CameraManager.get().buildLuminanceSource(dados, largura, altura);
		Message resposta;
		try {
			// decodeWithState keeps the hints set in the constructor instead of setting them again
			// for each frame.
			Result resultado = leitor.decodeWithState(new BinaryBitmap(new HybridBinarizer(fonte)));
			resposta = Message.obtain(scanner.getHandler(), IVariaveisScaner.decodeSucceeded, resultado);
			Bundle bundle = new Bundle();
			// A reduced grayscale copy of the frame, which the receiver can draw on the
			// viewfinder.
			bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(fonte.renderThumbnail(),
					fonte.getThumbnailWidth(), fonte.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			resposta.setData(bundle);
		} catch (ReaderException re) {
			// Any zxing ReaderException, such as no code found or a bad checksum, turns into a
			// plain decodeFailed reply.
			resposta = Message.obtain(scanner.getHandler(), IVariaveisScaner.decodeFailed);
		} finally {
			// Reset clears the reader's state between frames, after success and failure alike.
			leitor.reset();
		}
		// scanner.getHandler() is read for each frame, so the reply goes to the handler current at
		// that time.
		resposta.sendToTarget();
	}
}
