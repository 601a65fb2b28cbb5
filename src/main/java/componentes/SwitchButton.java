/*
 * Adds nothing to SwitchCompat: the three constructors pass straight to the matching superclass
 * ones, so the switch can be built from code or inflated from XML.
 */
package componentes;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * The on/off switch that CustomSwitch extends.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context) {
        super(context);
    }
}
