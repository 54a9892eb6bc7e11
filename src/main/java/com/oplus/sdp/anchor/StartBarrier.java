/*
 * Supplies a barrier strip along the left edge of the anchor, with direction 0, type 2 and no
 * outsets. Each getDisplayFrame call rewrites one reused Rect.
 */
package com.oplus.sdp.anchor;

import android.graphics.Rect;

public final class StartBarrier extends AnchorHelper.Barrier {
  public final AnchorHelper anchor;
  public final Rect frameRect = new Rect();

  public StartBarrier(AnchorHelper anchor) {
    this.anchor = anchor;
  }

  @Override
  public final int getBarrierDirection() {
    return 0;
  }

  @Override
  public final Rect getDisplayFrame() {
    // The strip spans from x 0 to the larger of the provider margin and the frame's left edge. Its
    // height uses the absolute display height, so an inverted frame still gives a non-negative
    // bottom.
    frameRect.set(0, 0, Math.max(anchor.marginProvider.margin(), anchor.frame.left),
        Math.abs(anchor.displayFrame.height()));
    return frameRect;
  }

  @Override
  public final int getType() {
    return 2;
  }

  @Override
  public final Rect getOutsets() {
    return AnchorHelper.NO_OUTSETS;
  }
}
