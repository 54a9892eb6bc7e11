package com.oplus.sdp.intentdao;

import com.oplus.contextaware.intent.frameworks.drivers.db.entities.IntentSubscriptionEntityPO;

import java.util.ArrayList;

/**
 * Data access for the intent_subscription_table of IntentDatabase, keyed by key.
 */
public interface UserInfoDao {
    long insert(IntentSubscriptionEntityPO entity);

    ArrayList findAll();

    int delete(IntentSubscriptionEntityPO entity);
}
