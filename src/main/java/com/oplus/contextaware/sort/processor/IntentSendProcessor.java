package com.oplus.contextaware.sort.processor;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Messenger;
import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.datacollector.DecisionIntentProvider;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.IntentFillUtil;
import com.oplus.sdp.aibrief.IntentFinder;
import com.oplus.sdp.aibrief.SceneJsonUtil;
import com.oplus.sdp.aibrief.SceneStatisticConsumer;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.apprecommend2.GroupMatchUtil;
import com.oplus.sdp.apprecommend2.GuaranteedIntentManager;
import com.oplus.sdp.apprecommend2.IntentSwitchManager;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.ShortcutAppDiedObserver;
import com.oplus.sdp.cardcallback.DisappearCardCallback;
import com.oplus.sdp.config.ConfigKeys;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.ExpiringMap;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.SendRequest;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.crypto.UTraceJsonSerializer;
import com.oplus.sdp.crypto.Version;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.expansion.ValidityFilter;
import com.oplus.sdp.filter.IntentEqualityMatcher;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.processor.BaseProcessor;
import com.oplus.sdp.processor.ScoreExtractor;
import com.oplus.sdp.scenedata.SceneDataManager;
import com.oplus.sdp.sellmode2.SellModeTool;
import com.oplus.sdp.simuscene.SimuSceneIntentNotify;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.tracker.DropIntentTracker;
import com.oplus.sdp.ums.UMSSendListResp;
import com.oplus.sdp.ums.UmsIntentSender;
import com.oplus.utrace.sdk.CompletionType;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceCompat;
import com.oplus.utrace.sdk.UTraceContext;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IntentSendProcessor extends BaseProcessor {
    private static final String TAG = "SortAlgorithmManager.IntentSendProcessor";

    // 直接发送模式下保存的真实场景，以及要合并进去的模拟场景
    public ArrayList<PantanalScene> lastRealScenes = null;
    public ArrayList<PantanalScene> simuScenes = null;

    public static final kotlin.Lazy<ConfigKeys> xiaobuConfig =
            ListFactory.lazyOf(ConfigKeys.class);
    public List<Long> oldIntentIds;
    public static final ExclusionStrategy serviceIntentFilter = new ExclusionStrategy() {
        @Override
        public final boolean shouldSkipClass(Class<?> clazz) { return false;
        }

        @Override
        public final boolean shouldSkipField(FieldAttributes intentInfo) {
            if (Boolean.TRUE.equals(SortCommonUtil.getSupportServiceDecision())) {
                return IntentSendProcessor.serviceFieldNames.contains(intentInfo.getName());
            } else {
                return IntentSendProcessor.paramsFieldNames.contains(intentInfo.getName());
            }
        }
    };

    public static final ExclusionStrategy defaultIntentFilter = new ExclusionStrategy() {
        @Override
        public final boolean shouldSkipClass(Class<?> clazz) { return false;
        }

        @Override
        public final boolean shouldSkipField(FieldAttributes intentInfo) {
            return IntentSendProcessor.fullFieldNames.contains(intentInfo.getName());
        }
    };
    public static final ExclusionStrategy pantanalIntentFilter = new ExclusionStrategy() {
        @Override
        public final boolean shouldSkipClass(Class<?> clazz) { return false;
        }

        @Override
        public final boolean shouldSkipField(FieldAttributes intentInfo) {
            return IntentSendProcessor.sceneFieldNames.contains(intentInfo.getName()) ||
                    (intentInfo.getDeclaringClass() == PantanalIntent.class &&
                            IntentSendProcessor.fullFieldNames.contains(intentInfo.getName()));
        }
    };
    public static final ExclusionStrategy pantanalFieldFilter = new ExclusionStrategy() {
        @Override
        public final boolean shouldSkipClass(Class<?> clazz) { return false;
        }

        @Override
        public final boolean shouldSkipField(FieldAttributes intentInfo) {
            if (Boolean.TRUE.equals(SortCommonUtil.getSupportServiceDecision())) {
                return intentInfo.getDeclaringClass() == PantanalIntent.class &&
                        IntentSendProcessor.reducedFieldNames.contains(intentInfo.getName());
            } else {
                return intentInfo.getDeclaringClass() == PantanalIntent.class &&
                        IntentSendProcessor.paramsFieldNames.contains(intentInfo.getName());
            }
        }
    };
    public static final ArrayList<String> paramsFieldNames = new ArrayList<>(Arrays.asList("paramsFromUserPolicy", "reduceReplaceKey", "isUnrecoverable", "paramsFromHabit", "serviceSelectPolicy", "serviceSelectWeight", "operation", "userPolicyScore", "defaultScore", "recallScore", "rankScore", "rerankScore", "showCount", "clickCount", "exposureTime", "dtExperimentParams", "protectByDecayStrategy", "dropRepeatPriority", "dropRepeatScore", "delayDismiss", "serviceTimeStamp", "sceneScore"));
    public static final ArrayList<String> serviceFieldNames = new ArrayList<>(Arrays.asList("serviceId", "reduceReplaceKey", "isUnrecoverable", "paramsFromHabit", "serviceSelectPolicy", "serviceSelectWeight", "operation", "userPolicyScore", "recallScore", "rankScore", "rerankScore", "showCount", "clickCount", "exposureTime", "dtExperimentParams", "protectByDecayStrategy", "dropRepeatPriority", "dropRepeatScore", "delayDismiss", "serviceTimeStamp", "sceneScore"));
    public static final ArrayList<String> reducedFieldNames = new ArrayList<>(Arrays.asList("reduceReplaceKey", "isUnrecoverable", "paramsFromHabit", "serviceSelectPolicy", "serviceSelectWeight", "operation", "userPolicyScore", "recallScore", "rankScore", "rerankScore", "showCount", "clickCount", "exposureTime", "dtExperimentParams", "protectByDecayStrategy", "dropRepeatPriority", "dropRepeatScore", "delayDismiss", "serviceTimeStamp", "sceneScore"));
    public static final ArrayList<String> fullFieldNames = new ArrayList<>(Arrays.asList("paramsFromUserPolicy", "reduceReplaceKey", "isUnrecoverable", "paramsFromHabit", "serviceSelectPolicy", "serviceSelectWeight", "operation", "userPolicyScore", "defaultScore", "recallScore", "rankScore", "rerankScore", "showCount", "clickCount", "exposureTime", "dtExperimentParams", "protectByDecayStrategy", "dropRepeatPriority", "dropRepeatScore", "delayDismiss", "intentTraceContext", "requestId", "serviceTimeStamp", "status", "isSceneFocus", "sceneScore"));
    public static final ArrayList<String> sceneFieldNames = new ArrayList<>(Arrays.asList("status", "sceneShouldFocus", "weight", "createTime", "updateTime", "homeFlag", "recommendServiceList"));
    // Bundle keys whose cached payloads are removed after the message is handled
    public static final ArrayList<String> bundleMessageKeys = new ArrayList<>(Arrays.asList("msg_data_fluid_intent_remove", "msg_data_fluid_intent_add", "msg_data_intent", "msg_data_batch_intent", "msg_data_batch_scene_intent"));

    public ArrayList paramFieldNames;
    public UmsIntentSender umsSender;
    public long startTimeMillis;
    public Gson intentSerializer;
    public Gson compareSerializer;
    public Gson sceneSerializer;
    public Gson sceneListSerializer;

    public IntentSendProcessor(Context appContext, DataModel dataModel, SortAlgorithmManager algorithmManager, SendCallback sendCallback) {
        super("PROCESSOR_SEND", appContext, dataModel, algorithmManager);
        umsSender = UmsIntentSender.lazyInstance.getValue();
        ExpiringMap<String, Long> tsIdMapping = dataModel.seqIdMap;
        if (umsSender.initialized) {
            Logger2.warn("UMSService.UMSIntentSender", "has init just return");
        } else {
            umsSender.seqIdMap = tsIdMapping;
            umsSender.tracker.markEvent("CREATE_SEND_INTENT_BEGIN");
            if (appContext == null) {
                umsSender.tracker.markEventWithInfo("CREATE_SEND_INTENT_ERROR", "context == null");
            } else {
                umsSender.context = appContext;
                umsSender.handlerThread = new HandlerThread("UMSService.UMSIntentSender");
                HandlerThread handlerThread = umsSender.handlerThread;
                handlerThread.start();
                HandlerThread handlerThread2 = umsSender.handlerThread;
                if (handlerThread2.getLooper() != null) {
                    HandlerThread handlerThread3 = umsSender.handlerThread;
                    Looper looper = handlerThread3.getLooper();
                    ExpiringMap<String, Long> expiringMap = umsSender.seqIdMap;
                    umsSender.handler = new UmsIntentSender.SenderHandler(looper, umsSender, expiringMap);
                    UmsIntentSender.SenderHandler senderHandler = umsSender.handler;
                    umsSender.replyMessenger = new Messenger(senderHandler);
                }

                // parse both version strings into comparable part lists
                String versionName = SdpApplication.processName;
                Version.ListItem currentVersion = new Version.ListItem();
                String currentText = versionName.toLowerCase(Locale.ENGLISH);
                ArrayDeque currentStack = new ArrayDeque<>();
                currentStack.push(currentVersion);
                Version.ListItem currentList = currentVersion;
                int currentStart = 0;
                boolean currentDigit = false;
                for (int i = 0; i < currentText.length(); i++) {
                    char ch = currentText.charAt(i);
                    if (ch == '.') {
                        if (i == currentStart) {
                            currentList.add(Version.IntItem.ZERO);
                        } else {
                            AlgorithmNames.addParsedRange(currentText, currentStart, i, currentDigit, currentList);
                        }
                        currentStart = i + 1;
                    } else if (ch == '-') {
                        if (i == currentStart) {
                            currentList.add(Version.IntItem.ZERO);
                        } else {
                            AlgorithmNames.addParsedRange(currentText, currentStart, i, currentDigit, currentList);
                        }
                        currentStart = i + 1;
                        currentList = CryptoHelper.pushNewNode(currentList, currentStack);
                    } else if (Character.isDigit(ch)) {
                        if (!currentDigit && i > currentStart) {
                            if (!currentList.isEmpty()) {
                                currentList = CryptoHelper.pushNewNode(currentList, currentStack);
                            }
                            currentList.add(new Version.StringItem(currentText.substring(currentStart, i), true));
                            Version.ListItem subList = new Version.ListItem();
                            currentList.add(subList);
                            currentStack.push(subList);
                            currentList = subList;
                            currentStart = i;
                        }
                        currentDigit = true;
                    } else {
                        if (currentDigit && i > currentStart) {
                            currentList.add(Version.parseItem(currentText.substring(currentStart, i), true));
                            Version.ListItem subList = new Version.ListItem();
                            currentList.add(subList);
                            currentStack.push(subList);
                            currentList = subList;
                            currentStart = i;
                        }
                        currentDigit = false;
                    }
                }
                if (currentText.length() > currentStart) {
                    (!currentDigit && !currentList.isEmpty() ? CryptoHelper.pushNewNode(currentList, currentStack) : currentList)
                            .add(Version.parseItem(currentText.substring(currentStart), currentDigit));
                }
                // drop trailing empty parts
                while (!currentStack.isEmpty()) {
                    Version.ListItem partList = (Version.ListItem) currentStack.pop();
                    int index = partList.size();
                    while (--index >= 0) {
                        Version.VersionItem part = partList.get(index);
                        if (part.isZero()) {
                            partList.remove(index);
                            continue;
                        }
                        if (!(part instanceof Version.ListItem)) {
                            break;
                        }
                    }
                }
                Version.ListItem targetVersion = new Version.ListItem();
                String targetText = "".toLowerCase(Locale.ENGLISH);
                ArrayDeque targetStack = new ArrayDeque<>();
                targetStack.push(targetVersion);
                Version.ListItem targetList = targetVersion;
                int targetStart = 0;
                boolean targetDigit = false;
                for (int i = 0; i < targetText.length(); i++) {
                    char ch = targetText.charAt(i);
                    if (ch == '.') {
                        if (i == targetStart) {
                            targetList.add(Version.IntItem.ZERO);
                        } else {
                            AlgorithmNames.addParsedRange(targetText, targetStart, i, targetDigit, targetList);
                        }
                        targetStart = i + 1;
                    } else if (ch == '-') {
                        if (i == targetStart) {
                            targetList.add(Version.IntItem.ZERO);
                        } else {
                            AlgorithmNames.addParsedRange(targetText, targetStart, i, targetDigit, targetList);
                        }
                        targetStart = i + 1;
                        targetList = CryptoHelper.pushNewNode(targetList, targetStack);
                    } else if (Character.isDigit(ch)) {
                        if (!targetDigit && i > targetStart) {
                            if (!targetList.isEmpty()) {
                                targetList = CryptoHelper.pushNewNode(targetList, targetStack);
                            }
                            targetList.add(new Version.StringItem(targetText.substring(targetStart, i), true));
                            Version.ListItem subList = new Version.ListItem();
                            targetList.add(subList);
                            targetStack.push(subList);
                            targetList = subList;
                            targetStart = i;
                        }
                        targetDigit = true;
                    } else {
                        if (targetDigit && i > targetStart) {
                            targetList.add(Version.parseItem(targetText.substring(targetStart, i), true));
                            Version.ListItem subList = new Version.ListItem();
                            targetList.add(subList);
                            targetStack.push(subList);
                            targetList = subList;
                            targetStart = i;
                        }
                        targetDigit = false;
                    }
                }
                if (targetText.length() > targetStart) {
                    (!targetDigit && !targetList.isEmpty() ? CryptoHelper.pushNewNode(targetList, targetStack) : targetList)
                            .add(Version.parseItem(targetText.substring(targetStart), targetDigit));
                }
                while (!targetStack.isEmpty()) {
                    Version.ListItem partList = (Version.ListItem) targetStack.pop();
                    int index = partList.size();
                    while (--index >= 0) {
                        Version.VersionItem part = partList.get(index);
                        if (part.isZero()) {
                            partList.remove(index);
                            continue;
                        }
                        if (!(part instanceof Version.ListItem)) {
                            break;
                        }
                    }
                }
                umsSender.releaseAfterSend = currentVersion.compareItem(targetVersion) < 0;
                umsSender.tracker.markEvent("CREATE_SEND_INTENT_END");
            }
            umsSender.initialized = true;
        }
        final UTraceJsonSerializer uTraceJsonSerializer = new UTraceJsonSerializer();
        GsonBuilder jsonParserBuilder = new GsonBuilder();
        jsonParserBuilder.setExclusionStrategies(serviceIntentFilter);
        // custom UTraceContext
        jsonParserBuilder.registerTypeAdapter(UTraceContext.class, uTraceJsonSerializer);
        this.intentSerializer = jsonParserBuilder.create();
        GsonBuilder jsonParserBuilder2 = new GsonBuilder();
        jsonParserBuilder2.setExclusionStrategies(defaultIntentFilter);
        jsonParserBuilder2.registerTypeAdapter(UTraceContext.class, uTraceJsonSerializer);
        this.compareSerializer = jsonParserBuilder2.create();
        GsonBuilder jsonParserBuilder3 = new GsonBuilder();
        jsonParserBuilder3.setExclusionStrategies(pantanalFieldFilter);
        jsonParserBuilder3.registerTypeAdapter(UTraceContext.class, uTraceJsonSerializer);
        this.sceneSerializer = jsonParserBuilder3.create();
        GsonBuilder jsonParserBuilder4 = new GsonBuilder();
        jsonParserBuilder4.setExclusionStrategies(pantanalIntentFilter);
        jsonParserBuilder4.registerTypeAdapter(UTraceContext.class, uTraceJsonSerializer);
        this.sceneListSerializer = jsonParserBuilder4.create();
        this.paramFieldNames = new ArrayList();
        Boolean supportServiceDecision = SortCommonUtil.getSupportServiceDecision();
        if (Boolean.TRUE.equals(supportServiceDecision)) {
            this.paramFieldNames.addAll(serviceFieldNames);
        } else {
            this.paramFieldNames.addAll(paramsFieldNames);
        }
        this.paramFieldNames.add("paramsFromService");
        this.paramFieldNames.remove("serviceId");
        this.startTimeMillis = System.currentTimeMillis();
    }

    public static String buildIntentJson(ArrayList<PantanalIntent> intentList, Gson jsonParser) {
        // Convert the intent list to a JSON string
        try {
            // Create a new JSONArray
            JSONArray arr = new JSONArray();
            for (PantanalIntent intent : intentList) {
                String json = jsonParser.toJson(intent);
                JSONObject jsonObject = new JSONObject(json);
                // custom UTraceContext serialize
                if (intent.getIntentTraceContext() != null && jsonObject.has("intent_trace_context")) {
                    jsonObject.put("intent_trace_context", UTraceCompat.INSTANCE.writeToJsonString(intent.getIntentTraceContext()));
                }

                // update intents serviceId based od fill result
                Boolean supportServiceDecision = SortCommonUtil.getSupportServiceDecision();
                if (Boolean.TRUE.equals(supportServiceDecision)) {
                    long intentId = intent.getIntentId();
                    String appPackage = intent.getPolicyName();
                    long createTime = intent.getCreateTime();
                    String fillId = intent.getServiceInstanceId();
                    PantanalIntent curIntent =
                            IntentFinder.findMatchingIntent(intent.getServiceId(), fillId, intentId,
                                    appPackage, createTime, intentList);
                    if (curIntent != null && curIntent.getContainServiceId()) {
                        jsonObject.put("service_id", curIntent.getServiceId());
                    }
                }
                arr.put(jsonObject);
            }

            // Return the JSONArray as a string
            return arr.toString();
        } catch (JsonIOException e) {
            // If an exception occurs, log the error and return null
            Logger2.error(TAG, "getIntentJson: JsonIOException = " + e.getMessage());
        } catch (JSONException e) {
            Logger2.error(TAG, "getIntentJson: JSONException = " + e.getMessage());
        }
        return null;
    }

    public static List<PantanalScene> mergeSimulatedScenes(ArrayList<PantanalScene> realScenes,
                                                           List<PantanalScene> simulatedScenes) {
        if (realScenes == null || realScenes.isEmpty()) {
            return simulatedScenes;
        }
        if (simulatedScenes == null || simulatedScenes.isEmpty()) {
            return realScenes;
        }

        // 1. 创建真实场景快照
        ArrayList<PantanalScene> mergedList = new ArrayList<>(realScenes);

        // 2. 处理模拟场景列表中的每个元素
        for (PantanalScene simuScene : simulatedScenes) {
            boolean replaced = false;
            // 3. 检查是否能替换掉真实场景
            for (int i = 0; i < mergedList.size(); i++) {
                PantanalScene realScene = mergedList.get(i);
                // 只比较优先级和ID
                if (realScene.getSceneLevel() == simuScene.getSceneLevel()
                        && realScene.getSceneId() == simuScene.getSceneId()) {

                    Logger2.error(TAG, "real scene change to simulate scene ID: " + simuScene.getSceneId() + " level: " + simuScene.getSceneLevel());
                    // 替换掉真实场景
                    mergedList.set(i, simuScene);
                    replaced = true;
                    break;
                }
            }

            // 4. 如果不能替换真实场景，则放在最后一个同优先级场景后面
            if (!replaced) {
                int insertIndex = -1;
                // 找到同优先级的最后一个场景的位置（可能是真实场景或之前添加的模拟场景）
                for (int i = 0; i < mergedList.size(); i++) {
                    PantanalScene c = mergedList.get(i);
                    if (c.getSceneLevel() == simuScene.getSceneLevel()) {
                        insertIndex = i + 1;
                    }
                }

                // 5. 执行插入操作
                if (insertIndex != -1) {
                    Logger2.error(TAG, "add simulate scene ID: " + simuScene.getSceneId() + " level: " + simuScene.getSceneLevel() + " insertIndex: " + insertIndex);
                    mergedList.add(insertIndex, simuScene);
                } else {
                    // 如果没有找到同优先级的位置，添加到最后
                    Logger2.error(TAG, "add simulate scene to last");
                    mergedList.add(simuScene);
                }
            }
        }

        // 6. 降序排序
        mergedList.sort(Comparator.comparingDouble(new ScoreExtractor(0)).reversed());

        return mergedList;
    }

    public static void insertDecisionIntent(String decisionIntentListAPPStore) {
        ContentValues values = new ContentValues();
        values.put("decisionIntentListAPPStore", decisionIntentListAPPStore);
        Uri insertUri = DecisionIntentProvider.CONTENT_URI.buildUpon()
                .appendQueryParameter("line", "10")
                .build();
        SdpApplication.instance.getContentResolver().insert(insertUri, values);
    }

    public static boolean isDuplicateSend(boolean forceSend, String compareJson, String dataModelStr, String sucIntentFilterString) {
        if (TextUtils.equals(compareJson, dataModelStr)) {
            if (!forceSend) {
                Logger2.info(TAG, AlgorithmNames.concatStrings("sendIntentMessage skip, the same list:", sucIntentFilterString));
                return true;
            } else {
                Logger2.info(TAG, AlgorithmNames.concatStrings("sendIntentMessage not skip, the same list:", sucIntentFilterString));
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean process(Bundle bundle) {
        boolean directSendMode;

        synchronized (SimuSceneIntentNotify.lock) {
            Logger2.debug("SimuSceneIntentNotify", "direct send mode!");
            directSendMode = SimuSceneIntentNotify.notifyPending;
        }

        // simulated send mode
        if (directSendMode) {
            // simulated scene/intent list
            if (bundle.containsKey("key_scene_list_test_mode")) {
                String str = "";
                String simuSceneListString = bundle.getString("key_scene_list_test_mode", str);

                Logger2.info(TAG, AlgorithmNames.concatStrings("simulated scene List String: ", simuSceneListString));
                if (simuSceneListString == null || simuSceneListString.isEmpty()) {
                    Logger2.error(TAG, "scene is null or empty");
                }

                ArrayList<PantanalIntent> intentList = IntentFillUtil.cloneIntents(this.dataModel.intentList);

                String intentString = buildIntentJson(intentList, this.intentSerializer);
                if (intentString == null) {
                    Logger2.error(TAG, "sendIntentMessage: sending intent list is null");
                } else {
                    List<PantanalScene> simuSceneList = null;

                    if (simuSceneListString != null) {
                        try {
                            Gson jsonParser = new Gson();
                            simuSceneList = (List<PantanalScene>) jsonParser.fromJson(simuSceneListString,
                                    new TypeToken<List<PantanalScene>>() {}.getType());
                        } catch (IllegalArgumentException | JsonIOException e) {
                            Logger2.error(TAG, "sendToUMSByTestMode exception = " + e);
                        }
                    }

                    if (simuSceneList == null || simuSceneList.isEmpty()) {
                        Logger2.error(TAG, "sendIntentMessage: simuSceneList is null");
                        simuScenes = new ArrayList<>();
                    } else {
                        simuScenes = new ArrayList<>(simuSceneList);
                    }

                    List mergeSceneList = mergeSimulatedScenes(this.lastRealScenes, simuSceneList);
                    String sceneJson = "";
                    if (mergeSceneList != null) {
                        sceneJson = new Gson().toJson(mergeSceneList);
                    }
                    Logger2.info(TAG, AlgorithmNames.concatStrings("sendSceneString: ", sceneJson));
                    SimuSceneIntentNotify.notifySceneIntentChange(sceneJson);
                    SimuSceneIntentNotify.notifyUmsIntentChange(intentString);
                    UMSSendListResp msResponse = this.umsSender.send(new SendRequest(intentString, sceneJson, null, null));
                    if (msResponse == null || !msResponse.isSuccess) {
                        Logger2.info(TAG, "simulated sendIntentMessage: fail");
                    }
                }

                return true;
            }
        } else {
            // clear simulated scene list when direct send mode is disabled.
            Logger2.error(TAG, "disable direct send intent mode, clear");
            simuScenes = null;
        }

        UTraceContext uTraceContext = bundle.getParcelable("utracecontext");
        boolean isForceSend = bundle.getBoolean("key_force_send");
        if (Boolean.TRUE.equals(SortCommonUtil.getSupportServiceDecision())) {
            boolean shouldStop = false;

            Logger2.debug(TAG, "sendIntentMessage for handleMsg: " + processorName + ", forceSend: " + isForceSend + ", mIntentList: " + this.dataModel.intentList);
            Boolean sellMode15 = this.dataModel.sellMode;
            if (sellMode15) {
                if (this.dataModel.intentList.isEmpty()) {
                    Logger2.warn(TAG, "sendIntentMessage: isSellMode and sending intent list is empty, skip");
                    shouldStop = true;
                    if (uTraceContext != null) {
                        UTrace.end(uTraceContext, CompletionType.COMPLETE);
                    }
                } else {
                    if (!GroupMatchUtil.matchGroup(this.dataModel.intentList)) {
                        Logger2.warn(TAG, "sendIntentMessage: isSellMode and not match group, skip, list:" + this.dataModel.intentList);
                        shouldStop = true;
                        if (uTraceContext != null) {
                            UTrace.end(uTraceContext, CompletionType.COMPLETE);
                        }
                    }
                }
            }

            if (!shouldStop) {
                List<PantanalScene> mergeSceneList = new ArrayList<>();

                List<PantanalScene> needCollectScenes;
                String sceneJson = "";
                if (!this.dataModel.sellMode && ValueUtils.equalsDefault(Boolean.TRUE)) {
                    ArrayList<PantanalScene> collectScenes = new ArrayList<>(this.dataModel.sceneMap.values());
                    needCollectScenes = collectScenes;
                    collectScenes.removeIf(new IntentEqualityMatcher(this, 2));

                    boolean directSendModeA;
                    synchronized (SimuSceneIntentNotify.lock) {
                        Logger2.debug("SimuSceneIntentNotify", "direct send mode!");
                        directSendModeA = SimuSceneIntentNotify.notifyPending;
                    }
                    if (directSendModeA || SellModeTool.getInstance().isSellModeOs15()) {
                        Logger2.info(TAG, "save real scene list");

                        Map<Long, PantanalScene> realScenes = SceneJsonUtil.copyMap(this.dataModel.sceneMap);
                        this.lastRealScenes = new ArrayList<>(realScenes.values());

                        mergeSceneList = mergeSimulatedScenes(collectScenes, this.simuScenes);
                    }

                    if (mergeSceneList != null && !mergeSceneList.isEmpty()) {
                        needCollectScenes = mergeSceneList;
                        sceneJson = sceneSerializer.toJson(needCollectScenes);
                    } else {
                        sceneJson = sceneSerializer.toJson(needCollectScenes);
                    }
                } else {
                    needCollectScenes = mergeSceneList;
                }

                Logger2.info(TAG, AlgorithmNames.concatStrings("sendSceneString: ", sceneJson));
                ArrayList<PantanalIntent> clListPantanal = IntentFillUtil.cloneIntents(this.dataModel.intentList);

                // filter the cloned intents by the switch manager
                if (Boolean.TRUE.equals(SortCommonUtil.supportServiceDecisionCache)) {
                    IntentSwitchManager.getInstance().filterList(clListPantanal);
                    if (!IntentSwitchManager.getInstance().isBreenoSwitchOn()) {
                        PantanalIntent breenoIntent = SortCommonUtil.createSubstituteIntent(14180001L, "",
                                startTimeMillis);
                        if (!GuaranteedIntentManager.getInstance()
                                        .isInvalidIntent(breenoIntent)) {
                            breenoIntent.setCannotReduceRecommend(true);
                            clListPantanal.add(0, breenoIntent);
                        }
                    }
                }

                String intentString = buildIntentJson(clListPantanal, this.intentSerializer);
                if (intentString == null) {
                    Logger2.error(TAG, "sendIntentMessage: sending intent list is null");
                    if (uTraceContext != null) {
                        UTrace.end(uTraceContext, CompletionType.COMPLETE);
                    }
                    return false;
                } else {
                    String compareString = buildIntentJson(clListPantanal, this.compareSerializer);
                    String sceneListJsonString = sceneListSerializer.toJson(needCollectScenes);
                    String sucIntentFilterString = SceneUtils.getFilterInfo(this.paramFieldNames, clListPantanal);
                    ListFactory.printLog(3, TAG, "scene list :" + sceneListJsonString);
                    ListFactory.printLog(3, TAG, "last scene list :" + this.dataModel.lastSceneJson);
                    if (isDuplicateSend(isForceSend, compareString, this.dataModel.lastIntentJson, sucIntentFilterString)
                            && isDuplicateSend(false, sceneListJsonString, this.dataModel.lastSceneJson, "")) {
                        Logger2.error(TAG, "sendIntentMessage: skip");
                        if (uTraceContext != null) {
                            UTrace.end(uTraceContext, CompletionType.COMPLETE);
                        }
                        return false;
                    } else {
                        DropIntentTracker dropTracker = (DropIntentTracker) this.host.trackers.get("TRACKER_DROP_INTENT");
                        if (clListPantanal.isEmpty() && dropTracker != null) {
                            dropTracker.increase();
                            if (dropTracker.isOverLimit() && sceneJson.isEmpty()) {
                                Logger2.error(TAG, "sendIntentMessage: stop");
                                if (uTraceContext != null) {
                                    UTrace.end(uTraceContext, CompletionType.COMPLETE);
                                }
                                return false;
                            }
                        }
                        ArrayList<Long> intentIdList = new ArrayList<>();
                        ArrayList<String> actionName = new ArrayList<>();
                        for (PantanalIntent intent : this.dataModel.intentList) {
                            if (intent.getIntentSrc() != 3) {
                                intentIdList.add(intent.getIntentId());
                                actionName.add(intent.getAction());
                            }
                        }

                        // 判断是否需要触发种子重建
                        checkXiaobuRecommend(intentIdList);

                        SimuSceneIntentNotify.notifySceneIntentChange(sceneJson);
                        SimuSceneIntentNotify.notifyUmsIntentChange(intentString);
                        UMSSendListResp msResponse = this.umsSender.send(
                                        new SendRequest(intentString, sceneJson, uTraceContext, actionName));
                        DisappearCardCallback.instance.getValue().addDisappearIntent("", this.dataModel.intentList);
                        for (PantanalIntent intent : this.dataModel.intentList) {
                            if (intent.getForceRebuildSeedling()) {
                                Logger2.info(TAG, MiscUtils.concatIntent("sendIntentMessage: reset force rebuild false: ", intent));
                                intent.setForceRebuildSeedling(false);
                            }
                            if (intent.getShouldFocus()) {
                                Logger2.info(TAG, MiscUtils.concatIntent("sendIntentMessage: reset shoud focus false: ", intent));
                                intent.setShouldFocus(false);
                            }
                        }
                        if (msResponse == null || !msResponse.isSuccess) {
                            Logger2.info(TAG, "sendIntentMessage: fail");
                            if (uTraceContext != null) {
                                TrackUtils.reportError("sendIntentMessage: fail.", ErrorCodes.ERROR_96000010, uTraceContext, true);
                            }
                            return false;
                        } else {
                            ListFactory.printLog(4, TAG, "sendIntentMessage after filter, successfully-sent list: " + sucIntentFilterString);
                            ListFactory.printLog(4, TAG, "sendSceneIntentMessage after filter, successfully-sent scene list: " + sceneJson);
                            if (SceneDataManager.initialized && ValueUtils.equalsDefault(Boolean.TRUE)) {
                                Logger2.info(TAG, "notify scene changed");
                                if (this.dataModel.sceneMap.values().isEmpty()) {
                                    SceneDataManager.updateIntentSet(new HashSet<>());
                                } else {
                                    SceneDataManager.updateIntentSet(new HashSet<>(this.dataModel.sceneMap.values()));
                                }
                            }

                            this.dataModel.sceneMap.forEach(new SceneStatisticConsumer());
                            insertDecisionIntent(intentString);
                            for (Map.Entry<Long, PantanalScene> entry : this.dataModel.activeSceneMap.entrySet()) {
                                entry.getValue().setStatus(2);
                                entry.getValue().setSceneShouldFocus(false);
                                for (PantanalIntent sceneIntent : entry.getValue().getIntentList()) {
                                    sceneIntent.setForceRebuildSeedling(false);
                                    sceneIntent.setSceneFocus(false);
                                    sceneIntent.setStatus(2);
                                }
                            }
                            this.dataModel.lastIntentJson = compareString;
                            this.dataModel.lastSceneJson = sceneListJsonString;
                        }
                    }
                }
            } else {
                return false;
            }
        } else {
            Logger2.debug(TAG, "sendIntentMessage for handleMsg: " + processorName + ", forceSend: " + isForceSend + ", mIntentList: " + this.dataModel.intentList);
            ArrayList<PantanalIntent> dataCopyList = new ArrayList<>();
            for (PantanalIntent intent : this.dataModel.intentList) {
                if (TextUtils.isEmpty((intent.getServiceId()))) {
                    Logger2.info(TAG, ShortcutAppDiedObserver.appendIntentId(intent,
                                    new StringBuilder("sendIntentMessage check filter, should filter the no-service intent: ")));
                    if (uTraceContext != null) {
                        TrackUtils.reportError(ShortcutAppDiedObserver.appendIntentId(intent, new StringBuilder("DROP_UMS_NO_SERVICE_")),
                                ErrorCodes.ERROR_9600008, uTraceContext, false);
                    }
                    intent.recordTrace(ErrorCodes.ERROR_301, "3011", "");
                } else {
                    dataCopyList.add(intent);
                }
            }

            boolean shouldStop = false;

            Boolean sellMode = this.dataModel.sellMode;
            if (sellMode) {
                if (dataCopyList.isEmpty()) {
                    Logger2.warn(TAG, "sendIntentMessage: isSellMode and sending intent list is empty, skip");
                    shouldStop = true;
                } else {
                    if (!GroupMatchUtil.matchGroup(dataCopyList)) {
                        Logger2.warn(TAG, ShortcutAppDiedObserver.concat("sendIntentMessage: isSellMode and not match group, skip, list:", dataCopyList));
                        shouldStop = true;
                    }
                }
            }

            if (!shouldStop) {
                ArrayList<PantanalIntent> clListPantanal = IntentFillUtil.cloneIntents(dataCopyList);
                IntentSwitchManager.getInstance().filterList(dataCopyList);
                if (clListPantanal != null && dataCopyList.size() < clListPantanal.size()) {
                    Logger2.info(TAG, "sendIntentMessage reduce intent by master off");
                }
                // add substitute intents when the service decision cache is supported
                if (Boolean.TRUE.equals(SortCommonUtil.supportServiceDecisionCache)) {
                    PantanalIntent pantanalIntent2 = SortCommonUtil.createSubstituteIntent(14150001L,
                                    "", startTimeMillis);
                    if (!GuaranteedIntentManager.getInstance()
                                    .isInvalidIntent(pantanalIntent2)) {
                        dataCopyList.add(pantanalIntent2);
                    }
                    if (!IntentSwitchManager.getInstance().isBreenoSwitchOn()) {
                        PantanalIntent breenoIntent = SortCommonUtil.createSubstituteIntent(14180001L, "",
                                startTimeMillis);
                        if (!GuaranteedIntentManager.getInstance()
                                        .isInvalidIntent(breenoIntent)) {
                            breenoIntent.setCannotReduceRecommend(true);
                            dataCopyList.add(0, breenoIntent);
                        }
                    }
                }

                String intentString = buildIntentJson(dataCopyList, this.intentSerializer);

                if (intentString == null) {
                    Logger2.error(TAG, "sendIntentMessage: sending intent list is null");
                    TrackUtils.reportError("sendIntentMessage: sending intent list is null.",
                            ErrorCodes.ERROR_9600003, uTraceContext, true);
                    return false;
                } else {
                    String sucIntentFilterString = SceneUtils.getFilterInfo(this.paramFieldNames,
                                    dataCopyList);
                    String compareString = buildIntentJson(dataCopyList, this.compareSerializer);
                    if (isDuplicateSend(isForceSend, compareString, this.dataModel.lastIntentJson,
                                    sucIntentFilterString)) {
                        Logger2.error(TAG, "sendIntentMessage: skip");
                        if (uTraceContext != null) {
                            UTrace.end(uTraceContext, CompletionType.COMPLETE);
                        }
                        return false;
                    } else {
                        DropIntentTracker dropTracker = (DropIntentTracker) this.host.trackers.get("TRACKER_DROP_INTENT");
                        if (dataCopyList.isEmpty() && dropTracker != null) {
                            dropTracker.increase();
                            if (dropTracker.isOverLimit()) {
                                Logger2.error(TAG, "sendIntentMessage: stop");
                                if (uTraceContext != null) {
                                    UTrace.end(uTraceContext, CompletionType.COMPLETE);
                                }
                                return false;
                            }
                        }
                        ArrayList<Long> intentIdList = new ArrayList<>();
                        ArrayList<String> actionName = new ArrayList<>();
                        for (PantanalIntent intent : this.dataModel.intentList) {
                            if (intent.getIntentSrc() != 3) {
                                intentIdList.add(intent.getIntentId());
                                actionName.add(intent.getAction());
                            }
                        }

                        // 判断是否需要触发种子重建
                        checkXiaobuRecommend(intentIdList);

                        SimuSceneIntentNotify.notifyUmsIntentChange(intentString);

                        UMSSendListResp msResponse = this.umsSender.send(new SendRequest(intentString, "", uTraceContext, actionName));

                        DisappearCardCallback.instance.getValue().addDisappearIntent("", dataCopyList);
                        for (PantanalIntent intent : this.dataModel.intentList) {
                            if (intent.getForceRebuildSeedling()) {
                                Logger2.info(TAG, MiscUtils.concatIntent("sendIntentMessage: reset force rebuild false: ", intent));
                                intent.setForceRebuildSeedling(false);
                            }
                            if (intent.getShouldFocus()) {
                                Logger2.info(TAG, MiscUtils.concatIntent("sendIntentMessage: reset shoud focus false: ", intent));
                                intent.setShouldFocus(false);
                            }
                        }
                        if (msResponse == null || !msResponse.isSuccess) {
                            Logger2.error(TAG, "sendIntentMessage: fail");
                            TrackUtils.reportError("sendIntentMessage: fail.", ErrorCodes.ERROR_96000010, uTraceContext, true);
                            return false;
                        } else {
                            ListFactory.printLog(4, TAG, "sendIntentMessage after filter, successfully-sent list: " + sucIntentFilterString);
                            insertDecisionIntent(intentString);

                            List<PantanalIntent> fillIntents = this.dataModel.intentList.stream().filter(new ValidityFilter(2)).collect(Collectors.toList());

                            IntentSwitchManager.getInstance().filterList(fillIntents);

                            this.dataModel.lastIntentJson = compareString;
                        }
                    }
                }
            } else {
                return false;
            }
        }

        for (String bundleKey : bundleMessageKeys) {
            if (bundle.containsKey(bundleKey)) {
                if (bundleKey.equals("msg_data_batch_intent") || bundleKey.equals("msg_data_batch_scene_intent")) {
                    ArrayList<String> list = bundle.getStringArrayList(bundleKey);
                    if (list != null) {
                        for (String str : list) {
                            SortCommonUtil.removeCachedIntent(str);
                        }
                    }
                } else {
                    String messageId = bundle.getString(bundleKey);
                    if (messageId != null) {
                        SortCommonUtil.removeCachedIntent(messageId);
                    }
                }
            }
        }

        return true;
    }

    public final void checkXiaobuRecommend(ArrayList<Long> intentIdList) {
        Logger2.info(TAG, "checkXiaobuRecommend currentIntentList:" + intentIdList + " | oldIntentList:" + this.oldIntentIds);
        if (this.oldIntentIds != null && !intentIdList.equals(this.oldIntentIds)) {
            List<Long> xiaobuScIds = xiaobuConfig.getValue().getXiaobuRecommendList();
            for (PantanalIntent intent: this.dataModel.intentList) {
                if (xiaobuScIds != null && xiaobuScIds.contains(intent.getIntentId())) {
                    intent.setForceRebuildSeedling(true);
                    Logger2.info(TAG, "checkXiaobuRecommend getForceRebuildSeedling:" + intent.getForceRebuildSeedling());
                }
            }
        }
        this.oldIntentIds = intentIdList;
    }

    public interface SendCallback {
    }

}
