package com.oplus.utrace.lib;

/**
 * Stand-in for the UTrace library's span type: code spans (default) or intent traces, each with
 * the int value stored in a context.
 */
public enum SpanType {
    CodeSpans(0),
    IntentTrace(1);

    private final int value;

    SpanType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
