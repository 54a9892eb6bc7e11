/*
 * Holds one batch request: the package names and the user id it applies to, passing the tag "App"
 * and that user id up to the fence base.
 */
package com.oplus.sdp.appclear;

import com.oplus.sdp.fence.BaseAbilityFence;

import java.util.ArrayList;
import java.util.List;

public final class AppClearDataBatch extends BaseAbilityFence {
    public final int userId;
    public final List<String> packageNames;

    public AppClearDataBatch(ArrayList packageNames, int userId) {
        super("App", userId);
        this.userId = userId;
        this.packageNames = packageNames;
    }
}
