/*
 * Starts a TelleviaScanner on a plain activity, feeds the camera one preview frame containing a QR
 * code, and checks that the decoded text and format reach the caller's Handler on the main looper.
 * The CameraAberta shadow records the camera that the scanner opens, so the test can push the
 * frame to it.
 */
package br.com.tellevia.framework.mobile.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** README example: a QR code shown to the (shadow) camera reaches the caller's Handler. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TelleviaScannerTest.CameraAberta.class)
public class TelleviaScannerTest {

	/** Robolectric's camera, keeping the last one opened so the test can feed it frames. */
	@Implements(Camera.class)
	public static class CameraAberta extends ShadowCamera {
		static Camera ultima;

		@Implementation
		protected static Camera open(int id) {
			// Keeps the opened camera in a static field, because the scanner opens it internally
			// and the test has no other reference to it.
			return ultima = ShadowCamera.open(id);
		}
	}

	@Test
	public void qrCodeLidoChegaAoHandler() throws Exception {
		Camera.CameraInfo traseira = new Camera.CameraInfo();
		traseira.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Registers a back-facing camera with id 0 and a 90° orientation, so that there is a
		// camera to open.
		traseira.orientation = 90;
		ShadowCamera.addCameraInfo(0, traseira);
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout visor = new FrameLayout(act);
		act.setContentView(visor);

		final List<TelleviaScanResult> lidos = new ArrayList<TelleviaScanResult>();
		TelleviaScanner scanner = TelleviaScanner.inicializar(act, visor, "SCANNER", "@SCAN(TIPOCODIGO=[QR_CODE];TRATAEXCECAO=TRUE)");
		assertEquals(0, scanner.lerCodigoDeBarrasAssincrono(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				lidos.add((TelleviaScanResult) msg.obj);
			}
		}));

		// The camera sees a QR code: one 640x480 YUV preview frame (luminance plane first).
		BitMatrix qr = new QRCodeWriter().encode("MESA 12 - PEDIDO 345", BarcodeFormat.QR_CODE, 400, 400);
		// 640 × 480 × 3 / 2 = 460800 bytes: a 307200-byte luminance plane followed by chroma.
		// Everything starts white (255).
		byte[] quadro = new byte[640 * 480 * 3 / 2];
		Arrays.fill(quadro, (byte) 255);
		for (int y = 0; y < 400; y++)
			for (int x = 0; x < 400; x++)
				if (qr.get(x, y)) quadro[(y + 40) * 640 + x + 120] = 0;
		shadowOf(CameraAberta.ultima).invokePreviewCallback(quadro);
		// Decoding ends on another thread, so this waits up to 250 × 20 ms while running the main
		// looper to deliver the Handler message.
		for (int i = 0; i < 250 && lidos.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals("MESA 12 - PEDIDO 345", lidos.get(0).getContents());
		assertEquals("QR_CODE", lidos.get(0).getFormatName());
		assertEquals(0, scanner.finalizarLeitura());
	}
}
