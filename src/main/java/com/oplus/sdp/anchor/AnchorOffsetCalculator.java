package com.oplus.sdp.anchor;

import android.graphics.Rect;

/**
 * Positions the popup rect beside the anchor and moves it to the other side, or up, when it would
 * leave the bounds.
 */
public final class AnchorOffsetCalculator implements OffsetStrategy {
  public final AnchorHelper anchor;

  public AnchorOffsetCalculator(AnchorHelper anchor) {
    this.anchor = anchor;
  }

  @Override
  public final void positionRect(LayoutState state) {
    final Rect rect = state.outRect;
    // The rect starts at the origin with the anchor's size, so only the offset below decides where
    // it ends up.
    rect.set(0, 0, anchor.width, anchor.height);
    // Horizontal: beside the anchor, moved to its other side when it would cross the bounds.
    final int x = anchor.isDocked()
        ? state.frameRect.left
        : anchor.alignEnd
            ? (state.anchorRect.right - anchor.offsetX + anchor.width >= anchor.bounds.right)
                ? state.anchorRect.left + anchor.offsetX - anchor.width
                : state.anchorRect.right - anchor.offsetX
            : (state.anchorRect.left + anchor.offsetX - anchor.width <= anchor.bounds.left)
                ? state.anchorRect.right - anchor.offsetX
                : state.anchorRect.left + anchor.offsetX - anchor.width;
    // Vertical: when docked, the anchor top is scaled from the frame into the anchor rect;
    // the result is kept above the bottom of the bounds.
    final int y = anchor.isDocked()
        ? (int) ((anchor.anchorRect.top - state.frameRect.top) *
        (state.frameRect.height() > 0 ? state.anchorRect.height() / (float) state.frameRect.height() : 1f) +
        state.anchorRect.top) - anchor.offsetY + anchor.height >= anchor.bounds.bottom
        ? anchor.bounds.bottom - anchor.height
        : (int) ((anchor.anchorRect.top - state.frameRect.top) *
        (state.frameRect.height() > 0 ? state.anchorRect.height() / (float) state.frameRect.height() : 1f) +
        state.anchorRect.top) - anchor.offsetY
        : anchor.anchorRect.top + anchor.height >= anchor.bounds.bottom
            ? anchor.bounds.bottom - anchor.height
            : anchor.anchorRect.top;
    // Example for x when aligned to the end: anchor right 900, offsetX 0, width 300, bounds right
    // 1080 gives 1200, which crosses, so x becomes anchor left minus 300. A frame height of zero
    // or less uses scale 1, so there is no division by zero.
    rect.offset(x, y);
  }
}
