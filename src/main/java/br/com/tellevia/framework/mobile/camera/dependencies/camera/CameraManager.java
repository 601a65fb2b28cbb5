package br.com.tellevia.framework.mobile.camera.dependencies.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import br.com.tellevia.framework.mobile.camera.dependencies.config.ZXingLibConfig;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/*
 * Acesso à câmera (android.hardware.Camera) do scanner: abre a câmera traseira, ou a frontal
 * com useFrontCam, liga a luz com useFrontLight, e entrega um quadro do preview (ou o fim de
 * um foco) a cada pedido feito por um Handler.
 */
public final class CameraManager {
	private static CameraManager cameraManager;

	private final ZXingLibConfig config;
	private final Pedido pedidoQuadro = new Pedido();
	private final Pedido pedidoFoco = new Pedido();
	private Camera camera;
	private Point resolucao;
	private boolean previewing;

	private CameraManager(ZXingLibConfig config) {
		this.config = config;
	}

	/** Cria o CameraManager corrente (o preview ocupa o container inteiro). */
	public static void init(Context context, FrameLayout container, ZXingLibConfig config) {
		cameraManager = new CameraManager(config);
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Abre a câmera, se ainda fechada, e liga o preview ao holder.
	 * @param rotation - rotação da tela (Surface.ROTATION_0 a ROTATION_270)
	 */
	public void openDriver(int rotation, SurfaceHolder holder) throws IOException {
		if (camera == null) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			int id = -1;
			for (int i = 0; id == -1 && i < Camera.getNumberOfCameras(); i++) {
				Camera.getCameraInfo(i, info);
				if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == config.useFrontCam) {
					id = i;
				}
			}
			if (id == -1) {
				throw new IOException("Câmera " + (config.useFrontCam ? "frontal" : "traseira") + " não encontrada.");
			}
			camera = Camera.open(id);
			int graus = rotation * 90;
			camera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
					? (360 - (info.orientation + graus) % 360) % 360 : (info.orientation - graus + 360) % 360);
			Camera.Parameters parametros = camera.getParameters();
			if (config.useFrontLight && parametros.getSupportedFlashModes() != null
					&& parametros.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				parametros.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parametros);
			}
			Camera.Size tamanho = parametros.getPreviewSize();
			resolucao = new Point(tamanho.width, tamanho.height);
		}
		camera.setPreviewDisplay(holder);
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			pedidoQuadro.pedir(null, 0);
			pedidoFoco.pedir(null, 0);
			previewing = false;
		}
	}

	/** O próximo quadro do preview vai ao handler como Message(what, largura, altura, byte[] YUV). */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			pedidoQuadro.pedir(handler, what);
			camera.setOneShotPreviewCallback(pedidoQuadro);
		}
	}

	/** Ao fim do foco, o handler recebe Message(what, Boolean sucesso) depois de 1,5 s. */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			pedidoFoco.pedir(handler, what);
			camera.autoFocus(pedidoFoco);
		}
	}

	/** Tamanho dos quadros do preview, em pixels da câmera. */
	public Point getResolucao() {
		return resolucao;
	}

	/** Luminância de um quadro YUV do preview, espelhada com reverseImage. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] dados, int largura, int altura) {
		return new PlanarYUVLuminanceSource(dados, largura, altura, 0, 0, largura, altura, config.reverseImage);
	}

	/** Um pedido de quadro ou de foco: atendido uma só vez. */
	private final class Pedido implements Camera.PreviewCallback, Camera.AutoFocusCallback {
		private Handler handler;
		private int what;

		void pedir(Handler handler, int what) {
			this.handler = handler;
			this.what = what;
		}

		@Override
		public void onPreviewFrame(byte[] dados, Camera camera) {
			if (handler != null) {
				handler.obtainMessage(what, resolucao.x, resolucao.y, dados).sendToTarget();
				handler = null;
			}
		}

		@Override
		public void onAutoFocus(boolean sucesso, Camera camera) {
			if (handler != null) {
				handler.sendMessageDelayed(handler.obtainMessage(what, sucesso), 1500L);
				handler = null;
			}
		}
	}
}
