package com.oplus.sdp.di2;

import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.sdp.crypto.Logger2;

import java.util.concurrent.Callable;

/**
 * The synchronous data-collection step of ContextAwareService.onCreate: it brings up the fact
 * collector state machine, so that the service init queued right after it finds the collectors
 * ready. The service waits for it at most 5 seconds.
 */
public final class DataCollectTask implements Callable<Boolean> {
    @Override
    public final Boolean call() {
        Logger2.debug("DataCollectHandlerManager", "data collect task start");
        FactCollectorFacade.Companion.getInstance();
        Logger2.debug("DataCollectHandlerManager", "data collect task end");
        return Boolean.TRUE;
    }
}
