package com.oplus.sdp.card2;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.function.Consumer;

/**
 * Appends one intent to a scene log line: kind 1 writes its id and policy name after the scene's
 * fields, in the " name value" form the scene line uses.
 */
public final class IntentLogAppender implements Consumer {
    public final int kind;

    public final StringBuilder sb;

    public IntentLogAppender(int kind, StringBuilder sb) {
        this.kind = kind;
        this.sb = sb;
    }

    @Override
    public final void accept(Object obj) {
        PantanalIntent intent = (PantanalIntent) obj;
        this.sb.append(" intentId ");
        this.sb.append(intent.getIntentId());
        this.sb.append(" policyName ");
        this.sb.append(intent.getPolicyName());
    }
}
