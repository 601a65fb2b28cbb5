/*
 * Declares two void hooks, initUi taking a Context and addComps taking nothing, which
 * ExampleFragment implements.
 */
package componentes;

import android.content.Context;

public interface UiActivity {
 void initUi(Context c);
 void addComps();
}
