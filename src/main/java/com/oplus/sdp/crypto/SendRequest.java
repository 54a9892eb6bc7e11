package com.oplus.sdp.crypto;

import com.oplus.utrace.sdk.UTraceContext;

import java.util.List;

/**
 * One delivery to UMS: the intent list and scene list as json, the trace it belongs to, and the
 * actions of the intents for the trace tags. seqId is the sequence id the reply must carry; null
 * until the sender assigns one.
 */
public final class SendRequest {
    public final String intentList;
    public final String sceneList;
    public final UTraceContext traceContext;
    public final List<String> intentNames;
    public String seqId;

    public SendRequest(String intentList, String sceneList, UTraceContext traceContext, List<String> intentNames) {
        this.intentList = intentList;
        this.sceneList = sceneList;
        this.traceContext = traceContext;
        this.intentNames = intentNames;
    }

    public String getIntentList() {
        return intentList;
    }

    public String getSceneList() {
        return sceneList;
    }

    public UTraceContext getTraceContext() {
        return traceContext;
    }

    public List<String> getIntentNames() {
        return intentNames;
    }

    public String getSeqId() {
        return seqId;
    }
}
