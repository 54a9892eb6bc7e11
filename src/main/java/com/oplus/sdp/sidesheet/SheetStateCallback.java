/*
 * Two hooks, one for a sheet becoming expanded and one for becoming hidden.
 */
package com.oplus.sdp.sidesheet;

public interface SheetStateCallback {
    void onStateExpanded();

    void onStateHidden();
}
