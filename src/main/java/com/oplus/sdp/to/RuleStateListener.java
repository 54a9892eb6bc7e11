/*
 * Receives per-subdomain rule updates and whole-domain status changes.
 */
package com.oplus.sdp.to;

public interface RuleStateListener {
    void onRuleUpdated(String domain, String subDomain, boolean enabled);

    void onStatusChanged(String domain, boolean enabled);
}
