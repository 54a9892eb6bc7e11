package com.oplus.sdp.card2;

import android.os.Bundle;

/**
 * Handles one card action that CardDispatcher routes to it, with the action's parameters.
 */
public interface CardHandler {
    void handle(Bundle params);
}
