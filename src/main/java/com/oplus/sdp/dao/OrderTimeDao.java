/*
 * Declares OrderTime storage: insert, timestamp update and latest-timestamp lookup keyed by event
 * code, service type and order id, plus purge.
 */
package com.oplus.sdp.dao;

import com.oplus.sdp.entity.OrderTime;

public interface OrderTimeDao {
    void insertOrderTime(OrderTime orderTime);  // 插入订单时间

    void updateTimestamp(long timestamp, String eventCode, String serviceType, String orderId);

    long getLatestTimestamp(String eventCode, String serviceType, String orderId);  // 获取最新时间戳

    void deleteOrderTimesBefore(long beforeTimestamp);  // 删除历史记录
}
