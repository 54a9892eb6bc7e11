/*
 * Declares inserting a PoiRecord and looking up event ids by a longitude and latitude.
 */
package com.oplus.sdp.dao;

import com.oplus.sdp.entity.PoiRecord;

public interface PoiEventDao {
    void insert(PoiRecord poiRecord);

    long[] findEventIds(double longitude, double latitude);
}
