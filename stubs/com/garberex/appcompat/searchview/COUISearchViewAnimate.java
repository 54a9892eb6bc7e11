// Stand-in for the OEM widget com.garberex.appcompat.searchview.COUISearchViewAnimate (no registry
// serves it): a LinearLayout search view that slides up by changing its top margin, with the
// fields the app's animation listeners drive.
package com.garberex.appcompat.searchview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUISearchViewAnimate extends LinearLayout {
    /** Hint texts the view cycles through. */
    public static String[] U0 = new String[0];
    /** Animation state: 0 sliding, other values idle. */
    public int y0;
    /** Offset already applied to the top margin in the running slide. */
    public int p0;
    /** Top margin at the start of the slide. */
    public int q0;
    /** Top margin at the end of the slide. */
    public int r0;

    public COUISearchViewAnimate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Applies one frame of the fade animation: the view's alpha follows the animated value. */
    public static void a(COUISearchViewAnimate view, ValueAnimator animator) {
        view.setAlpha((Float) animator.getAnimatedValue());
    }
}
