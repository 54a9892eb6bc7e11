/*
 * Declares insert, update, lookup and deletion by task id for QueryEntity rows, plus removal of
 * expired entries by timestamp.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.entity.QueryEntity;

public interface QueryEntityDao {
    int deleteByTaskId(String taskId);

    int deleteExpired(long timestamp);

    QueryEntity getByTaskId(String taskId);

    long insert(QueryEntity queryEntity);

    int update(QueryEntity queryEntity);
}
