/*
 * Puts an icon resource id into an IconDrawable, wraps it as the single layer of a LayerDrawable,
 * and sets that as the ImageView's background.
 */
package com.oplus.sdp.background;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.oplus.sdp.drawable.IconDrawable;
import android.graphics.drawable.LayerDrawable;

public final class ViewBackground {

    public static void applyBackground(int drawableIcon, ImageView backgroundView) {
        IconDrawable iconDrawable = new IconDrawable(backgroundView.getContext());
        iconDrawable.setIcon(drawableIcon);
        Drawable[] layers = {iconDrawable};
        LayerDrawable background = new LayerDrawable(layers);
        backgroundView.setBackground(background);
        // Opts the view out of force dark, so the system does not recolor this background in dark
        // theme.
        backgroundView.setForceDarkAllowed(false);
    }
}
