package com.oplus.sdp.masterswitch;

/**
 * Told by the switch observers when the master switch (and, for those that care, a sub switch)
 * of the suggestion service changes.
 */
public interface MasterSwitchListener {
    void onMasterSwitchChanged();

    default void onSubDomainSwitchChanged() {
    }
}
