package com.oplus.sdp.worker;

import com.oplus.sdp.builtins.ExecuteExpression;

import java.util.Map;

/**
 * Runs an ExecuteExpression expression off the rule thread, with the variables of its call. The
 * result is not kept: asynchronous runs are for their effects only.
 */
public final class ExpressionTask implements Runnable {
    public final ExecuteExpression builtin;
    public final String expression;
    public final Map<String, Object> variables;
    public final int kind;

    public ExpressionTask(ExecuteExpression builtin, String expression, Map<String, Object> variables, int kind) {
        this.builtin = builtin;
        this.expression = expression;
        this.variables = variables;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.builtin.runExpression(this.expression, this.variables);
    }
}
