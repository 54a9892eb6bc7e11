package com.oplus.contextaware.base.ums;

/**
 * Settings of the UMS service id rules: the lowest score a service id needs to be taken from a
 * query made while the device dozes (from the app config; -1 until the service has started).
 */
public final class Rule {
    public static volatile float dozeMinScore = -1f;

    private Rule() {
    }
}
