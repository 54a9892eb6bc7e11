/*
 * Wraps a RuleResult in a Response over a new Bundle, setting the result code and, if a result
 * exists, storing its value as a String under rule_handle_name. Null input leaves both unset.
 */
package com.oplus.sdp.rule;

import android.os.Bundle;

import com.oplus.sdp.response.Response;
import com.oplus.sdp.to.RuleResult;

public final class RuleBundle extends Response {

    public RuleBundle(RuleResult ruleResult) {
        super(new Bundle());
        if (ruleResult != null) {
            setResultCode(ruleResult.code);
            if (ruleResult.result != null) {
                getBundle().putString("rule_handle_name", (String) ruleResult.result.value);
            }
        }
    }
}
