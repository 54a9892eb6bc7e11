package com.oplus.sdp.dao;

import com.oplus.sdp.entity.IntentRecord;

import java.util.ArrayList;

/**
 * Data access for the IntentStrategy table, implemented by IntentStrategyDao.
 */
public interface ContextAwareDao {
    ArrayList<Long> getIds(long intentId, String policyName, String intentType);

    long insert(IntentRecord intent);

    void delete(long intentId, String policyName, String intentType);

    ArrayList<IntentRecord> getStrategies(long intentId, String policyName);

    ArrayList<Long> getTimestamps(long intentId, String policyName, String intentType);

    ArrayList<IntentRecord> getAll();
}
