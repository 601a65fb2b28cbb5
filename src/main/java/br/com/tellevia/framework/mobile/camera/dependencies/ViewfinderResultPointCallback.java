package br.com.tellevia.framework.mobile.camera.dependencies;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/*
 * Leva ao visor os pontos possíveis que o zxing acha durante a decodificação.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {
	private final ViewfinderView viewfinderView;

	public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinderView.addPossibleResultPoint(point);
	}
}
