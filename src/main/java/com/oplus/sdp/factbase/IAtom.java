package com.oplus.sdp.factbase;

/**
 * One stored atom of the fact base: the unit an {@link IAtomStore} holds by id and an {@link IReasoner} turns into
 * a fact.
 */
public interface IAtom {
}
