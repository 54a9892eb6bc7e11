/*
 * Clickable span that removes the underline and paints its text in the theme's link colour, read
 * again from the context on every draw. The pressed flag, set and cleared by LinkTouchMethod, dims
 * that colour while a finger is down.
 */
package com.oplus.sdp.textlink;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.style.StyleAttrs;
import com.support.appcompat.R;

/**
 * 链接类 去掉下划线，使用主题的链接颜色，按下时降低透明度
 */
public class LinkSpan extends ClickableSpan {
    public boolean pressed;

    public final Context context;

    public LinkSpan(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget,"widget");
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint,"textPaint");
        textPaint.setUnderlineText(false);

        // A shared attribute array is reused and its slot 0 is overwritten on each call.
        int[] attrs = StyleAttrs.TEMP_ATTRS;
        attrs[0] = R.attr.couiColorLink;
        TypedArray typedArray = context.obtainStyledAttributes(null, attrs);
        int color;
        try {
            // Falls back to 0, fully transparent, when the theme lacks the attribute.
            color = typedArray.getColor(0, 0);
        } finally {
            typedArray.recycle();
        }
        // Alpha 77 out of 255 gives roughly 30% opacity while pressed.
        textPaint.setColor(pressed ? ColorUtils.setAlphaComponent(color, 77) : color);
    }

}
