package com.oplus.sdp.anchor;

import android.graphics.Rect;

/**
 * The rects of one layout pass: the frame and anchor rect it starts from and the rect an
 * OffsetStrategy writes the popup's place into.
 */
public final class LayoutState {
    public final Rect outRect = new Rect();
    public final Rect frameRect = new Rect();
    public final Rect anchorRect = new Rect();
}
