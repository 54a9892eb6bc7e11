package com.oplus.sdp.appevent;

import com.oplus.sdp.crypto.Logger2;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Keeps which app recall algorithms are turned on (0 dt, 1 recent, 4 algorithm), for the
 * engines that feed the recall manager.
 */
public final class AppEventManager {
    public static final Companion Companion = new Companion();
    public static final Lazy<AppEventManager> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppEventManager::new);

    public final Set<Integer> enabledAlgorithms = new CopyOnWriteArraySet<>();

    public final void enableAlgorithm(int algorithmType) {
        if (enabledAlgorithms.add(algorithmType)) {
            Logger2.info("AppEventManager", "enableAlgorithm " + algorithmType);
        }
    }

    public final void disableAlgorithm(int algorithmType) {
        enabledAlgorithms.remove(algorithmType);
    }

    public final boolean isAlgorithmEnabled(int algorithmType) {
        return enabledAlgorithms.contains(algorithmType);
    }

    public static final class Companion {
        private Companion() {
        }

        public final AppEventManager getInstance() {
            return lazyInstance.getValue();
        }
    }
}
