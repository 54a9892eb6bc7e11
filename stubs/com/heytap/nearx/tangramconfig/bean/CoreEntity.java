package com.heytap.nearx.tangramconfig.bean;

/**
 * Stand-in for the HeyTap cloud config SDK's CoreEntity: one row of a config, which an EntityConverter
 * turns into the caller's type.
 */
public final class CoreEntity {
}
