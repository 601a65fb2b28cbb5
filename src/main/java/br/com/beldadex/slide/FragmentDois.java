/*
 * Supplies one intro page for the pager in SlidesActivity by inflating the fragmentdois layout
 * without attaching it, because the fragment manager adds the returned view itself.
 */
package br.com.beldadex.slide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import br.com.beldadex.R;

public class FragmentDois extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container there is nothing to place a view in, so no view is built.
        if (container == null) {
            return null;
        }

        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragmentdois, container, false);

        return rootView;
    }
}
