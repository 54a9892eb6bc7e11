/*
 * Passes lists of disappearing intents for a scene to one registered listener, held by a lazily
 * created singleton built under a lock. getDisappearCardIntent can register a new listener and
 * then delivers right away. addDisappearIntent delivers to whichever listener is already
 * registered. Both methods lock the same instance, so registration and delivery do not interleave.
 */
package com.oplus.sdp.cardcallback;

import kotlin.LazyKt;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.intentservice.DisappearCardService;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class DisappearCardCallback {
    public DisappearListener callback;

    public static final class DisappearCardCallbackFactory extends Lambda
            implements kotlin.jvm.functions.Function0 {
        public static final DisappearCardCallbackFactory INSTANCE =
                new DisappearCardCallbackFactory();

        public DisappearCardCallbackFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new DisappearCardCallback();
        }
    }

    public static final kotlin.Lazy<DisappearCardCallback> instance =
            LazyKt.lazy(
                    kotlin.LazyThreadSafetyMode.SYNCHRONIZED,
                    DisappearCardCallbackFactory.INSTANCE);

    public interface DisappearListener {
        void onDisappear(String str, List list);
    }

    public final synchronized void addDisappearIntent(String sceneName, List disappearIntentList) {
        Logger2.debug("DisappearCardCallback", "addDisappearIntent:" + disappearIntentList);
        // Passing null keeps the current listener; if none was ever registered, the list is
        // dropped rather than queued.
        getDisappearCardIntent(disappearIntentList, null, sceneName);
    }

    public final synchronized void getDisappearCardIntent(List disappearIntentList, DisappearCardService.Listener callback, String sceneName) {
        // A non-null listener replaces the one registered before
        if (callback != null) {
            this.callback = callback;
        }
        Logger2.debug("DisappearCardCallback", "getDisappearCardIntent:" + disappearIntentList);
        DisappearListener current = this.callback;
        if (current == null) {
            return;
        }
        current.onDisappear(sceneName, disappearIntentList);
    }
}
