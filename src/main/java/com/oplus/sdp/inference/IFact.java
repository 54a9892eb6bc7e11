package com.oplus.sdp.inference;

import com.oplus.sdp.factbase.IAtom;

/**
 * A fact and the atom it is stored as.
 */
public interface IFact {
    IAtom getAtom();
}
