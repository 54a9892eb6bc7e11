package com.oplus.sdp.intent9;

import com.oplus.sdp.account.AccountRepository;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.coroutines.a0;
import com.oplus.sdp.coroutines.b0;
import com.oplus.sdp.coroutines.m0;
import com.oplus.sdp.iu.h;
import com.oplus.sdp.iu.t;
import com.oplus.sdp.pu.i;
import com.oplus.sdp.wu.p;

/**
 * Launches storing of the policy in the background, then notifies the account listener.
 */
@com.oplus.sdp.pu.e(c = "com.oplus.contextaware.intent.domain.service.IntentDispatchManager$storeIntent$1", f = "IntentDispatchManager.kt", l = {}, m = "invokeSuspend")
public final class StoreIntentWorker extends i implements p {
    public final String policyName;

    public StoreIntentWorker(String policyName, com.oplus.sdp.nu.d<? super StoreIntentWorker> continuation) {
        super(2, (com.oplus.sdp.nu.d) continuation);
        this.policyName = policyName;
    }

    @Override
    public final com.oplus.sdp.nu.d<t> create(Object obj, com.oplus.sdp.nu.d<?> continuation) {
        return (com.oplus.sdp.nu.d<t>) (com.oplus.sdp.nu.d) new StoreIntentWorker(this.policyName, (com.oplus.sdp.nu.d) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StoreIntentWorker) (Object) create((a0) obj, (com.oplus.sdp.nu.d) obj2)).invokeSuspend(t.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.oplus.sdp.ou.a coroutineSingletons = com.oplus.sdp.ou.a.COROUTINE_SUSPENDED;
        h.b(obj);
        // The class doc says the insert runs in the background. Nothing here reads its row id or
        // waits for it, so the listener may hear before the row exists.
        com.oplus.sdp.hv.e.a(b0.a(m0.b_4), new StoreAccountEntry(this.policyName, null));
        AccountRepository instance = AccountRepository.Companion.getInstance();
        String policyName = this.policyName;
        Logger2.debug("OperationAccountDb", "policyName: " + policyName);
        // The listener is optional; with none registered, the policy is stored without any notice.
        AccountRepository.AccountListener accountListener = instance.callback;
        if (accountListener != null) {
            accountListener.onResult(policyName);
        }
        return t.a;
    }
}
