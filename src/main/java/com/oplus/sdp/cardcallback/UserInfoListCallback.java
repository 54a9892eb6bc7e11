/*
 * Queues PantanalIntent objects and passes each one to a single list listener, together with a
 * request type, an available-card value and a response time. The object is a lazily built
 * singleton. addPantanalIntent appends one intent and dispatches at once without changing the
 * listener. dispatchIntents with id 0 sets the listener, then sends every queued intent and
 * empties the queue.
 */
package com.oplus.sdp.cardcallback;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import kotlin.LazyKt;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.intentservice.UserInfoListListener;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class UserInfoListCallback {
    public IntentListListener callback;

    public static final kotlin.Lazy<UserInfoListCallback> instance = LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, UserInfoListCallbackFactory.INSTANCE);
    public final kotlin.Lazy intents$delegate = LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, IntentListHolderFactory.INSTANCE);

    public static final class IntentListHolderFactory extends Lambda
            implements kotlin.jvm.functions.Function0 {
        public static final IntentListHolderFactory INSTANCE = new IntentListHolderFactory();

        public IntentListHolderFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new ArrayList<>();
        }
    }

    public static final class UserInfoListCallbackFactory extends Lambda
            implements kotlin.jvm.functions.Function0 {
        public static final UserInfoListCallbackFactory INSTANCE =
                new UserInfoListCallbackFactory();

        public UserInfoListCallbackFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new UserInfoListCallback();
        }
    }

    public final void addPantanalIntent(PantanalIntent intent, Integer requestId, Integer mAvailableCard, Long responseTime) {
        Logger2.debug("UserInfoListCallback", MiscUtils.concatIntent("addPantanalIntentList....", intent));
        ((ArrayList) this.intents$delegate.getValue()).add(intent);
        // The caller's requestId goes into the requestType slot and 1 is used as the id, so the
        // registered listener stays in place. Because each dispatch clears the queue, only intents
        // added since the last dispatch are sent.
        dispatchIntents(1, responseTime, requestId, mAvailableCard, null);
    }

    public final void dispatchIntents(int requestId, Long responseTime, Integer requestType, Integer mAvailableCard, UserInfoListListener listener) {
        Logger2.debug("UserInfoListCallback", FormatUtils.concatInt("tag :", requestId));
        if (requestId == 0) {
            this.callback = listener;
        }
        for (PantanalIntent intent : (ArrayList<PantanalIntent>) this.intents$delegate.getValue()) {
            // Every queued intent gets the same requestType, mAvailableCard and responseTime. With
            // no listener the intent is skipped, and the clear below then discards it.
            IntentListListener cardFlag = this.callback;
            if (cardFlag != null) {
                cardFlag.onIntentList(intent, requestType, mAvailableCard, responseTime);
            }
        }
        ((ArrayList) this.intents$delegate.getValue()).clear();
    }

    public interface IntentListListener {
        void onIntentList(PantanalIntent intent, Integer num, Integer availableCard, Long responseTime);
    }
}
