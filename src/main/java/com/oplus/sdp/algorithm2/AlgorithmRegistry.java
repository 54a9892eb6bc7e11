package com.oplus.sdp.algorithm2;

import com.oplus.sdp.startup.f;
import com.oplus.sdp.scenedata.IntentRepository;
import com.oplus.sdp.xu.j;

public final class AlgorithmRegistry implements IntentRepository {

    public static final class AlgorithmRegistryFactory extends j
            implements com.oplus.sdp.wu.a {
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
     * Built with mode NONE, not SYNCHRONIZED like the other singletons in these files.
     */
    public static final com.oplus.sdp.iu.c<AlgorithmRegistry> instance =
            f.f(com.oplus.sdp.iu.d.NONE, AlgorithmRegistryFactory.INSTANCE);
}
