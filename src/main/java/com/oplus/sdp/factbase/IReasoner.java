package com.oplus.sdp.factbase;

import com.oplus.sdp.inference.IFact;

/**
 * Turns a stored atom into the fact it states.
 */
public interface IReasoner {
    IFact toFact(IAtom atom);
}
