package com.oplus.sdp.anchor;

/**
 * Decides where the popup rect goes for one layout pass.
 */
public interface OffsetStrategy {
    void positionRect(LayoutState state);
}
