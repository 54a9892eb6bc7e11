/*
 * Static lookup from widget or card type strings to one of two target type strings: launcher-style
 * keys map to one value and assistant-style keys to the other.
 */
package com.oplus.sdp.recommend;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class BreenoShortcutMapping {
    public static final HashMap<String, String> typeMapping = new HashMap<>();

    static {
        typeMapping.put("breeno-launcher", "launch-breeno");
        typeMapping.put("breeno-assistant", "assistant-breeno");
        typeMapping.put("breeno-launcher_2x4", "launch-breeno");
        typeMapping.put("breeno-assistant_2x4", "assistant-breeno");
        typeMapping.put("subscription2x2-launcher", "launch-breeno");
        typeMapping.put("subscription2x4-launcher", "launch-breeno");
        typeMapping.put("subscription2x2-assistant", "assistant-breeno");
        typeMapping.put("subscription2x4-assistant", "assistant-breeno");
    }

    /**
     * Rejects a null type and returns null for any type outside the eight keys, so callers must
     * handle an unmapped type.
     */
    public static final String getMappedType(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return (String) typeMapping.get(type);
    }
}
