/*
 * Contract for a lifecycle owner that also hands out its OnBackPressedDispatcher.
 */
package com.oplus.sdp.backpress;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

public interface BackPressDispatcherProvider extends LifecycleOwner {
   OnBackPressedDispatcher getOnBackPressedDispatcher();
}
