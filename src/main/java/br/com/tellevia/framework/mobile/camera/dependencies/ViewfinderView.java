/*
 * Custom view drawn over the camera preview. Its frame is a centred square, three quarters of the
 * smaller side. drawResultBitmap and drawViewfinder switch between showing a decoded thumbnail and
 * showing live feedback. addPossibleResultPoint may be called from the decode thread, which is why
 * the point list is locked and redrawn through postInvalidate, while the other two calls use plain
 * invalidate.
 */
package br.com.tellevia.framework.mobile.camera.dependencies;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import br.com.tellevia.framework.mobile.camera.dependencies.camera.CameraManager;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/*
 * Visor sobre o preview: escurece o que fica fora da moldura central e desenha nela a imagem do
 * último código lido; sem ela, desenha os pontos possíveis achados no quadro.
 */
public final class ViewfinderView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<ResultPoint> pontos = new ArrayList<ResultPoint>();
	private Bitmap resultBitmap;

	public ViewfinderView(Context context) {
		super(context);
	}

	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint ponto) {
		synchronized (pontos) {
			pontos.add(ponto);
		}
		// postInvalidate, unlike invalidate, may be called off the UI thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int largura = getWidth();
		int altura = getHeight();
		// For a 1080x1920 view, lado is 810 and the frame spans (135, 555) to (945, 1365).
		int lado = Math.min(largura, altura) * 3 / 4;
		Rect moldura = new Rect((largura - lado) / 2, (altura - lado) / 2, (largura + lado) / 2, (altura + lado) / 2);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		// Four rectangles shade everything outside the frame: full-width bands above and below,
		// then the left and right strips between them.
		canvas.drawRect(0, 0, largura, moldura.top, paint);
		canvas.drawRect(0, moldura.bottom, largura, altura, paint);
		canvas.drawRect(0, moldura.top, moldura.left, moldura.bottom, paint);
		canvas.drawRect(moldura.right, moldura.top, largura, moldura.bottom, paint);
		if (resultBitmap != null) {
			canvas.drawBitmap(resultBitmap, null, moldura, paint);
		} else {
			paint.setColor(Color.YELLOW);
			Point resolucao = CameraManager.get() == null ? null : CameraManager.get().getResolucao();
			synchronized (pontos) {
				for (ResultPoint ponto : pontos) {
					if (resolucao != null) {
						// Maps camera coordinates to view coordinates, e.g. x 320 on a 640-wide
						// preview lands at 540 on a 1080-wide view.
						canvas.drawCircle(ponto.getX() * largura / resolucao.x, ponto.getY() * altura / resolucao.y, 6f, paint);
					}
				}
				// Each point is drawn once and then dropped; new ones arrive with the next
				// postInvalidate.
				pontos.clear();
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		canvas.drawRect(moldura, paint);
	}
}
