/*
 * Stand-in for the TypefaceHelper library (not served by any registry): only what the project calls.
 * Loads a font from the app's assets once and sets it on every TextView of a view tree. It takes the
 * assets from the views' own context, so it needs no initialisation.
 */
package com.drivemode.android.typeface;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TypefaceHelper {

	private static TypefaceHelper instancia;
	private final Map<String, Typeface> fontes = new HashMap<String, Typeface>();

	public static synchronized TypefaceHelper getInstance() {
		if (instancia == null) {
			instancia = new TypefaceHelper();
		}
		return instancia;
	}

	public void setTypeface(ViewGroup viewGroup, String caminhoAsset) {
		if (viewGroup == null) {
			return;
		}
		Typeface fonte = fontes.get(caminhoAsset);
		if (fonte == null) {
			fonte = Typeface.createFromAsset(viewGroup.getContext().getAssets(), caminhoAsset);
			fontes.put(caminhoAsset, fonte);
		}
		aplica(viewGroup, fonte);
	}

	private void aplica(View v, Typeface fonte) {
		if (v instanceof TextView) {
			((TextView) v).setTypeface(fonte);
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				aplica(g.getChildAt(i), fonte);
			}
		}
	}
}
