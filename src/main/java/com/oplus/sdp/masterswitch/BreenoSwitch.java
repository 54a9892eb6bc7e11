package com.oplus.sdp.masterswitch;

import java.util.HashMap;

/**
 * A user-facing switch that gates Metis features: a master switch, per-sub-domain switches with
 * listeners, and the personal-privacy consent.
 */
public interface BreenoSwitch {
    HashMap<String, Boolean> getSubDomainSwitchStatus(String[] subDomains);

    void subscribeSubDomainSwitch(MasterSwitchListener masterSwitchListener);

    boolean getMasterSwitchStatus();

    /**
     * A switch without a consent of its own reports its master status, which for such a switch is
     * read from the privacy setting itself.
     */
    default boolean getPersonalPrivacyStatus() {
        return getMasterSwitchStatus();
    }

    /** Whether the switch exists on this device; a switch that says nothing is supported. */
    default boolean isSupported() {
        return true;
    }
}
