// Stand-in for the OEM bottom panel dialog com.garberex.appcompat.panel (minified as a_2; no
// registry serves it): an AndroidX AppCompatDialog with the members GrantPermissionActivity uses.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

public class a_2 extends AppCompatDialog {
    /** The panel's drag bar holder. */
    public final PanelView S;
    /** The container the content is placed in; its parent is the panel's vertical layout. */
    public final FrameLayout R_2;
    private final Behavior behavior = new Behavior();
    private final LinearLayout root;

    public a_2(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        S = new PanelView(context);
        root.addView(S, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        R_2 = new FrameLayout(context);
        LinearLayout holder = new LinearLayout(context);
        holder.addView(R_2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(holder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        super.setContentView(root);
    }

    /** Whether the panel follows the hosting window's insets; the plain dialog ignores it. */
    public void u(boolean followWindow) {
    }

    @Override
    public void setContentView(View view) {
        R_2.removeAllViews();
        R_2.addView(view);
    }

    /** The panel's sheet behaviour. */
    public Behavior j() {
        return behavior;
    }

    public static class Behavior {
        /** Sets whether the panel can be dragged; the plain dialog is not dragged. */
        public void m(boolean draggable) {
        }
    }

    public static class PanelView extends FrameLayout {
        private final View dragView;

        public PanelView(Context context) {
            super(context);
            dragView = new View(context);
            addView(dragView);
        }

        public View getDragView() {
            return dragView;
        }
    }
}
