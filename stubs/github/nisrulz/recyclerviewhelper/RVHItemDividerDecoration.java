/* Stand-in for the recyclerviewhelper library (not served by any registry): the theme's list divider between rows. */
package github.nisrulz.recyclerviewhelper;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

public class RVHItemDividerDecoration extends DividerItemDecoration {

	public RVHItemDividerDecoration(Context context, int orientation) {
		super(context, orientation);
	}
}
