/*
 * Logs an account change, calls the collector's static refreshAccounts, and reports any throwable
 * to the log instead of letting it escape the runnable. The try/catch follows Kotlin's runCatching
 * pattern: success yields Unit, and a throwable becomes a Result failure whose exception is then
 * read back out and logged.
 */
package com.oplus.sdp.collector3;

import com.oplus.metis.v2.factstore.datacollect.deviceprofile.AccountDataCollector;
import com.oplus.sdp.dispatch.VisibilityUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AccountChangeTask implements Runnable {
    public final boolean isLogin;

    public final AccountDataCollector collector;

    @Override
    public final void run() {
        Object result;
        boolean isLogin = this.isLogin;
        AccountDataCollector collector = this.collector;
        Intrinsics.checkNotNullParameter(collector, "this$0");
        try {
            SceneUtils.queryMetisValue("AccountDataCollector", "account changed:" + isLogin);
            AccountDataCollector.refreshAccounts(collector);
            result = Unit.INSTANCE;
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }
        // Null on success, so only a caught throwable reaches the error log below.
        Throwable failure = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
        if (failure != null) {
            SceneUtils.updateMetisValue("AccountDataCollector",
                    VisibilityUtils.concatThrowable("message:", failure));
        }
    }

    public AccountChangeTask(AccountDataCollector collector, boolean isLogin) {
        this.isLogin = isLogin;
        this.collector = collector;
    }
}
