/* Stand-in for the recyclerviewhelper library (not served by any registry): the adapter side of a drag or swipe. */
package github.nisrulz.recyclerviewhelper;

public interface RVHAdapter {

	boolean onItemMove(int fromPosition, int toPosition);

	void onItemDismiss(int position, int direction);
}
