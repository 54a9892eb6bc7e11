package com.heytap.nearx.tangramconfig.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the HeyTap cloud config SDK's CoreEntity: one row of a config, its column values by
 * name, which an EntityConverter turns into the caller's type.
 */
public final class CoreEntity {
    public final Map<String, String> data;

    public CoreEntity(Map<String, String> data) {
        this.data = data == null ? new HashMap<>() : data;
    }
}
