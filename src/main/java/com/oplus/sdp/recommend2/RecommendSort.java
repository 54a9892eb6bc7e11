/*
 * Ranks candidate intents for recommendation, either by sending them with device context and
 * recent card behaviour to a cloud ranking service and fusing the reply with the local list, or by
 * keeping the local order. The overridden decision callbacks route into sortIntents, which tries
 * cloudSort for reason 0, and for reason 3 only when every intent has the CLOUD_DECISION policy
 * and the last successful fusion is over five minutes old. cloudSort throttles requests while the
 * battery is not charging and falls back to the caller's list whenever the cloud path is refused
 * or returns nothing. onUserEvent fills two bounded behaviour lists under a shared lock,
 * createCloudRequestInfo reads them into each request, and a successful fusion clears them. The
 * static appContext must be set before any call, and the preferences file "request" carries the
 * counters and timestamps between calls.
 */
package com.oplus.sdp.recommend2;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.ums.UMSServiceIdQuerier;
import com.oplus.contextaware.datacollector.UserCardInfo;
import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.address.AddressFetcher;
import com.oplus.sdp.aibrief.IntentFillUtil;
import com.oplus.sdp.apprecommend2.IntentTitleCache;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.crypto.DeviceConfig;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dao2.MetroStationFenceDao;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.expansion.ConditionPredicate;
import com.oplus.sdp.expansion.FunctionMapper;
import com.oplus.sdp.fact.BooleanFactCallback;
import com.oplus.sdp.fact.FactCallback;
import com.oplus.sdp.fact.SimpleBooleanFactCallback;
import com.oplus.sdp.format.LogFormatter;
import com.oplus.sdp.intent.IntentStatistics;
import com.google.gson.Gson;
import com.oplus.sdp.location.LocationSnapshotRequest;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.region.RegionInfo;
import com.oplus.sdp.fact.FactClientSingleton;
import com.oplus.sdp.sort.DecisionRequestInfo;
import com.oplus.sdp.sort.SortAlgorithm;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.utrace.sdk.UTraceContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton sorter whose instance fields hold the throttling counter and the behaviour history
 * sent with each cloud request; all Android access goes through the static appContext.
 */
public final class RecommendSort extends SortAlgorithm {
    /**
     * Application context used for preferences, system services and the battery broadcast; nothing
     * here checks it for null, so it must be assigned before the first sort.
     */
    public static Context appContext = null;
    /**
     * When true, createLocalRequestInfo assembles a local ranking payload; when false the local
     * path only logs.
     */
    public static Boolean aiUnitMode = Boolean.FALSE;
    public static RecommendSort instance = null;
    /**
     * Guards both behaviour lists, which onUserEvent appends to while the request builders read
     * them and cloudSort clears them.
     */
    public final Object lock = new Object();
    /**
     * In-memory copy of the persisted count entry; it is reloaded from preferences on every
     * uncharged cloudSort, so the stored value is the one that counts.
     */
    public int cloudRequestCount = 0;
    /**
     * Lists with fewer items than this are always cloud-eligible in isCloudSortEligible.
     */
    public int minIntentCount = 3;
    /**
     * Only the value cloud_local_sort lets onDecisionAfterServiceIdReady run sortIntents; any
     * other value returns the results unchanged.
     */
    public String sortMode = "cloud_local_sort";
    /**
     * Behaviour entries for event codes 1 and 3, capped at 30 and dropped oldest first.
     */
    public ArrayList<CardExposureInfo> expUserBehaviours = new ArrayList<>();
    /**
     * Behaviour entries for event code 2 whose exposure exceeds 1000, capped at 30 and dropped
     * oldest first.
     */
    public ArrayList<CardExposureInfo> impUserBehaviours = new ArrayList<>();
    /**
     * Serializes each whole behaviour list into one JSON string for the local payload.
     */
    public Gson behaviourBuilder = new Gson();

