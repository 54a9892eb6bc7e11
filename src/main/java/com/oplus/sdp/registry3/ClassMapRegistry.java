/*
 * Keeps one process-wide map from each SettingBase subclass to its map of config keys. register is
 * synchronized, and registering a class again replaces its earlier map.
 */
package com.oplus.sdp.registry3;

import com.oplus.sdp.settings.ConfigKey;
import com.oplus.sdp.settings.SettingBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class ClassMapRegistry implements Serializable {
    public static HashMap classMaps;

    static {
        classMaps = new HashMap();
    }

    public static synchronized void register(Class<? extends SettingBase> clazie, Map<? extends ConfigKey, ClassMapRegistry> map) {
        classMaps.put(clazie, map);
    }
}
