// Stand-in for the OEM widget com.garberex.appcompat.reddot.COUIHintRedDot (no registry serves it):
// a View drawn as a small red circle.
package com.garberex.appcompat.reddot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class COUIHintRedDot extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public COUIHintRedDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE53935);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
