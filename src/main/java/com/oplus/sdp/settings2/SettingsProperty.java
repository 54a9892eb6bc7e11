/*
 * Ability fence that describes one settings entry: the table it lives in, its name and the Java
 * type of its value.
 */
package com.oplus.sdp.settings2;

import com.oplus.sdp.fence.BaseAbilityFence;
import com.oplus.sdp.status.SettingsTable;

public final class SettingsProperty extends BaseAbilityFence {
    public final Class<?> valueClass;
    public final SettingsTable valueType;
    public final String settingName;

    /**
     * i goes to the base fence together with the fixed name "SettingsProperty".
     */
    public SettingsProperty(int i, SettingsTable bVar, String str, Class<?> cls) {
        super("SettingsProperty", i);
        this.valueType = bVar;
        this.settingName = str;
        this.valueClass = cls;
    }

    /**
     * This constructor always ends by throwing a NullPointerException, so usable instances come
     * only from the four-argument constructor.
     */
    public SettingsProperty() {
        super(null, 0);
        throw null;
    }
}
