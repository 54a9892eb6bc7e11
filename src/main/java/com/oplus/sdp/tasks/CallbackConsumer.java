/*
 * Adapts three callbacks to one BiConsumer, with kind choosing how the two arguments are used.
 * Kind 0 finishes a TaskCompletionSource from a result and a throwable, and kind 1 re-subscribes a
 * RuleManager on a DomainHandler. Any other kind passes the two arguments as strings to a
 * KeyValueWriter.
 */
package com.oplus.sdp.tasks;

import com.oplus.metis.v2.rule.DomainHandler;
import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.keyvalue.KeyValueWriter;
import kotlin.Unit;
import com.oplus.sdp.task.TaskCompletionSource;

import java.util.function.BiConsumer;

public final class CallbackConsumer implements BiConsumer {
    public final int kind;
    public final Object target;

    public CallbackConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        switch (i) {
            case 0:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
                Throwable th = (Throwable) obj2;
                Unit unit;
                // A null result is turned into error code -1 with a message; that message makes
                // the task report hasError even though the code is -1.
                if (obj == null) {
                    unit = null;
                } else {
                    taskCompletionSource.getTaskState().setResult(obj);
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    taskCompletionSource.getTaskState().setError(-1, "result is null");
                }
                // Only an Exception is passed to setException; a Throwable that is not an
                // Exception is not forwarded.
                if (th instanceof Exception) {
                    taskCompletionSource.setException((Exception) th);
                    return;
                }
                return;
            case 1:
                RuleManager ruleManager = (RuleManager) this.target;
                DomainHandler domainHandler = (DomainHandler) obj2;
                RuleManager instance = RuleManager.instance;
                // Unsubscribing first and then subscribing again re-registers the manager each
                // time this runs.
                domainHandler.unsubscribe(ruleManager);
                domainHandler.subscribe(ruleManager);
                return;
            default:
                ((KeyValueWriter) this.target).write((String) obj, (String) obj2);
                return;
        }
    }
}
