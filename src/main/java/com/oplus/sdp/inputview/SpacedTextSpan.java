/*
 * Draws the spanned text unchanged but reserves an extra gap one space wide after it.
 */
package com.oplus.sdp.inputview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class SpacedTextSpan extends ReplacementSpan {
    @Override
    public final void draw(Canvas c, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        c.drawText(text, start, end, x, (float) y, paint);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fmi) {
        // The result is the text width plus a space width, truncated: 20.4 + 5.3 = 25.7 becomes
        // 25. fmi is left unchanged.
        return (int) (paint.measureText(charSequence, start, end) + paint.measureText(" "));
    }
}
