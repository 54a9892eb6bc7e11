package com.oplus.sdp.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws an icon with its alpha scaled by alphaFraction (0 to 1), for icons that fade in and out.
 */
public final class FadeIconDrawable extends Drawable {
    public float alphaFraction = 1f;
    public final Drawable icon;

    public FadeIconDrawable(Drawable icon) {
        this.icon = icon;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (icon != null) {
            icon.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (icon != null) {
            icon.setAlpha((int) (255 * Math.max(0f, Math.min(1f, alphaFraction))));
            icon.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        alphaFraction = alpha / 255f;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (icon != null) {
            icon.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
