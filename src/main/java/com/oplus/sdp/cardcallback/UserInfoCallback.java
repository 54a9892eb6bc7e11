/*
 * Delivers queued PantanalIntent objects one at a time to a single listener held by a lazily built
 * singleton. The queue is a per-instance ArrayList created on first access. dispatchIntents may
 * first register the listener, then hands each queued intent to it in list order, and finally
 * empties the queue.
 */
package com.oplus.sdp.cardcallback;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import kotlin.LazyKt;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.intentservice.UserInfoListener;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class UserInfoCallback {
    /**
     * Replaced only by dispatchIntents with requestId 0; any other id leaves it as it is.
     */
    public IntentListener callback;
    public final kotlin.Lazy intents$delegate = LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, IntentListFactory.INSTANCE);

    public static final class IntentListFactory extends Lambda
            implements kotlin.jvm.functions.Function0 {
        public static final IntentListFactory INSTANCE = new IntentListFactory();

        public IntentListFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new ArrayList<>();
        }
    }

    public static final class UserInfoCallbackFactory extends Lambda
            implements kotlin.jvm.functions.Function0 {
        public static final UserInfoCallbackFactory INSTANCE = new UserInfoCallbackFactory();

        public UserInfoCallbackFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new UserInfoCallback();
        }
    }

    public static final kotlin.Lazy<UserInfoCallback> instance = LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, UserInfoCallbackFactory.INSTANCE);

    public final void dispatchIntents(int requestId, UserInfoListener listener) {
        Logger2.debug("UserInfoCallback", FormatUtils.concatInt("tag :", requestId));
        // Id 0 always overwrites the listener, so passing a null listener with id 0 unregisters it
        // and later intents reach no one.
        if (requestId == 0) {
            this.callback = listener;
        }
        for (PantanalIntent intent : (ArrayList<PantanalIntent>) this.intents$delegate.getValue()) {
            Logger2.debug("UserInfoCallback", MiscUtils.concatIntent("getPantanalIntent....", intent));
            // Read again for each intent; with no listener the intent is skipped, and the clear
            // after the loop still removes it.
            IntentListener returnFlag = this.callback;
            if (returnFlag != null) {
                returnFlag.onIntent(intent);
            }
        }
        ((ArrayList) this.intents$delegate.getValue()).clear();
    }

    public interface IntentListener {
        void onIntent(PantanalIntent intent);
    }
}
