/*
 * Bridges request payloads and UTrace tracing. startParamsTrace gets a trace context from a caller
 * string or from the payload's parameters. reportError sends selected error codes to that context
 * and then forwards every message to the registered listeners.
 */
package com.oplus.sdp.crypto;

import android.text.TextUtils;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.request.TraceRequest;
import com.google.gson.JsonObject;
import com.oplus.utrace.sdk.CompletionType;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceCompat;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TrackUtils {
    /**
     * Listeners that reportError notifies on each call, in list order.
     */
    public static List<MessageListener> listeners = Collections.synchronizedList(new ArrayList());
    /**
     * Error codes that reportError sends to UTrace. The set is filled lazily on the first call to
     * reportError.
     */
    public static Set<Integer> traceErrorCodes;

    static {
        Collections.synchronizedSet(new HashSet());
        traceErrorCodes = Collections.synchronizedSet(new HashSet());
    }

    /**
     * When str is non-empty, it is parsed as an existing context and returned at once, so no new
     * span is started and no tags are added. Otherwise a new trace starts only when the payload
     * params hold a non-empty "SecondTermTraceContext" string. Any exception is logged and
     * swallowed. If tagging fails after UTrace.start, the started context is still returned.
     */
    public static UTraceContext startParamsTrace(TraceRequest aVar, String str) {
        JsonObject jsonObject = aVar.payload.params;
        UTraceContext uTraceContext = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                UTraceContext readFromJsonString = UTraceCompat.INSTANCE.readFromJsonString(str);
                Logger2.d("TrackUtils", "paramsUTraceContext uTraceContext = " + readFromJsonString);
                return readFromJsonString;
            }
            // A null params object or a missing key both give null here, which skips the start and
            // returns null.
            String secondTermTraceContext = (jsonObject == null || !jsonObject.has("SecondTermTraceContext")) ? null : jsonObject.get("SecondTermTraceContext").getAsString();
            if (secondTermTraceContext != null) {
                if (secondTermTraceContext.length() > 0) {
                    // The parsed SecondTermTraceContext is used as the parent of the new trace.
                    uTraceContext = UTrace.start(UTraceCompat.INSTANCE.readFromJsonString(secondTermTraceContext), null, "960005");
                    HashMap hashMap = new HashMap();
                    // The span is tagged with the whole params object as a string. The trace is
                    // tagged with the app's version code under "metis_ver".
                    hashMap.put("params", String.valueOf(aVar.payload.params));
                    UTrace.addSpanTags(uTraceContext, hashMap);
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("metis_ver", String.valueOf(DeviceConfig.getVersionCode(SdpApplication.instance)));
                    UTrace.addTraceTags(uTraceContext, hashMap2);
                    Logger2.d("TrackUtils", "paramsUTraceContext uTraceContextParams = " + uTraceContext);
                }
            }
        } catch (Exception e) {
            Logger2.d("TrackUtils", CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("paramsUTraceContext failed = ")));
        }
        return uTraceContext;
    }

    public static void reportError(String str, Integer num, UTraceContext uTraceContext, Boolean bool) {
        // An empty set is the sign of a first call. The same codes are added again only if the set
        // is somehow empty later, and the set drops duplicates.
        if (traceErrorCodes.isEmpty()) {
            traceErrorCodes.add(ErrorCodes.ERROR_9600001);
            traceErrorCodes.add(ErrorCodes.ERROR_9600002);
            traceErrorCodes.add(ErrorCodes.ERROR_9600003);
            traceErrorCodes.add(ErrorCodes.ERROR_9600004);
            traceErrorCodes.add(ErrorCodes.ERROR_9600005);
            traceErrorCodes.add(ErrorCodes.ERROR_9600006);
            traceErrorCodes.add(ErrorCodes.ERROR_9600007);
            traceErrorCodes.add(ErrorCodes.ERROR_9600008);
            traceErrorCodes.add(ErrorCodes.ERROR_9600009);
            traceErrorCodes.add(ErrorCodes.ERROR_96000011);
            traceErrorCodes.add(ErrorCodes.ERROR_96000012);
            traceErrorCodes.add(ErrorCodes.ERROR_96000013);
            traceErrorCodes.add(ErrorCodes.ERROR_96000014);
        }
        // A UTrace error is recorded only when the message is non-empty, a context exists, and the
        // code is in the set. A null num never matches. bool is read only on this path, and true
        // also ends the trace as COMPLETE.
        if (!TextUtils.isEmpty(str) && uTraceContext != null) {
            if (traceErrorCodes.contains(num)) {
                UTrace.error(uTraceContext, num.intValue(), str);
                if (bool.booleanValue()) {
                    UTrace.end(uTraceContext, CompletionType.COMPLETE);
                }
            }
        }
        new HashMap();
        // Every call reaches the listeners, whatever the filter above decided, including calls
        // with null or empty messages.
        for (MessageListener onMessage : listeners) {
            onMessage.onMessage(str);
        }
    }
}
