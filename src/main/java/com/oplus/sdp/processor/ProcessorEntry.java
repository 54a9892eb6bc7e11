package com.oplus.sdp.processor;

import java.util.HashMap;

/**
 * Hook attached to a processor: ProcessorManager hands it the processor's state (see
 * BaseProcessor.toMap) before the processor runs and again after it.
 */
public interface ProcessorEntry {
    /**
     * Called with the processor's state before it processes an event.
     */
    void postEventMap(HashMap<String, String> event);

    /**
     * Called with the processor's state after it processed the event.
     */
    void postDataMap(HashMap<String, String> data);
}
