package com.oplus.sdp.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws an icon resource centred in its bounds at the icon's own size (shrunk to fit when the
 * bounds are smaller).
 */
public final class IconDrawable extends Drawable {
    public final Context context;
    public Drawable icon;
    private int alpha = 255;
    private ColorFilter colorFilter;

    public IconDrawable(Context context) {
        this.context = context;
    }

    /** Shows the drawable resource; 0 clears the icon. */
    public final void setIcon(int resId) {
        icon = resId != 0 ? context.getDrawable(resId) : null;
        if (icon != null) {
            icon.mutate();
            icon.setAlpha(alpha);
            icon.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable = icon;
        if (drawable == null) {
            return;
        }
        Rect bounds = getBounds();
        int width = drawable.getIntrinsicWidth() > 0 ? Math.min(drawable.getIntrinsicWidth(), bounds.width()) : bounds.width();
        int height = drawable.getIntrinsicHeight() > 0 ? Math.min(drawable.getIntrinsicHeight(), bounds.height()) : bounds.height();
        int left = bounds.left + (bounds.width() - width) / 2;
        int top = bounds.top + (bounds.height() - height) / 2;
        drawable.setBounds(left, top, left + width, top + height);
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (icon != null) {
            icon.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        if (icon != null) {
            icon.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
