// Stand-in for the OEM widget com.garberex.appcompat.progressbar.COUILoadingView (no registry
// serves it): an indeterminate ProgressBar with the fields the app's accessibility helper reads.
package com.garberex.appcompat.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class COUILoadingView extends ProgressBar {
    /** Width and height of the view, kept current on every size change. */
    public int c;
    public int d;
    /** Content description announced for the view. */
    public String V;

    /** Accessibility host bound to a loading view. */
    public static class a {
        public COUILoadingView this$0;
    }

    public COUILoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.c = w;
        this.d = h;
    }
}
