/*
 * Callbacks for a payload event with an attached object, and for a switch between two
 * TransitionStrategy values.
 */
package com.oplus.sdp.geometry;

import com.oplus.sdp.payload.PayloadEvent;

import java.util.ArrayList;

public interface DispatchListener {
    void onPayload(PayloadEvent event, Object obj);
    void onTransition(TransitionStrategy targetStrategy, int layoutOrientation, ArrayList containerBounds, TransitionStrategy sourceStrategy);
}
