/*
 * Declares inserting an AppRecord, and counting or deleting entries by an id and a name.
 */
package com.oplus.sdp.dao;

import com.oplus.sdp.entity.AppRecord;

public interface PolicyStrategyDao {
    int count(long id, String name);

    void deleteByPolicy(long id, String name);

    void insert(AppRecord appRecord);
}
