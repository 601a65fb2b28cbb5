/* Stand-in for the recyclerviewhelper library (not served by any registry): a row told when it is picked up and let go. */
package github.nisrulz.recyclerviewhelper;

public interface RVHViewHolder {

	void onItemSelected(int actionState);

	void onItemClear();
}
