/*
 * Carries a registration code and, when the code is 0, the registered rule's handle.
 */
package com.oplus.sdp.to;

import com.oplus.sdp.handle.RuleHandle;

public final class RuleResult {
    public int code;
    public RuleHandle result;

    public RuleResult(int code, RuleHandle result) {
        this.code = code;
        this.result = result;
    }
}
