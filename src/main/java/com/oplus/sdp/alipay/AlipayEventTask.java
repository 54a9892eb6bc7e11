/*
 * Runs one queued job, chosen by taskType. A value of 0 passes the payload to
 * QueryTool.downloadJson as a URL. Any other value decodes the payload as a pushed third-party
 * event, builds a FactData from it and checks the service identity fields in its body. It then
 * checks the event against AlipayAdapter's shared static caches (last receive time, removed
 * instances, receive counts) and dispatches it through processCommonAlipayEvent. Each check that
 * fails logs a reason and returns without dispatching.
 */
package com.oplus.sdp.alipay;

import com.google.gson.JsonSyntaxException;
import com.oplus.metis.v2.thirdparty.alipay.AlipayAdapter;
import com.google.gson.reflect.TypeToken;
import com.oplus.metis.v2.thirdparty.alipay.ThirdPartyDataPushDTO;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fact.FactData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.textutil.TextChecks;
import com.oplus.sdp.push.DataUtil;
import com.oplus.utrace.sdk.UTraceCompat;

import java.lang.reflect.Type;

/**
 * Holds one payload whose meaning depends on taskType, so the same class serves both the download
 * job and the event job.
 */
public final class AlipayEventTask implements Runnable {
    public final int taskType;
    public final String payload;

