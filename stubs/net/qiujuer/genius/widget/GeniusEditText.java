/* Stand-in for the Genius widget library (not served by any registry): a plain AppCompat EditText. */
package net.qiujuer.genius.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class GeniusEditText extends AppCompatEditText {

	public GeniusEditText(Context context) {
		super(context);
	}

	public GeniusEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GeniusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
