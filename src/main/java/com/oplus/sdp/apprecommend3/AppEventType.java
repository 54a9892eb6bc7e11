/*
 * Declares the app fence ability by passing the name "App" and type 1 to the base.
 */
package com.oplus.sdp.apprecommend3;

import com.oplus.sdp.fence.BaseAbilityFence;

public final class AppEventType extends BaseAbilityFence {
    public AppEventType() {
        super("App", 1);
    }
}
