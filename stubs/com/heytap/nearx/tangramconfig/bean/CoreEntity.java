package com.heytap.nearx.tangramconfig.bean;

import java.util.Map;

/**
 * Stand-in for the HeyTap cloud config SDK's CoreEntity: one row of a config, its column values by
 * name, which an EntityConverter turns into the caller's type.
 */
public final class CoreEntity {
    public Map<String, String> data;
}
