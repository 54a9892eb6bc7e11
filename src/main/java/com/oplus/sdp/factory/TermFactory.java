package com.oplus.sdp.factory;

/**
 * Base of the RDF term factories (BlankNodeFactory); it holds no state of its own.
 */
public abstract class TermFactory {
}
