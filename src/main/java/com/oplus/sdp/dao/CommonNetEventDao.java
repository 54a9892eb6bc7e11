package com.oplus.sdp.dao;

import com.oplus.sdp.entity.CommonNetEventEntity;

/**
 * 通用网络事件DAO接口
 */
public interface CommonNetEventDao {
    void insert(CommonNetEventEntity event);

    CommonNetEventEntity[] getAll();

    /**
     * deleteByName and findByName both take the serviceType string as their key.
     */
    void deleteByName(String serviceType);

    void deleteById(long timestamp);

    CommonNetEventEntity findByName(String serviceType);
}
