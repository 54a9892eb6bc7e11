package com.oplus.graphics;

import android.graphics.Outline;
import android.graphics.Rect;

/**
 * Stand-in for the OEM framework's smooth-corner outline helper. Without the OEM renderer the
 * smooth round rect is drawn as an ordinary round rect.
 */
public class OplusOutlineAdapter {
    private final Outline outline;

    public OplusOutlineAdapter(Outline outline, int type) {
        this.outline = outline;
    }

    public void setSmoothRoundRect(Rect rect, float radius) {
        this.outline.setRoundRect(rect, radius);
    }
}
