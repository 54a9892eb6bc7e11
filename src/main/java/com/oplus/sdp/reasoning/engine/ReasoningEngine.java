package com.oplus.sdp.reasoning.engine;

import com.oplus.sdp.factbase.IReasoner;

/**
 * The reasoning engine a fact communicator turns stored atoms into facts with.
 */
public interface ReasoningEngine extends IReasoner {
}
