package com.oplus.sdp.policy;

import java.util.HashSet;

/**
 * Names of the intent policies registered in this process; published intents are sent with them.
 */
public final class PolicyRegistry {
    public static final HashSet<String> policyNameSet = new HashSet<>();

    private PolicyRegistry() {
    }

    public static synchronized void register(String policyName) {
        policyNameSet.add(policyName);
    }

    public static synchronized void unregister(String policyName) {
        policyNameSet.remove(policyName);
    }
}
