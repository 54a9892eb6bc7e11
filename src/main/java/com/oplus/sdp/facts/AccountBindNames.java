/*
 * Holds three account-bind names, added when the class initializes; the public, non-final set
 * stays mutable.
 */
package com.oplus.sdp.facts;

import java.util.HashSet;

public final class AccountBindNames {

    public static HashSet<String> accountBindNames = new HashSet<>();

    static {
        accountBindNames.add("FLIGH_ACCOUNT_BIND");
        accountBindNames.add("TRAIN_ACCOUNT_BIND");
        accountBindNames.add("OPPO_ACCOUNT_BIND");
    }
}
