/*
 * Handles map entries in one of three ways, picked by mode, and the target's type must match that
 * mode. Mode 0 appends a "rule=..., isRegistered=..." line to a StringBuilder and also logs it.
 * Mode 1 adds the entry as a parameter to a Uri.Builder. Any other mode passes the key and the
 * counter's current value to an ObjIntConsumer.
 */
package com.oplus.sdp.to;

import android.net.Uri;

import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.metis.v2.util.ContentProviderUtil;
import com.oplus.sdp.log2.SceneUtils;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.ObjIntConsumer;

public final class RuleDispatchConsumer implements BiConsumer {
    public final int mode;
    public final Object target;

    public RuleDispatchConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object key, Object value) {
        switch (this.mode) {
            case 0:
                StringBuilder builder = (StringBuilder) this.target;
                String ruleName = (String) key;
                // isRegistered reports the rule's enabled flag. The tab indent groups the line
                // under a heading that the caller writes.
                String format = String.format("rule=%s, isRegistered=%s", new Object[]{ruleName, Boolean.valueOf(((MetisRule) value).enabled)});
                builder.append("\n\t\t" + format);
                SceneUtils.queryMetisInt("CoreRuleManager", format);
                return;
            case 1:
                ContentProviderUtil.appendParameter((Uri.Builder) this.target, (String) key, value);
                return;
            default:
                forwardEntry((ObjIntConsumer) this.target, (AtomicInteger) value, key);
                return;
        }
    }

    /**
     * getClass() throws NullPointerException for a null counter before the consumer is called. The
     * int passed on is a single read of the counter.
     */
    private static void forwardEntry(ObjIntConsumer objIntConsumer, AtomicInteger stateEntry, Object key) {
        stateEntry.getClass();
        objIntConsumer.accept(key, stateEntry.get());
    }
}
