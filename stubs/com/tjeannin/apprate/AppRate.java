/*
 * Stand-in for the AppRate library (not served by any registry): only what the project calls.
 * Counts the app's launches in its preferences and, from the given number of launches on, shows the
 * caller's dialog: the positive button opens the app's store page, the negative one stops the prompt,
 * the neutral one starts the count again.
 */
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

public class AppRate {

	private static final String PREFS = "apprate";
	private static final String LANCAMENTOS = "lancamentos";
	private static final String NUNCA = "nunca";

	private final Activity activity;
	private final SharedPreferences prefs;
	private AlertDialog.Builder dialogo;
	private long minLancamentos;

	public AppRate(Activity activity) {
		this.activity = activity;
		this.prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
	}

	public AppRate setCustomDialog(AlertDialog.Builder builder) {
		this.dialogo = builder;
		return this;
	}

	public AppRate setMinLaunchesUntilPrompt(long lancamentos) {
		this.minLancamentos = lancamentos;
		return this;
	}

	public void init() {
		if (prefs.getBoolean(NUNCA, false)) {
			return;
		}
		long lancamentos = prefs.getLong(LANCAMENTOS, 0) + 1;
		prefs.edit().putLong(LANCAMENTOS, lancamentos).apply();
		if (lancamentos >= minLancamentos && dialogo != null) {
			final AlertDialog d = dialogo.show();
			for (final int botao : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
				if (d.getButton(botao) != null) {
					d.getButton(botao).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							resposta(botao);
							d.dismiss();
						}
					});
				}
			}
		}
	}

	private void resposta(int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
			} catch (ActivityNotFoundException e) {
				// no store on this device
			}
			prefs.edit().putBoolean(NUNCA, true).apply();
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			prefs.edit().putBoolean(NUNCA, true).apply();
		} else {
			prefs.edit().putLong(LANCAMENTOS, 0).apply();
		}
	}
}
