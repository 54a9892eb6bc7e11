package com.oplus.deepthinker.sdk.app.deepthinkermanager.domainmanager;

import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.oplus.deepthinker.platform.server.IDeepThinkerBridge;
import com.oplus.deepthinker.sdk.app.ServiceHolder;

/**
 * Stand-in for the DeepThinker SDK's user-profile domain manager. There is no DeepThinker
 * service here, so getBridge answers null unless a holder with a live bridge is given.
 */
public class UserDomainManager {
    private final ServiceHolder holder;
    private final String packageName;

    public UserDomainManager(ServiceHolder holder, String packageName) {
        this.holder = holder;
        this.packageName = packageName;
    }

    public IDeepThinkerBridge getBridge() {
        return this.holder != null ? this.holder.getBridge() : null;
    }

    /**
     * Runs the profile query as the SDK does (see com.oplus.sdp.userprofile.UserProfileQuery):
     * the reply Bundle, or null when there is no bridge or the query fails.
     */
    public Bundle getUserProfileLabel(Bundle args) {
        return (Bundle) new com.oplus.sdp.userprofile.UserProfileQuery(this, args).get();
    }

    /**
     * Availability of each open label id (1 = available). Without the DeepThinker service every
     * id answers not available (0).
     */
    public Map<Integer, Integer> query(List<Integer> openIds) {
        Map<Integer, Integer> result = new HashMap<>();
        for (Integer id : openIds) {
            result.put(id, 0);
        }
        return result;
    }

    /**
     * Status of an event-association (habit) query; 1 means the habit was seen today. Without the
     * DeepThinker service nothing is known, so it answers 0.
     */
    public int queryHabitStatus(Bundle args) {
        return 0;
    }

    /** Adds the caller's package to a request. */
    public void prepareArgs(Bundle args) {
        if (this.packageName != null) {
            args.putString("package_name", this.packageName);
        }
    }
}
