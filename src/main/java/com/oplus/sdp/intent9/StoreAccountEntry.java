package com.oplus.sdp.intent9;

import com.oplus.contextaware.intent.frameworks.drivers.db.entities.AccountEntity;
import com.oplus.sdp.account.AccountRepository;
import com.oplus.sdp.coroutines.a0;
import com.oplus.sdp.iu.h;
import com.oplus.sdp.iu.t;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.pu.i;
import com.oplus.sdp.wu.p;

/**
 * Inserts an account entry for the policy and returns the inserted row id.
 */
@com.oplus.sdp.pu.e(c = "com.oplus.contextaware.intent.domain.service.IntentDispatchManager$storeIntent$1$1", f = "IntentDispatchManager.kt", l = {}, m = "invokeSuspend")
public final class StoreAccountEntry extends i implements p {
    public final String $policyName;

    public StoreAccountEntry(String str, com.oplus.sdp.nu.d<? super StoreAccountEntry> continuation) {
        super(2, (com.oplus.sdp.nu.d) continuation);
        this.$policyName = str;
    }

    @Override
    public final com.oplus.sdp.nu.d<t> create(Object obj, com.oplus.sdp.nu.d<?> continuation) {
        return (com.oplus.sdp.nu.d<t>) (com.oplus.sdp.nu.d) new StoreAccountEntry(this.$policyName, (com.oplus.sdp.nu.d) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StoreAccountEntry) (Object) create((a0) obj, (com.oplus.sdp.nu.d) obj2)).invokeSuspend(t.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.oplus.sdp.ou.a coroutineSingletons = com.oplus.sdp.ou.a.COROUTINE_SUSPENDED;
        h.b(obj);
        // Logged before the insert, so this line appears even when the insert fails.
        SceneUtils.logInfoSuggestion("store policyName : " + this.$policyName, "IntentDispatchManager");
        // Stamped with the wall-clock time in milliseconds when this coroutine runs, not when the
        // store was requested.
        AccountEntity entity = new AccountEntity(this.$policyName, System.currentTimeMillis());
        // The row id is boxed as a Long because the coroutine result is an Object.
        return new Long(AccountRepository.Companion.getInstance().dao.insert(entity));
    }
}
