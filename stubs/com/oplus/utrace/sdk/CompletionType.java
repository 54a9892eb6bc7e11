package com.oplus.utrace.sdk;

// Stand-in for the UTrace SDK's CompletionType.

/**
 * How a span ends (see UTrace.end): COMPLETE finished normally, GOAHEAD let go on to another
 * component, RETURN taken back.
 */
public enum CompletionType {
    COMPLETE,
    GOAHEAD,
    RETURN
}
