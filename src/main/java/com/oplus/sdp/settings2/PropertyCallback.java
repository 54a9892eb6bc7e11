/*
 * Callback contract for property events: a plain notify with a string, and a change with its key,
 * fence and listener.
 */
package com.oplus.sdp.settings2;

import com.oplus.sdp.fence.BaseAbilityFence;

public interface PropertyCallback {
    void onNotify(String str);

    void onPropertyChanged(String str, BaseAbilityFence baseAbilityFence, PropertyListener propertyListener);
}
