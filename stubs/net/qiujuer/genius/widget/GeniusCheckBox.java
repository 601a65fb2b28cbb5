/* Stand-in for the Genius widget library (not served by any registry): a plain AppCompat CheckBox. */
package net.qiujuer.genius.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class GeniusCheckBox extends AppCompatCheckBox {

	public GeniusCheckBox(Context context) {
		super(context);
	}

	public GeniusCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GeniusCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
