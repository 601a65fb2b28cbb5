/*
 * Stand-in for the recyclerview-animators library (not served for the support library): only what the
 * project calls. New items slide in from the left edge; the other animations are the default ones.
 */
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SlideInLeftAnimator extends DefaultItemAnimator {

	@Override
	public boolean animateAdd(final RecyclerView.ViewHolder holder) {
		final View v = holder.itemView;
		v.setTranslationX(-v.getRootView().getWidth());
		dispatchAddStarting(holder);
		v.animate().translationX(0).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				v.animate().setListener(null);
				v.setTranslationX(0);
				dispatchAddFinished(holder);
			}
		}).start();
		return false;
	}
}
