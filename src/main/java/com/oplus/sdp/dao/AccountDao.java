package com.oplus.sdp.dao;

import com.oplus.contextaware.intent.frameworks.drivers.db.entities.AccountEntity;

import java.util.List;

/**
 * Data access for the account_intent table of IntentDatabase, keyed by currentTime.
 */
public interface AccountDao {
    List<AccountEntity> queryAll();

    int delete(AccountEntity accountIntent);

    /**
     * Returns the rows of the policy recorded at or after beforeTime.
     */
    List queryByTime(long beforeTime, String policyName);

    long insert(AccountEntity accountIntent);
}
