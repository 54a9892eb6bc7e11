// Stand-in for the OEM progress-bar drawable com.garberex.appcompat.progressbar (minified as a; no
// registry serves it): a Drawable that draws a track bar (j) and a progress bar (i) across its
// bounds, with the fields the app's animation listeners drive.
package com.garberex.appcompat.progressbar;

import android.animation.ArgbEvaluator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class a extends Drawable {
    /** Shared colour evaluator for the bars' colour transitions. */
    public static final ArgbEvaluator Z = new ArgbEvaluator();

    /** One bar: its start and end (as fractions of the width), with colours. */
    public static class d {
        /** Resting end of the bar. */
        public float c = 1f;
        /** Resting start of the bar. */
        public float d;
        /** Normal colour. */
        public int i = 0xFF2196F3;
        /** Colour drawn now. */
        public int j = 0xFF2196F3;
        /** Highlight colour. */
        public int k = 0xFF64B5F6;
        private float start;
        private float end = 1f;

        /** Start drawn now. */
        public float a() {
            return start;
        }

        /** End drawn now. */
        public float b() {
            return end;
        }

        public void c(float start) {
            this.start = start;
        }

        public void d(float end) {
            this.end = end;
        }
    }

    /** The progress bar. */
    public final d i = new d();
    /** The track under it. */
    public final d j = new d();
    /** Alpha of the whole drawable (0 to 255). */
    public int b_4 = 255;
    /** Alpha of the track (0 to 255). */
    public int f_3 = 255;
    /** Alpha of the progress bar (0 to 255). */
    public int g = 255;
    /** Height scale of the track. */
    public float q = 1f;
    /** Height scale of the progress bar. */
    public float r = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        drawBar(canvas, bounds, j, f_3, q);
        drawBar(canvas, bounds, i, g, r);
    }

    private void drawBar(Canvas canvas, Rect bounds, d bar, int alpha, float scale) {
        float height = bounds.height() * scale;
        float top = bounds.centerY() - height / 2f;
        rect.set(bounds.left + bounds.width() * bar.a(), top, bounds.left + bounds.width() * bar.b(), top + height);
        paint.setColor(bar.j);
        paint.setAlpha(Math.max(0, Math.min(255, alpha * b_4 / 255 * colorAlpha(bar.j) / 255)));
        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
    }

    private static int colorAlpha(int color) {
        return color >>> 24;
    }

    @Override
    public void setAlpha(int alpha) {
        this.b_4 = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
