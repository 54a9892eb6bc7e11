package com.oplus.sdp.dao;

import com.oplus.sdp.entity.CommonNetEventEntity;

/**
 * 通用网络事件DAO接口
 */
public interface CommonNetEventDao {
    void insert(CommonNetEventEntity event);

    CommonNetEventEntity[] getAll();

    /**
     * deleteByName takes the serviceType string as its key, findByName the eventCode string.
     */
    void deleteByName(String serviceType);

    void deleteById(long timestamp);

    CommonNetEventEntity findByName(String eventCode);
}
