/*
 * Contract for RedBookPoi storage: insert, listing all rows or ids, lookup by region, and deletion
 * by id or by timestamp.
 */
package com.oplus.sdp.dao;

import com.oplus.sdp.entity.RedBookPoi;

public interface RedBookPoiDao {
    void deleteById(int id);

    long[] getAllIds();

    RedBookPoi[] getAll();

    RedBookPoi findPoi(String province, String city, String district);

    RedBookPoi findPoiByRegion(String province, String city);

    void insert(RedBookPoi redBookPoi);

    void deleteExpired(long timestamp);
}