    /**
     * Returns either the caller's list after building the local payload, or a fused list mixing
     * local intents and cloud results in descending key order. The battery broadcast chooses
     * between a path with no throttle while charging and a throttled path otherwise.
     */
    public final List cloudSort(
            int decisionSource,
            int decisionMode,
            com.oplus.utrace.sdk.UTraceContext uTraceContext,
            List<PantanalIntent> intent) {

        List<PantanalIntent> result = null;
        ArrayList<PantanalIntent> cloudIntents;
        String requestId = "";
        RecommendInfoHttpClient recommendInfoHttpClient = new RecommendInfoHttpClient(appContext);
        // requestId stays empty for a null or empty list, and the common params then carry an
        // empty reqId.
        if (intent != null && !intent.isEmpty()) {
            requestId = intent.get(0).getRequestId();
        }

        // Registering a null receiver for the sticky battery broadcast returns its last value
        // without subscribing; a null result leaves status at -1, which counts as not charging.
        Intent batteryStatus = appContext.registerReceiver((BroadcastReceiver) null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), 2);
        int status = -1;
        if (batteryStatus != null) {
            status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        }
        // A full battery takes the same unthrottled path as charging.
        boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING) || (status == BatteryManager.BATTERY_STATUS_FULL);
        if (isCharging) {
            JSONObject data = null;
            // While charging, only the decision-mode conditions gate the request; the count,
            // window and spacing checks of the other branch are skipped.
            boolean canRequest = meetsCloudSortConditions(decisionMode, intent);
            if (!canRequest) {
                Logger2.log("RecommendSort", FormatUtils.concatInt("request do not meet cloud sort conditions with decisionMode: ", decisionMode));
                createLocalRequestInfo(intent);
                // The local path returns the caller's list as it came in, with no reordering.
                return intent;
            }
            data = createCloudRequestInfo(decisionMode, intent);
            cloudIntents = recommendInfoHttpClient.requestIntents(createCommonParams(requestId), data);
            // Reported on every charging request, whatever the response was.
            IntentStatistics.reportRuleExit(false, "99011001", "DTATA_ABNORMAL_NETWORK_REQUEST_DECISION_1", requestId);
        } else {
            // The request preferences hold count, first_time and time for this throttle, plus
            // last_time written after a successful fusion.
            SharedPreferences requestCountSp = appContext.getSharedPreferences("request", 0);
            cloudRequestCount = requestCountSp.getInt("count", 0);
            Logger2.log("RecommendSort", ValueUtils.newStringBuilder("request Cloud Count No Charging ：").append(cloudRequestCount).toString());
            // At most 35 counted requests per window measured from first_time. Example: count 35
            // with first_time three hours ago gives 10,800,000 ms, under 86,400,000, so the local
            // path is taken; first_time 25 hours ago resets the count and continues.
            if (cloudRequestCount >= 35) {
                long firstTime = requestCountSp.getLong("first_time", 0L);
                long firstTimeInterval = System.currentTimeMillis() - firstTime;
                Logger2.log("RecommendSort", ValueUtils.concatLong("firstTimeInterval ：", firstTimeInterval));
                if (firstTimeInterval <= 86400000) {
                    Logger2.log("RecommendSort", "request exceeds the cloud threshold, do localSort");
                    createLocalRequestInfo(intent);
                    return intent;
                } else {
                    // Only the field is reset here; the stored count stays until a request returns
                    // a list, when the zero count also rewrites first_time to open a new window.
                    cloudRequestCount = 0;
                    Logger2.log("RecommendSort", "reset requestCloudCountNoCharging to 0");
                }
            }
            // Requests must also be spaced five minutes (300,000 ms) from the last counted one; a
            // missing time reads as 0, so the very first request passes.
            long lastTime = requestCountSp.getLong("time", 0L);
            long timeInterval = System.currentTimeMillis() - lastTime;
            if (timeInterval < 300000L) {
                Logger2.log("RecommendSort", "request within time interval, do localSort");
                createLocalRequestInfo(intent);
                return intent;
            }
            // Conditions are checked after the throttles, and a refused request updates neither
            // count nor time.
            boolean canRequest = meetsCloudSortConditions(decisionMode, intent);
            if (!canRequest) {
                Logger2.log("RecommendSort", FormatUtils.concatInt("request do not meet cloud sort conditions with decisionMode: ", decisionMode));
                createLocalRequestInfo(intent);
                return intent;
            }
            JSONObject data = createCloudRequestInfo(decisionMode, intent);
            cloudIntents = recommendInfoHttpClient.requestIntents(createCommonParams(requestId), data);
            // Counting happens only when the client returned a list, even an empty one; a null
            // response leaves count and time untouched, so the next call is not held back by the
            // spacing check.
            if (cloudIntents != null) {
                long currentTime = System.currentTimeMillis();
                // The first counted request of a window stamps first_time, which the 35-request
                // check measures from.
                if (cloudRequestCount == 0) {
                    Log.i("RecommendSort", "updateFirstRequestCloudCountNoCharging key=first_time, value=" + currentTime);
                    SharedPreferences.Editor firstTimeEditor = appContext.getSharedPreferences("request", 0).edit();
                    firstTimeEditor.putLong("first_time", currentTime);
                    firstTimeEditor.apply();
                }
                // The new count and the current time are stored together; time feeds the
                // five-minute spacing check on the next call.
                cloudRequestCount++;
                Log.i("RecommendSort", "updateRequestCloudCountNoCharging key=" + cloudRequestCount + ", value=" + currentTime);
                SharedPreferences.Editor countEditor = appContext.getSharedPreferences("request", 0).edit();
                countEditor.putInt("count", cloudRequestCount);
                countEditor.putLong("time", currentTime);
                countEditor.apply();
            }
            IntentStatistics.reportRuleExit(false, "99011001", "DTATA_ABNORMAL_NETWORK_REQUEST_DECISION_2", requestId);
        }

        // Fusion needs at least one cloud intent; a null or empty response takes the local path
        // and returns the caller's list.
        if (cloudIntents != null && cloudIntents.size() > 0) {
            Logger2.log("RecommendSort", "cloudSort request success delete user card data list and fusion cloud data");
            // Clearing under the lock means behaviour already sent to the cloud is not sent again;
            // events arriving later start a fresh history.
            synchronized (this.lock) {
                this.impUserBehaviours.clear();
                this.expUserBehaviours.clear();
            }
            // The result is built in three filtered passes, local intents matched against the
            // cloud list, then cloud intents checked against what is already collected, then the
            // remaining local intents, and is sorted only once afterwards; Stream.sorted is
            // stable, so entries with equal keys keep this assembly order.
            result = (List<PantanalIntent>) intent.stream()
                    .filter(new IncludeIntentFilter(cloudIntents, 0))
                    .collect(Collectors.toList());
            result.addAll((List<PantanalIntent>) cloudIntents.stream()
                    .filter(new ExcludeIntentFilter(result, 0))
                    .filter(new ConditionPredicate(6))
                    .collect(Collectors.toList()));
            result.addAll((List<PantanalIntent>) intent.stream()
                    .filter(new ExcludeIntentByCheckFilter(cloudIntents, 0))
                    .collect(Collectors.toList()));

            // Descending order of the key that FunctionMapper(7) extracts from each intent.
            result = (List<PantanalIntent>) result.stream()
                    .sorted(Comparator.comparing(new FunctionMapper(7)).reversed())
                    .collect(Collectors.toList());
            for (PantanalIntent i : result) {
                Logger2.log("RecommendSort", MiscUtils.concatIntent("cloud sort return fusion intents  :", i));
                // Reports every fused intent in its final sorted position.
                SceneUtils.reportIntentExit(i, "1", false, "");
            }
            // Each fused intent gets a trace record before the service-id query runs on the final
            // list.
            Iterator i = result.iterator();
            while (i.hasNext()) {
                PantanalIntent fusedIntent = (PantanalIntent) i.next();
                fusedIntent.recordTrace(ErrorCodes.ERROR_101, "101", "云端意图产生");
            }
            // The query receives the final sorted list together with the caller's trace context.
            new UMSServiceIdQuerier(appContext).queryInner(IntentFillUtil.createQueryRequest(result), uTraceContext, result);
            // last_time marks the latest successful fusion and is what sortIntents checks before
            // allowing another reason-3 cloud sort.
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("request", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("last_time", System.currentTimeMillis());
            editor.apply();
        } else {
            Logger2.log("RecommendSort", "cloudSort request failed, need local sort");
            createLocalRequestInfo(intent);
            result = intent;
        }

        return result;
    }

    /**
     * Only in AI unit mode, assembles a JSON object with context, both behaviour lists and each
     * candidate's service id, domain, sub-domain and default score. It returns nothing and leaves
     * the list untouched; holding the lock keeps the behaviour lists stable while Gson reads them.
     */
    public final void createLocalRequestInfo(List<PantanalIntent> intent) {
        Logger2.log("RecommendSort", ValueUtils.newStringBuilder("Device AiUnit mode is status:").append(aiUnitMode).toString());
        if (aiUnitMode) {
            JSONArray candidatesArray = new JSONArray();
            JSONArray expBehaviourArray = new JSONArray();
            JSONArray impBehaviourArray = new JSONArray();
            JSONArray contextArray = new JSONArray();
            JSONObject rootObject = new JSONObject();
            synchronized (this.lock) {
                try {
                    contextArray.put(buildContextInfo());
                    rootObject.put("context", contextArray);
                    // Unlike the cloud request, each behaviour array here holds a single element:
                    // the Gson JSON string of the whole list.
                    expBehaviourArray.put(this.behaviourBuilder.toJson(this.expUserBehaviours));
                    rootObject.put("expUserBehaviours", expBehaviourArray);
                    impBehaviourArray.put(this.behaviourBuilder.toJson(this.impUserBehaviours));
                    rootObject.put("impUserBehaviours", impBehaviourArray);
                    for (PantanalIntent candidate : intent) {
                        JSONObject candidateObject = new JSONObject();
                        candidateObject.put("service_id", candidate.getServiceId());
                        candidateObject.put("domain", candidate.getDomain());
                        candidateObject.put("sub_domain", candidate.getSubDomain());
                        candidateObject.put("default_score", candidate.getDefaultScore());
                        candidatesArray.put(candidateObject);
                        // Logs the growing array after every candidate, so n candidates produce n
                        // log lines.
                        Logger2.log("RecommendSort", "candidatesArray=" + candidatesArray.toString());
                    }
                    rootObject.put("candidates", candidatesArray);
                } catch (JSONException e) {
                    Logger2.log("RecommendSort", "createLocalRequestInfo: ", e);
                }
            }
        }
    }

    /**
     * Builds the cloud request body from device context, both behaviour histories and the
     * candidate intents, returning null for a null list or when a JSONException occurs.
     */
    public final JSONObject createCloudRequestInfo(int decisionMode, List<PantanalIntent> intent) {
        List<PantanalIntent> ruleIntent;
        if (intent == null) {
            Logger2.log("RecommendSort", "createCloudRequestInfo: list is null ");
        } else {
            ruleIntent = new ArrayList();
            for (PantanalIntent candidate : intent) {
                // Intents whose source is 1 are left out of the candidates; the behaviour entries
                // are still sent in full.
                if (candidate.getIntentSrc() != 1) {
                    Logger2.log("RecommendSort", MiscUtils.concatIntent("current rule intent :", candidate));
                    ruleIntent.add(candidate);
                }
            }

            JSONArray expBehaviourArray = new JSONArray();
            JSONArray impBehaviourArray = new JSONArray();
            JSONArray candidatesArray = new JSONArray();
            JSONObject requestBody = new JSONObject();

            // buildContextInfo runs inside the lock, so onUserEvent waits for the location,
            // address and fact lookups to finish before it can record new events.
            synchronized (lock) {
                try {
                    requestBody.put("context", buildContextInfo());
                    for (CardExposureInfo behaviour : expUserBehaviours) {
                        JSONObject expBehaviour = new JSONObject();
                        // putOpt skips null values, so a field left null drops its key instead of
                        // writing null.
                        expBehaviour.putOpt("timeStamp", behaviour.timeStamp);
                        expBehaviour.putOpt("serviceId", behaviour.serviceId);
                        expBehaviour.putOpt("eventCode", behaviour.eventId);
                        expBehaviour.putOpt("entryType", behaviour.entryType);
                        expBehaviour.putOpt("cardType", behaviour.cardType);
                        expBehaviour.putOpt("expDuration", behaviour.exposureTime);
                        expBehaviour.putOpt("finalRank", behaviour.finalRank);
                        // intentId carries the intent id extracted in onUserEvent, not the raw
                        // intent JSON.
                        expBehaviour.putOpt("intentId", behaviour.intent);
                        expBehaviour.putOpt("policyName", behaviour.policyName);
                        expBehaviourArray.put(expBehaviour);
                    }
                    requestBody.put("expUserBehaviours", expBehaviourArray);
                    for (CardExposureInfo behaviour : impUserBehaviours) {
                        JSONObject impBehaviour = new JSONObject();
                        impBehaviour.putOpt("timeStamp", behaviour.timeStamp);
                        impBehaviour.putOpt("serviceId", behaviour.serviceId);
                        impBehaviour.putOpt("eventCode", behaviour.eventId);
                        impBehaviour.putOpt("entryType", behaviour.entryType);
                        impBehaviour.putOpt("cardType", behaviour.cardType);
                        impBehaviour.putOpt("expDuration", behaviour.exposureTime);
                        impBehaviour.putOpt("finalRank", behaviour.finalRank);
                        impBehaviour.putOpt("intentId", behaviour.intent);
                        impBehaviour.putOpt("policyName", behaviour.policyName);
                        impBehaviourArray.put(impBehaviour);
                    }
                    requestBody.put("impUserBehaviours", impBehaviourArray);
                    for (PantanalIntent candidate : ruleIntent) {
                        JSONObject candidateObject = new JSONObject();
                        candidateObject.put("intentId", candidate.getIntentId());
                        candidateObject.put("action", candidate.getAction());
                        // The domain key is filled from the sub-domain.
                        candidateObject.put("domain", candidate.getSubDomain());
                        // serviceList holds the single service id when one is set, otherwise the
                        // full service list.
                        candidateObject.put("serviceList", serviceIdsToJson(candidate));
                        candidateObject.put("policyName", candidate.getPolicyName());
                        float score;
                        // Mode 3 prefers the rank score and falls back to the default score.
                        // Example: mode 3 with rank -1.0 and default 0.6 sends 0.6, rank 0.9 sends
                        // 0.9, and any other mode sends the default.
                        if (decisionMode != 3) {
                            score = candidate.getDefaultScore();
                        } else {
                            score = candidate.getRankScore();
                            // a rank score of -1 means no rank score was set
                            if (Math.abs(score - -1.0f) < 0.000001f) {
                                score = candidate.getDefaultScore();
                            }
                        }
                        candidateObject.put("score", score);
                        candidatesArray.put(candidateObject);
                    }
                    requestBody.put("candidates", candidatesArray);
                    // The ranked count is always sent as 10.
                    requestBody.put("numRanked", 10);
                    // For one particular process name the mode is sent under the key
                    // duplicateIntent; every other process sends it as decisionMode.
                    if (SdpApplication.processName.equals("V14.0.1")) {
                        requestBody.put("duplicateIntent", decisionMode);
                    } else {
                        requestBody.put("decisionMode", decisionMode);
                    }
                    return requestBody;
                } catch (JSONException e) {
                    Logger2.log("RecommendSort", "createCloudRequestInfo: ", e);
                }
            }
        }
        return null;
    }

    /**
     * Needs a non-null list. True for fewer than minIntentCount items, including none, or when any
     * intent lists two or more services. Example with the default 3: two intents give true, four
     * single-service intents give false, and adding one two-service intent gives true.
     */
    public final boolean isCloudSortEligible(List<PantanalIntent> list) {
        if (list.size() < minIntentCount) {
            return true;
        }
        for (PantanalIntent intent : list) {
            if (intent.getServiceList() != null &&
                    intent.getServiceList().size() > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mode 1 needs only eligibility, mode 2 also needs a multi-service intent with a cached title,
     * mode 3 needs only that title check, and any other mode never goes to the cloud.
     */
    public final boolean meetsCloudSortConditions(int decisionMode, List<PantanalIntent> intents) {
        switch (decisionMode) {
            case 1:
                return isCloudSortEligible(intents);
            case 2:
                return isCloudSortEligible(intents) && hasMultiServiceCachedIntent(intents);
            case 3:
                return hasMultiServiceCachedIntent(intents);
            default:
                return false;
        }
    }

    /**
     * Reason 0 always tries cloudSort, reason 3 tries it only under extra conditions, and every
     * other reason returns null. The reason is passed on as cloudSort's decisionSource.
     */
    public final List sortIntents(int sortReason, int decisionMode, com.oplus.utrace.sdk.UTraceContext uTraceContext, List<PantanalIntent> intent) {
        Logger2.log("RecommendSort", LogFormatter.concat("request sort reason : ", sortReason, ", decisionMode: ", decisionMode));
        if (sortReason == 0) {
            return cloudSort(sortReason, decisionMode, uTraceContext, intent);
        } else if (sortReason != 3) {
            return null;
        } else {
            boolean ruleIntentAllGone = true;
            // A null list becomes empty; with no items the loop finds nothing to disprove, so
            // ruleIntentAllGone stays true.
            if (intent == null) {
                intent = new ArrayList<>();
            }
            // Stops at the first intent whose policy is not CLOUD_DECISION; each policy name must
            // be non-null for the equals call.
            Iterator it = intent.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (!((PantanalIntent) it.next()).getPolicyName().equals("CLOUD_DECISION")) {
                    ruleIntentAllGone = false;
                    break;
                }
            }
            Logger2.log("RecommendSort", ValueUtils.concatBoolean("ruleIntentAllGone : ", ruleIntentAllGone));
            if (ruleIntentAllGone) {
                long lastRequestTime = appContext.getSharedPreferences("request", 0).getLong("last_time", 0L);
                // Five minutes must separate this from the last successful fusion; a missing
                // last_time reads as 0 and passes.
                if (System.currentTimeMillis() - lastRequestTime > 300000) {
                    return cloudSort(sortReason, decisionMode, uTraceContext, intent);
                }
            }
            // Falls back to the caller's list, which is the new empty list when null was passed.
            createLocalRequestInfo(intent);
            return intent;
        }
    }

    /**
     * Creates the shared instance on the first call without locking; later calls return the same
     * object.
     */
    public static RecommendSort getInstance() {
        if (instance == null) {
            instance = new RecommendSort();
        }
        return instance;
    }

    /**
     * Builds the parameter map sent with each cloud request; requestId goes in as reqId and ts is
     * the current time in milliseconds.
     */
    public static HashMap createCommonParams(String requestId) {
        HashMap params = new HashMap<>();
        params.put("model", DeviceConfig.model);
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("ch", "10001");
        params.put("osVc", DeviceConfig.openId);
        params.put("osName", "coloros");
        params.put("androidVersion", DeviceConfig.osVersion);
        params.put("androidVersionCode", String.valueOf(DeviceConfig.sdkVersion));
        params.put("clientVc", DeviceConfig.getVersionName(appContext));
        params.put("versionCode", String.valueOf(DeviceConfig.getVersionCode(appContext)));
        params.put("clientPkg", appContext.getPackageName());
        params.put("duid", DeviceConfig.getDuid(appContext));

        // Assumes the Wi-Fi service is available; a null DhcpInfo leaves clientIp empty.
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        String ip = "";
        if (dhcpInfo != null) {
            // DhcpInfo keeps the IPv4 address with the first octet in the low byte, so masking
            // from the low end yields dotted order, and each 0xFF mask removes sign extension from
            // the int-to-long widening. Example: 0x0100A8C0 gives 192.168.0.1.
            long ipLong = dhcpInfo.ipAddress;
            ip = new StringBuffer()
                    .append(String.valueOf((int) (ipLong & 0xFF))).append('.')
                    .append(String.valueOf((int) (ipLong >> 8 & 0xFF))).append('.')
                    .append(String.valueOf((int) (ipLong >> 16 & 0xFF))).append('.')
                    .append(String.valueOf((int) (ipLong >> 24 & 0xFF))).toString();
        }
        params.put("clientIp", ip);

        params.put("brand", DeviceConfig.brand);
        params.put("language", Locale.getDefault().getLanguage());
        params.put("remdSwitch", "1");
        params.put("classifyByAge", "Unknown");
        params.put("reqId", requestId);
        return params;
    }

    /**
     * Runs once service ids are resolved; requestInfo.reason becomes the sortReason of
     * sortIntents.
     */
    @Override
    public final List<PantanalIntent> onDecisionAfterServiceIdReady(DecisionRequestInfo requestInfo, List<PantanalIntent> result, int decisionMode, UTraceContext trace) {
        Logger2.logEvent("RecommendSort", "onDecisionAfterServiceIdReady");
        return this.sortMode.equals("cloud_local_sort") ? sortIntents(requestInfo.reason, decisionMode, trace, result) : result;
    }

    /**
     * Returns a non-empty result untouched; a null or empty one goes through sortIntents with
     * reason 3, which can still reach the cloud when the last fusion is over five minutes old.
     */
    @Override
    public final List<PantanalIntent> onDecisionAfterRerank(List<PantanalIntent> result, int decisionMode, UTraceContext trace) {
        Logger2.logEvent("RecommendSort", "onDecisionAfterRerank");
        if (result == null || result.isEmpty()) {
            return sortIntents(3, decisionMode, trace, result);
        } else {
            return result;
        }
    }

    /**
     * Turns card events into behaviour history. Each entry's intent field must hold a JSON object
     * string whose intent_id and policy_name are copied into the stored entry, missing keys giving
     * empty strings.
     */
    @Override
    public final void onUserEvent(List<UserCardInfo> userCardInfos) {
        Logger2.logEvent("RecommendSort", "onUserEvent");
        for (UserCardInfo userCardInfo : userCardInfos) {
            CardExposureInfo data = new CardExposureInfo();
            data.exposeId = userCardInfo.exposeID;
            data.timeStamp = userCardInfo.timeStamp;
            data.serviceId = userCardInfo.serviceId;
            data.eventId = userCardInfo.eventCode;
            data.entryType = userCardInfo.entryType;
            data.cardType = userCardInfo.cardType;
            data.exposureTime = userCardInfo.exposureTime;
            data.finalRank = userCardInfo.finalRank;
            data.intent = userCardInfo.intent;
            // Entries without intent data are dropped and the loop moves on to the next one.
            if (data.intent == null) {
                Logger2.log("RecommendSort", "userCardInfo  intent is null drop the userCardInfo ");
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(data.intent);
                    // copyWithIds replaces the raw JSON with just the intent id.
                    CardExposureInfo storedInfo = copyWithIds(data, jsonObject.optString("intent_id"), jsonObject.optString("policy_name"));
                    synchronized (this.lock) {
                        if (storedInfo != null) {
                            int eventCode = storedInfo.eventId;
                            // Event 2 counts only with exposure over 1000, events 1 and 3 count
                            // regardless of exposure, and every other code is discarded.
                            if (eventCode == 2 && storedInfo.exposureTime > 1000) {
                                // Removing the oldest before adding keeps each list at 30: at size
                                // 30 the first entry goes and the new one is appended, leaving 30.
                                if (this.impUserBehaviours.size() > 29) {
                                    this.impUserBehaviours.remove(0);
                                }
                                this.impUserBehaviours.add(storedInfo);
                            } else if (eventCode == 1 || eventCode == 3) {
                                if (this.expUserBehaviours.size() > 29) {
                                    this.expUserBehaviours.remove(0);
                                }
                                this.expUserBehaviours.add(storedInfo);
                            }
                        }
                    }
                } catch (JSONException jSONException) {
                    // A malformed intent string skips only this entry; the remaining infos are
                    // still processed.
                    Logger2.log("RecommendSort", "sendUserCardInfoToRecommend fail: ", jSONException);
                }
            }
        }
    }

    /**
     * Prefers the single service id when it is non-empty, otherwise copies the whole service list;
     * with neither the array is empty.
     */
    public static JSONArray serviceIdsToJson(PantanalIntent intentItem) {
        ArrayList<String> serviceIds = new ArrayList();
        if (!TextUtils.isEmpty(intentItem.getServiceId())) {
            serviceIds.add(intentItem.getServiceId());
        } else if (intentItem.getServiceList() != null) {
            serviceIds.addAll(intentItem.getServiceList());
        }
        JSONArray jsonArray = new JSONArray();
        Iterator it = serviceIds.iterator();
        while (it.hasNext()) {
            String serviceId = (String) it.next();
            jsonArray.put(serviceId);
        }
        return jsonArray;
    }

    /**
     * Builds a new entry with every field of other except intent, which becomes intentId, and
     * policyName; other itself is not changed.
     */
    public static CardExposureInfo copyWithIds(CardExposureInfo other, String intentId, String policyName) {
        CardExposureInfo copy = new CardExposureInfo();
        copy.exposeId = other.exposeId;
        copy.timeStamp = other.timeStamp;
        copy.serviceId = other.serviceId;
        copy.eventId = other.eventId;
        copy.entryType = other.entryType;
        copy.cardType = other.cardType;
        copy.exposureTime = other.exposureTime;
        copy.finalRank = other.finalRank;
        copy.intent = intentId;
        copy.policyName = policyName;
        return copy;
    }

    /**
     * True only when some intent both has a non-empty cached title for its id and lists two or
     * more services. Example: ids 5 and 7 with a title cached only for 7 give true if intent 7 has
     * two services, but false if only intent 5 has them.
     */
    public static boolean hasMultiServiceCachedIntent(List<PantanalIntent> list) {
        if (list == null || list.size() == 0) return false;
        List<Long> intentIds = new ArrayList();
        for (PantanalIntent intent : list) {
            intentIds.add(intent.getIntentId());
        }
        // Titles come from the shared cache, keyed by intent id.
        IntentTitleCache titleCache = IntentTitleCache.instance.getValue();
        List<Long> cachedIds = new ArrayList();
        for (long id : intentIds) {
            if (!TextUtils.isEmpty((CharSequence) titleCache.titles.get(id))) {
                cachedIds.add(id);
            }
        }

        // Without any cached title there is nothing left to check.
        if (cachedIds.size() == 0) return false;

        // Duplicate ids are checked more than once but give the same answer.
        for (long id : cachedIds) {
            for (PantanalIntent intent : list) {
                if (intent.getIntentId() == id) {
                    if (intent.getServiceList() != null && intent.getServiceList().size() > 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Collects device and user context for ranking. A JSONException stops filling and the partly
     * filled object is still returned, while a SecurityException from the location or address
     * lookup only blanks that one value.
     */
    public static JSONObject buildContextInfo() {
        String province = "";
        JSONObject contextInfo = new JSONObject();
        try {
            // Longitude comes from PhoneDataCollect; latitude comes from a separate location
            // snapshot below.
            contextInfo.put("longitude", PhoneDataCollect.getLongitude2());
            String latitude = "";
            try {
                Response<Location> response = new LocationSnapshotRequest().requestLocation();
                if (response.getCode() == 0) {
                    // Latitude is sent as a string with four decimals in the default locale, or
                    // empty when the snapshot code is not 0.
                    latitude = String.format("%.4f", response.getBody().getLatitude());
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            contextInfo.put("latitude", latitude);
            contextInfo.put("coordinate", "WGS-84");
            try {
                Response<RegionInfo> response2 = new AddressFetcher().fetch();
                if (response2.getCode() == 0) {
                    // Province is the admin field of the fetched region, empty when the fetch code
                    // is not 0.
                    province = response2.getBody().admin;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            contextInfo.put("province", province);

            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
            // Used memory is divided by PhoneDataCollect.MB_BYTES in long arithmetic, so the
            // remainder is dropped before the float conversion.
            long usedMem = memoryInfo.totalMem - memoryInfo.availMem;
            Long byteUnit = PhoneDataCollect.MB_BYTES;
            contextInfo.put("ram", (float) (usedMem / byteUnit.longValue()));

            ActivityManager.MemoryInfo usageInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(usageInfo);
            long totalMem = usageInfo.totalMem;
            float ramUsage;
            // ramUsage is the used fraction from 0 to 1, or -1 when total memory reads as 0.
            // Example: 8 GB total with 2 GB available gives 0.75.
            if (totalMem == 0L) {
                ramUsage = -1.0F;
            } else {
                float total = totalMem;
                ramUsage = (total - usageInfo.availMem) / total;
            }
            contextInfo.put("ramUsage", ramUsage);

            File dataDirectory = Environment.getDataDirectory();
            StatFs diskStat = new StatFs(dataDirectory.getPath());
            // Disk uses the data partition, scaled with the same unit and long division as ram.
            contextInfo.put("disk", (float) ((diskStat.getTotalBytes() - diskStat.getAvailableBytes()) / byteUnit.longValue()));
            File usageDirectory = Environment.getDataDirectory();
            StatFs usageStat = new StatFs(usageDirectory.getPath());
            // diskUsage mirrors ramUsage: the used share of the data partition, or -1 when its
            // total is 0.
            contextInfo.put("diskUsage",
                    usageStat.getTotalBytes() != 0L
                            ? ((float) usageStat.getTotalBytes() - usageStat.getAvailableBytes()) / usageStat.getTotalBytes() : -1.0F);

            // night mode bits of uiMode
            contextInfo.put("darkMode", 32 == (appContext.getResources().getConfiguration().uiMode & 0x30) ? 1 : 0);
            contextInfo.put("network", PhoneDataCollect.getNetworkType(appContext));
            LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled("gps");
            boolean networkEnabled = locationManager.isProviderEnabled("network");
            // Location counts as on when either the GPS or the network provider is enabled.
            contextInfo.put("gps", !gpsEnabled && !networkEnabled ? 0 : 1);
            contextInfo.put("bluetooth", PhoneDataCollect.getBluetoothStatus());
            AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            // Earphone is 1 if any of wired headset, Bluetooth SCO or A2DP is active.
            contextInfo.put("earphone",
                    !audioManager.isWiredHeadsetOn() && !audioManager.isBluetoothScoOn()
                            && !audioManager.isBluetoothA2dpOn() ? 0 : 1);
            contextInfo.put("scheduleNum", PhoneDataCollect.getTodayEventCount());
            contextInfo.put("nextScheduleTime", PhoneDataCollect.getEventRemainingMillis());
            contextInfo.put("callNum", PhoneDataCollect.countRecentCallsByType(appContext, 2));
            contextInfo.put("callInNum", PhoneDataCollect.countRecentCallsByType(appContext, 1));
            contextInfo.put("missCallNum", PhoneDataCollect.countRecentCallsByType(appContext, 3));

            FactClientSingleton homeRepository = (FactClientSingleton) PhoneDataCollect.factSupplier;
            homeRepository.client.getHumanDao();
            // A stored nearHome value of 1 settles it; otherwise the timestamped fact is fetched
            // and its value read from the callback right after getFact returns, then passed to
            // toFlag as it is.
            Integer nearHomeValue = OntologyUtils.getIntDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "nearHome");
            Boolean isNearHome;
            if (nearHomeValue != null && nearHomeValue.intValue() == 1) {
                isNearHome = Boolean.TRUE;
            } else {
                FactCallback homeCallback = new FactCallback<>();
                homeRepository.client.getDataWithStampDao()
                        .getFact(OntologyUtils.getIndividualByUri("http://com.oplus.pantanal/metis/core-ontology#DataWithStamp[isNearHome]"),
                                homeCallback);
                isNearHome = (Boolean) homeCallback.value;
            }
            contextInfo.put("nearHome", PhoneDataCollect.toFlag(isNearHome));

            FactClientSingleton officeRepository = (FactClientSingleton) PhoneDataCollect.factSupplier;
            officeRepository.client.getHumanDao();
            // Same two-step lookup as nearHome, here for the office flag sent as nearCompany.
            Integer nearOfficeValue = OntologyUtils.getIntDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "nearOffice");
            Boolean isNearOffice;
            if (nearOfficeValue != null && nearOfficeValue.intValue() == 1) {
                isNearOffice = Boolean.TRUE;
            } else {
                FactCallback officeCallback = new FactCallback<>();
                officeRepository.client.getDataWithStampDao()
                        .getFact(OntologyUtils.getIndividualByUri("http://com.oplus.pantanal/metis/core-ontology#DataWithStamp[isNearOffice]"),
                                officeCallback);
                isNearOffice = (Boolean) officeCallback.value;
            }
            contextInfo.put("nearCompany", PhoneDataCollect.toFlag(isNearOffice));

            contextInfo.put("nearTrainStation", PhoneDataCollect.hasNearbyRailwayStation());
            MetroStationFenceDao metroStationFenceDao = ((FactClientSingleton) PhoneDataCollect.factSupplier).client.getMetroStationFenceDao();
            BooleanFactCallback subwayCallback = new SimpleBooleanFactCallback();
            // Subway proximity comes from the metro fence fact through a boolean callback.
            metroStationFenceDao.getFact(metroStationFenceDao.getIndividual(), subwayCallback);
            contextInfo.put("nearSubway", PhoneDataCollect.toFlag(subwayCallback.result));
            contextInfo.put("nearBusStation", PhoneDataCollect.hasNearbyBusStation());
            contextInfo.put("nearMarket", PhoneDataCollect.hasNearbyMall());
            contextInfo.put("isSleep", PhoneDataCollect.isInActiveHours());
            // isCommute is always sent as 0.
            contextInfo.put("isCommute", 0);
            Integer dailyTotalSteps = OntologyUtils.getIntDataTypeObject(
                    ((FactClientSingleton) PhoneDataCollect.factSupplier).client.getHealthDataDao().getOrCreateHealthIndividual(),
                    "dailyTotalSteps");
            // -1 marks a missing step count.
            contextInfo.put("step", dailyTotalSteps == null ? -1 : dailyTotalSteps.intValue());
            contextInfo.put("yesterdaySleep", PhoneDataCollect.isHealthDataAvailable());
            contextInfo.put("weatherApp", PhoneDataCollect.isWeatherAppReady());
        } catch (JSONException e) {
            Logger2.log("RecommendSort", "createCloudRequestInfo: ", e);
        }
        return contextInfo;
    }

    /**
     * Identifies this algorithm by a fixed name.
     */
    @Override
    public final String getAlgorithmName() {
        return "internal_recommend_sort";
    }

}
