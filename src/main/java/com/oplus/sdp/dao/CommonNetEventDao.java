package com.oplus.sdp.dao;

import com.oplus.sdp.entity.CommonNetEventEntity;

/**
 * 通用网络事件DAO接口
 */
public interface CommonNetEventDao {
    void insert(CommonNetEventEntity event);

    CommonNetEventEntity[] getAll();

    /**
     * The name-based calls take the eventCode string as their key.
     */
    void deleteByName(String eventCode);

    void deleteById(long id);

    CommonNetEventEntity findByName(String eventCode);
}
