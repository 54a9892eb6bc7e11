/*
 * A barrier with direction -1 and type 0 whose frame is the anchor's whole display frame, with no
 * outsets.
 */
package com.oplus.sdp.anchor;

import android.graphics.Rect;

public final class ParentFrameBarrier extends AnchorHelper.Barrier {
  public final AnchorHelper anchor;

  public ParentFrameBarrier(AnchorHelper anchor) {
    this.anchor = anchor;
  }

  @Override
  public final int getBarrierDirection() {
    return -1;
  }

  @Override
  public final Rect getDisplayFrame() {
    // This returns the anchor's own Rect, so a caller that mutates it changes the anchor's display
    // frame.
    return anchor.displayFrame;
  }

  @Override
  public final int getType() {
    return 0;
  }

  @Override
  public final Rect getOutsets() {
    return AnchorHelper.NO_OUTSETS;
  }
}
