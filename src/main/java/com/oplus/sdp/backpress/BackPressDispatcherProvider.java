package com.oplus.sdp.backpress;

import androidx.activity.OnBackPressedDispatcher;

import com.oplus.sdp.lifecycle.ComponentOwner;

/**
 * Component owners that expose the dispatcher back presses are routed through.
 */
public interface BackPressDispatcherProvider extends ComponentOwner {
   OnBackPressedDispatcher getOnBackPressedDispatcher();
}
