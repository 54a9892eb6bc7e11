/*
 * Ability fence holding a set of app names; the caller's LinkedHashSet is stored as given, keeping
 * its insertion order.
 */
package com.oplus.sdp.apphide;

import com.oplus.sdp.fence.BaseAbilityFence;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AppSetEvent extends BaseAbilityFence {
    public final Set<String> appNames;

    public AppSetEvent(LinkedHashSet<String> appNames) {
        super("App", 1);
        this.appNames = appNames;
    }
}
