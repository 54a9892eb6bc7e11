/*
 * Supplies a barrier strip along the right edge of the anchor's display frame, with direction 2,
 * type 2 and no outsets. Each getDisplayFrame call rewrites one reused Rect.
 */
package com.oplus.sdp.anchor;

import android.graphics.Rect;

public final class EndBarrier extends AnchorHelper.Barrier {
  public final AnchorHelper anchor;
  public final Rect frameRect = new Rect();

  public EndBarrier(AnchorHelper anchor) {
    this.anchor = anchor;
  }

  @Override
  public final int getBarrierDirection() {
    return 2;
  }

  @Override
  public final Rect getDisplayFrame() {
    // The width is the larger of the provider margin and the gap between the display and frame
    // right edges; e.g. margin 16, display right 1080, frame right 1040 gives 40.
    final int margin = Math.max(anchor.marginProvider.margin(), anchor.displayFrame.right - anchor.frame.right);
    frameRect.set(anchor.displayFrame.right - margin, 0, anchor.displayFrame.right,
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
