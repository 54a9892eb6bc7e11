/*
 * Contract for dispatching intent lists under a trace context. It also has per-request hooks to
 * try, report and cancel, each keyed by request id and intent type, plus a numbered intent
 * notification.
 */
package com.oplus.sdp.intent6;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.HashMap;
import java.util.List;

public interface IntentDispatcher {
    boolean canHandle(List<? extends PantanalIntent> list);
    void dispatch(List<? extends PantanalIntent> list, UTraceContext uTraceContext);
    void notifyIntent(int i, PantanalIntent pantanalIntent);
    void report(long requestId, String intentType, HashMap extraParams, boolean isSuccess);
    boolean tryHandle(long requestId, String intentType, HashMap extraParams);
    void cancel(long requestId, String intentType);
}
