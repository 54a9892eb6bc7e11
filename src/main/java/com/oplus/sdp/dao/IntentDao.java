package com.oplus.sdp.dao;

import com.oplus.sdp.entity.IntentEndTime;

public interface IntentDao {
    long insertIntent(IntentEndTime intent);
    /**
     * Returns 0 when no row matches.
     */
    long getEndTimestamp(long intentId, String policy); // 根据 intentId 和 policy 查询 endTimestamp

    // 删除 endTimestamp < maxTimestamp 的记录
    void deleteExpired(long maxTimestamp);
}
