/*
 * Stand-in for MaterialNavigationDrawer's section (it.neokree, served by no registry): only what
 * MockedAccount and the drawer use. A section is a row (icon and title) whose click goes to its listener;
 * the drawer gives each new section a listener that opens its target, which setOnClickListener replaces.
 */
package it.neokree.materialnavigationdrawer.elements;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.neokree.materialnavigationdrawer.elements.listeners.MaterialSectionListener;

public class MaterialSection implements View.OnClickListener {

    private final String title;
    private final Object target;
    private final LinearLayout view;
    private MaterialSectionListener listener;

    public MaterialSection(Context context, String title, int icon, Object target, MaterialSectionListener listener) {
        this.title = title;
        this.target = target;
        this.listener = listener;
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setMinimumHeight(48 * dp);
        view.setPadding(16 * dp, 0, 16 * dp, 0);
        ImageView iv = new ImageView(context);
        iv.setImageResource(icon);
        view.addView(iv, new LinearLayout.LayoutParams(24 * dp, 24 * dp));
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setPadding(32 * dp, 0, 0, 0);
        view.addView(tv);
        view.setClickable(true);
        view.setOnClickListener(this);
    }

    public void setOnClickListener(MaterialSectionListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public String getTitle() {
        return title;
    }

    public Object getTarget() {
        return target;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(this);
        }
    }
}
