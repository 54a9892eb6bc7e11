package com.oplus.sdp.config3;

import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.iu.Lazy;
import com.oplus.sdp.setting.SettingEntry;

/**
 * Process-wide holder of a lazily created SettingEntry and a mutable key.
 */
public final class SettingsHolder {
    public final Lazy<SettingEntry> entryLazy = ListFactory.create(SettingEntry.class);
    public String key;

    /**
     * INSTANCE is built on first access to Holder, not when SettingsHolder loads.
     */
    public static final class Holder {
        public static final SettingsHolder INSTANCE = new SettingsHolder();
    }
}
