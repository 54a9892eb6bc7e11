/*
 * Wraps the shared account DAO in one repository object and adds a query by age in days. The
 * constructor takes the DAO from the database singleton, and every AccountDao method passes its
 * call straight to it. getAccountsBeforeDays turns a day count into a midnight cutoff and then
 * calls queryByTime. Callers reach the repository through Companion.getInstance, which builds it
 * on first use under a lock.
 */
package com.oplus.sdp.account;

import com.oplus.contextaware.intent.frameworks.drivers.db.dabase.IntentDatabase;
import com.oplus.contextaware.intent.frameworks.drivers.db.entities.AccountEntity;
import kotlin.LazyKt;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dao.AccountDao;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Calendar;
import java.util.List;

public final class AccountRepository implements AccountDao {
    public AccountListener listener;
    /**
     * Set once in the constructor; all reads and writes made by this class go through it.
     */
    public final AccountDao dao;

    public AccountRepository() {
        IntentDatabase database = IntentDatabase.instance;
        dao = IntentDatabase.Companion.getInstance().accountIntentDao();
    }

    public static final class AccountRepositoryFactory extends
            Lambda implements kotlin.jvm.functions.Function0 {
        public static final AccountRepositoryFactory INSTANCE =
                new AccountRepositoryFactory();

        public AccountRepositoryFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new AccountRepository();
        }
    }

    public static final class Companion {
        public static AccountRepository getInstance() {
            return AccountRepository.instance.getValue();
        }
    }

    /**
     * SYNCHRONIZED mode means the first getValue runs AccountRepositoryFactory under a lock, and
     * every later call returns that same repository.
     */
    public static final kotlin.Lazy<AccountRepository> instance =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AccountRepositoryFactory.INSTANCE);

    @Override
    public final List<AccountEntity> queryAll() {
        return this.dao.queryAll();
    }

    @Override
    public final int delete(AccountEntity accountIntent) {
        Intrinsics.checkNotNullParameter(accountIntent, "t");
        return this.dao.delete(accountIntent);
    }

    @Override
    public final List queryByTime(long beforeTime, String policyName) {
        Intrinsics.checkNotNullParameter(policyName, "policyName");
        return this.dao.queryByTime(beforeTime, policyName);
    }

    @Override
    public final long insert(AccountEntity accountIntent) {
        return this.dao.insert(accountIntent);
    }

    public interface AccountListener {
        void onResult(String sceneResultList);
    }

    public final List getAccountsBeforeDays(int days, String policyName) {
        Intrinsics.checkNotNullParameter(policyName, "policyName");
        Calendar calendar2 = Calendar.getInstance();
        // Start of the day (days - 1) days ago
        calendar2.set(calendar2.get(1), calendar2.get(2), calendar2.get(5) - (days - 1), 0, 0, 0);
        // Example: days = 3 on the 10th asks for day 8 at 00:00:00, and days = 1 gives today's
        // midnight. A day-of-month below 1 rolls back into the previous month because Calendar is
        // lenient by default.
        long beforeTimeInMillis = calendar2.getTimeInMillis();
        Logger2.debug("OperationAccountDb", ValueUtils.concatLong("beforeTimeInMillis:", beforeTimeInMillis));
        // Goes through this class's own queryByTime, so the policy name is null-checked before the
        // DAO sees it.
        List accounts = queryByTime(beforeTimeInMillis, policyName);
        // A null result from the dao is replaced with EmptyList.INSTANCE.
        if (accounts == null) {
            accounts = EmptyList.INSTANCE;
        }
        return accounts;
    }
}
