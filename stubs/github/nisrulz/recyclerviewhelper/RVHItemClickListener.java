/*
 * Stand-in for the recyclerviewhelper library (not served by any registry): reports a tap on a row of a
 * RecyclerView with the row's adapter position. A long press (the drag) is not a tap.
 */
package github.nisrulz.recyclerviewhelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RVHItemClickListener implements RecyclerView.OnItemTouchListener {

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private final OnItemClickListener listener;
	private final GestureDetector detector;

	public RVHItemClickListener(Context context, OnItemClickListener listener) {
		this.listener = listener;
		this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		View filho = rv.findChildViewUnder(e.getX(), e.getY());
		if (filho != null && detector.onTouchEvent(e)) {
			listener.onItemClick(filho, rv.getChildAdapterPosition(filho));
			return true;
		}
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
