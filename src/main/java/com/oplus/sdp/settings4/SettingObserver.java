/*
 * ContentObserver built with a null Handler that adds only a constant default value of 0.
 */
package com.oplus.sdp.settings4;

import android.database.ContentObserver;

public final class SettingObserver extends ContentObserver {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected SettingObserver() {
        super(null);
    }
}
