package com.oplus.sdp.factbase;

/**
 * Store of the fact base's atoms, looked up by id.
 */
public interface IAtomStore {
    /** The atom stored under id, or null when there is none. */
    IAtom getAtom(int id);

    void addAtom(IAtom atom);
}
