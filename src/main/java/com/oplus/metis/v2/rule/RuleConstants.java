package com.oplus.metis.v2.rule;

/**
 * Constants shared by the rule builtins.
 */
public final class RuleConstants {
    /**
     * The rule type name that builtins treat as the default type.
     */
    public static final String DEFAULT_TYPE = "default";

    private RuleConstants() {
    }
}
