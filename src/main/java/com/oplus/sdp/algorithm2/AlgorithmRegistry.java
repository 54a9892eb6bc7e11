/*
 * Holds one lazily created AlgorithmRegistry, which implements IntentRepository, built on the
 * first getValue.
 */
package com.oplus.sdp.algorithm2;

import kotlin.LazyKt;
import com.oplus.sdp.scenedata.IntentRepository;
import kotlin.jvm.internal.Lambda;

public final class AlgorithmRegistry implements IntentRepository {

    public static final class AlgorithmRegistryFactory extends Lambda
            implements kotlin.jvm.functions.Function0 {
        public static final AlgorithmRegistryFactory INSTANCE =
                new AlgorithmRegistryFactory();

        public AlgorithmRegistryFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new AlgorithmRegistry();
        }
    }

    /**
     * NONE mode takes no lock, so first access should come from one thread; concurrent first calls
     * may each run the factory.
     */
    public static final kotlin.Lazy<AlgorithmRegistry> instance =
            LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, AlgorithmRegistryFactory.INSTANCE);
}
