/*
 * Single-method callback; AdvertisementBlockManager's implementation recomputes the commerce ad
 * state when it fires.
 */
package com.oplus.sdp.statistics;

public interface DaysChangeListener {
    void onDaysChanged();
}
