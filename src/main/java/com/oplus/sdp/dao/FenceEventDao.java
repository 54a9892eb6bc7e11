/*
 * Declares the storage operations for FenceEvent records: inserting one event, looking events up
 * by time, and deleting them either by time or by a list of ids.
 */
package com.oplus.sdp.dao;

import com.oplus.sdp.entity.FenceEvent;

import java.util.ArrayList;
import java.util.List;

public interface FenceEventDao {
    ArrayList findByTimestamp(long timestamp);

    void deleteBefore(long time);

    ArrayList findLatest(long timestamp);

    void deleteByIds(List<Integer> ids);

    ArrayList findBefore(long time);

    void insert(FenceEvent fenceEvent);
}
