package com.oplus.sdp.handle;

/**
 * Names a rule that was registered: the parsed rule's name, as its caller reports it back.
 */
public final class RuleHandle {
    public final String value;

    public RuleHandle(String value) {
        this.value = value;
    }
}