    public AlipayEventTask(String payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 is a special case; for example, taskType 1 or -1 both take the event-parsing
        // default branch.
        switch (this.taskType) {
            case 0:
                String urlStr = this.payload;
                QueryTool queryTool = QueryTool.INSTANCE;
                Intrinsics.checkNotNullParameter(urlStr, "$urlStr");
                queryTool.downloadJson(urlStr);
                return;
            default:
                String data = this.payload;
                Intrinsics.checkNotNullParameter(data, "$data1");
                // The TypeToken gives Gson the DTO type. A JsonSyntaxException from a malformed
                // payload is not caught in this method. A null result from Gson makes
                // checkNotNullExpressionValue throw a NullPointerException.
                Type type = new TypeToken<ThirdPartyDataPushDTO>() {}.getType();
                Object parsed = new Gson().fromJson(data, type);
                Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
                ThirdPartyDataPushDTO thirdPartyDataPushDTO = (ThirdPartyDataPushDTO) parsed;
                FactData eventData = new FactData();
                // The parsed service time is later cast to Number and compared with the cached
                // last receive time for this key.
                eventData.mTimestamp = DataUtil.parseServiceTime(thirdPartyDataPushDTO.getTimestamp());
                eventData.mOuterEvent = new FactData.OuterEvent();
                eventData.mOuterEvent.mEvent = thirdPartyDataPushDTO.getEventName();
                eventData.mOuterEvent.mUserId = thirdPartyDataPushDTO.getOriginUserId();
                // The trace context is decoded only when the DTO carries one. Events without it
                // keep null, and the error path below then skips tracking.
                eventData.mOuterEvent.mUTraceContext = thirdPartyDataPushDTO.getUtraceContext() == null ? null : UTraceCompat.INSTANCE.readFromJsonString(thirdPartyDataPushDTO.getUtraceContext());
                String eventBody = thirdPartyDataPushDTO.getEventBody();
                // A null or blank body skips all the logic below and reaches the final return, so
                // the event is never dispatched.
                if (!TextChecks.isNullOrBlank(eventBody)) {
                    try {
                        // The body must parse as a JSON object; its fields serviceType,
                        // serviceProvider and serviceInstanceId identify the instance.
                        eventData.mOuterEvent.mParams = new Gson().fromJson(eventBody, JsonElement.class).getAsJsonObject();
                    } catch (JsonSyntaxException e) {
                        // A malformed body is logged and the event is dropped. The error is also
                        // sent to tracking with code ERROR_960004004, but only when a trace
                        // context exists.
                        SceneUtils.updateMetisValue("AlipayAdapter", ValueUtils.newStringBuilder("Invalid data:").append(e.getMessage()).toString());
                        FactData.OuterEvent eventParams = eventData.mOuterEvent;
                        if (eventParams == null) {
                            return;
                        }
                        if (eventParams.mUTraceContext != null) {
                            TrackUtils.reportError("opushCompensateReceived:JsonSyntaxException", ErrorCodes.ERROR_960004004, eventData.mOuterEvent.mUTraceContext, Boolean.TRUE);
                            return;
                        } else {
                            return;
                        }
                    }
                    JsonObject jsonObject = eventData.mOuterEvent.mParams;
                    if (jsonObject != null) {
                        JsonElement serviceTypeElement = jsonObject.get("serviceType");
                        String serviceType = serviceTypeElement != null ? serviceTypeElement.getAsString() : null;
                        JsonElement serviceProviderElement = jsonObject.get("serviceProvider");
                        String serviceProvider = serviceProviderElement != null ? serviceProviderElement.getAsString() : null;
                        JsonElement serviceInstanceIdElement = jsonObject.get("serviceInstanceId");
                        String serviceInstanceId = serviceInstanceIdElement != null ? serviceInstanceIdElement.getAsString() : null;
                        // All three identifiers must be non-empty. If any one is null or "", the
                        // event is dropped without a log entry.
                        if (!(serviceProvider == null || serviceProvider.length() == 0)) {
                            if (!(serviceType == null || serviceType.length() == 0)) {
                                if (!(serviceInstanceId == null || serviceInstanceId.length() == 0)) {
                                    AlipayAdapter alipayAdapter = AlipayAdapter.INSTANCE;
                                    // The combined key indexes all three AlipayAdapter caches used
                                    // below.
                                    String key = alipayAdapter.getKey(serviceProvider, serviceType, serviceInstanceId);
                                    SceneUtils.queryMetisInt("AlipayAdapter", AlgorithmNames.buildString("opushCompensateReceived: ", key, " ,timestamp:").append(eventData.mTimestamp).toString());
                                    // When the last-receive cache has no entries, the adapter's
                                    // timer task is stopped and this event is not processed.
                                    if (AlipayAdapter.mLastReceiveTimeCache.isEmpty()) {
                                        SceneUtils.queryMetisInt("AlipayAdapter", "opushCompensateReceived: stopTimerTask");
                                        alipayAdapter.stopTimerTask();
                                        return;
                                    }
                                    // Deduplication by time: with a cached 1000 and an event
                                    // timestamp of 1000, the event is dropped; a timestamp of 1001
                                    // continues.
                                    if (AlipayAdapter.mLastReceiveTimeCache.get(key) != null) {
                                        Object lastReceiveTime = AlipayAdapter.mLastReceiveTimeCache.get(key);
                                        Intrinsics.checkNotNull(lastReceiveTime);
                                        if (((Number) lastReceiveTime).longValue() >= ((Number) eventData.mTimestamp).longValue()) {
                                            SceneUtils.queryMetisStatus("AlipayAdapter", "opushCompensateReceived: already received data");
                                            return;
                                        }
                                    }
                                    // A key found in the removed cache is ignored whatever its
                                    // timestamp.
                                    if (AlipayAdapter.mAlreadyRemovedCache.get(key) != null) {
                                        SceneUtils.queryMetisStatus("AlipayAdapter", "opushCompensateReceived: this instance already removed");
                                        return;
                                    } else {
                                        SceneUtils.queryMetisInt("AlipayAdapter", "opushCompensateReceived: processCommonAlipayEvent");
                                        // Per-key counter of dispatched events. A missing entry
                                        // counts as 0, so the first dispatch for a key stores 1,
                                        // the next 2.
                                        Integer num = (Integer) AlipayAdapter.mReceiveGetCache.get(key);
                                        if (num == null) {
                                            num = 0;
                                        }
                                        Intrinsics.checkNotNull(num);
                                        int intValue = num.intValue();
                                        AlipayAdapter.mReceiveGetCache.put(key, Integer.valueOf(intValue + 1));
                                        // The current wall-clock time is passed along with the
                                        // event. The counter is updated before this call, so it
                                        // counts even if processing then fails.
                                        alipayAdapter.processCommonAlipayEvent(eventData, System.currentTimeMillis(), true);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                return;
        }
    }
}
