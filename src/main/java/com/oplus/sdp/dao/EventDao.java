/*
 * Contract for EventRecord storage: insert, count by event and time, removal and timestamp change
 * by id, and bulk duration updates.
 */
package com.oplus.sdp.dao;

import com.oplus.sdp.entity.EventRecord;

public interface EventDao {
    int countEvents(int event, long timestamp);

    long insertEvent(EventRecord eventRecord);

    void removeById(int id);

    void setTimestamp(int id, long timestamp);

    int updateDurations(long[] ids, int event, long timestamp);
}
