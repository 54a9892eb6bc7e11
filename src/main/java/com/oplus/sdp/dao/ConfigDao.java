/*
 * Declares reading the stored ids for a package name and inserting a Config.
 */
package com.oplus.sdp.dao;

import com.oplus.sdp.entity.Config;

public interface ConfigDao {
    long[] queryIds(String packageName);

    void insertConfig(Config config);
}
