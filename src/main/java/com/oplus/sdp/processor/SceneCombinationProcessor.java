/*
 * Rebuilds the scene map for the sort pipeline. Intents from the incoming scene 100000 are merged
 * into a copy of the previous scene map. The permanent scene 210000000 and the common scene
 * 240000000 are then filled with guaranteed intents, a local service intent and possibly an OS
 * introduction card. process reads dataModel.activeSceneMap and previousSceneMap, replaces both
 * when something changed, and returns that flag. isSceneChanged and hasIntentChanges compare
 * against previousSceneMap, so they must run before it is replaced.
 */
package com.oplus.sdp.processor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntent;
import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntentContent;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.intent.bean.ParamsFromUserPolicy;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.base.ums.UMSTracker;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.IntentFinder;
import com.oplus.sdp.aibrief.SceneJsonUtil;
import com.oplus.sdp.aibrief.IntentFillUtil;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.aibrief.SortSwitch;
import com.oplus.sdp.apprecommend2.GuaranteedIntentManager;
import com.oplus.sdp.apprecommend2.IntentSwitchManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.ShortcutAppDiedObserver;
import com.oplus.sdp.common.AppLogger;
import com.oplus.sdp.crypto.AppInfoUtils;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.crypto.VersionGate;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.intent7.IntentConfigManager;
import com.google.gson.Gson;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class SceneCombinationProcessor extends BaseProcessor {
    public static final int NO_FLAG = 0;
    private static final String TAG = "SortAlgorithmManager";
    private static final String GUARANTEED_TAG = TAG + ".ReorderProcessor.GuaranteedIntentManager";

    static {
        // Runs once at class load and passes the application instance that is current at that
        // moment.
        AppLogger.initialize(SdpApplication.instance);
    }

    public SceneCombinationProcessor(Context context, DataModel dataModel, SortAlgorithmManager manager) {
        super("PROCESSOR_SCENE_COMBINATION", context, dataModel, manager);
    }

    /**
     * Returns true when the subdomain switch flag was set, when SceneDropConsumer flags a change,
     * or when either built scene differs from previousSceneMap. Only then are both data model maps
     * replaced by the rebuilt map.
     */
    @Override
    public final boolean process(Bundle bundle) {
        UTraceContext uTraceContext = bundle.getParcelable("utracecontext");
        boolean subDomainSwitchStateChange = bundle.getBoolean("key_subdomain_change", false);
        LinkedHashMap<Long, PantanalScene> normalScenesMap = dataModel.activeSceneMap;
        // Scene 100000 carries the newly arrived intents. It is taken out of the active map, and
        // its intent list becomes commonSceneList.
        PantanalScene commonScene = normalScenesMap.get(100000L);
        List<PantanalIntent> commonSceneList = new ArrayList<>();
        if (commonScene != null) {
            commonSceneList = commonScene.getIntentList();
            normalScenesMap.remove(100000L);
        }
        // lastSceneMap is the map edited below and possibly published, while previousSceneMap
        // stays the comparison baseline until the end.
        LinkedHashMap<Long, PantanalScene> lastSceneMap = SceneJsonUtil.copyMap(dataModel.previousSceneMap);
        SceneJsonUtil.logScenes(TAG + ".SceneCombinationProcessor Last map is ", dataModel.previousSceneMap);
        // SceneMergeConsumer is applied to the previous scenes only when new intents arrived.
        if (!commonSceneList.isEmpty()) {
            Logger2.debug(TAG + ".SceneCombinationProcessor","new intent need add");
            dataModel.previousSceneMap.forEach(new SceneMergeConsumer());
        }
        // An AtomicReference lets SceneDropConsumer set the flag from inside its forEach callback.
        // A subdomain switch change forces true whatever the intent comparisons find.
        AtomicReference<Boolean> changedRef = new AtomicReference<>(Boolean.FALSE);
        if (subDomainSwitchStateChange) {
            changedRef.set(true);
        }
        // IntentCollector is handed lastSceneMap for each new intent, so it must run before the
        // permanent and common scenes are read from that map below.
        commonSceneList.forEach(new IntentCollector(lastSceneMap, 0));
        // A missing scene defaults to a fresh empty scene that is not yet in the map. The defaults
        // are added later through putIfAbsent.
        PantanalScene permanentScene = lastSceneMap.getOrDefault(210000000L,
                new PantanalScene(210000000L, new ArrayList<>()));
        commonScene = lastSceneMap.getOrDefault(240000000L,
                new PantanalScene(240000000L, new ArrayList<>()));
        commonScene.setCombinationStrategy(0);
        // A snapshot of common-then-permanent intents, used only to skip guaranteed candidates
        // that duplicate an intent already present.
        List<PantanalIntent> tempList = new ArrayList<>();
        tempList.addAll(commonScene.getIntentList());
        tempList.addAll(permanentScene.getIntentList());
        GuaranteedIntentManager guaranteedIntentManager = GuaranteedIntentManager.getInstance();
        HashMap subSwitchMap = SortCommonUtil.getContextAwareSwitchMap();
        HashMap reduceRecommendMap = dataModel.reduceRecommendMap;
        HashMap<String, Long> frozenMap = dataModel.frozenMap;
        HashMap removedServiceInstanceMap = dataModel.removedServiceInstanceMap;
        boolean guaranteedOn = GuaranteedIntentManager.FEATURE_DISABLED;
        Logger2.info(GUARANTEED_TAG, "getListWithSceneGuaranteedPolicy, " + " GUARANTEED_ON: " + guaranteedOn
                + " normalIntentList: " + UMSTracker.describeIntents(tempList) + " subSwitchMap: " + subSwitchMap
                + " removedServiceInstanceMap: " + removedServiceInstanceMap
                + " reduceRecommendMap: " + reduceRecommendMap);
        List<PantanalIntent> guaranteedIntentList;
        // With guaranteedOn false the list stays null. That skips both the permanent-scene merge
        // and the common-scene append below.
        if (!guaranteedOn) {
            guaranteedIntentList = null;
        } else {
            List<PantanalIntent> policyIntents = guaranteedIntentManager.getGuaranteedIntents();
            // guaranteed intents get a fixed user policy before they are filtered
            for (PantanalIntent intent : policyIntents) {
                intent.setParamsFromUserPolicy(new ParamsFromUserPolicy(new ArrayList<>(), -1, new ArrayList<>(), -1,
                        Arrays.asList(1.44E06F, 5.0F), 2, new ArrayList<>(), new ArrayList<>()));
                intent.setExpireTime(intent.syncExpireTime());
            }
            // Each candidate from IntentFillUtil.cloneIntents is tagged with the common scene id
            // before the checks, because some checks may read the scene id.
            List<PantanalIntent> candidates = new ArrayList<>(IntentFillUtil.cloneIntents(policyIntents));
            List<PantanalIntent> filteredIntents = new ArrayList<>();
            // Checks run in this order: invalid, already in tempList, dropped by subdomain switch,
            // reduce-recommend key match, reduce-recommend service match, frozen, removed service
            // instance. The first hit skips the candidate with a log naming the reason.
            for (PantanalIntent intent : candidates) {
                intent.setSceneId(240000000L);
                if (GuaranteedIntentManager.isInvalidIntent(intent)) {
                    Logger2.info(GUARANTEED_TAG, ShortcutAppDiedObserver.appendIntentId(intent,
                            ValueUtils.newStringBuilder("getListWithSceneGuaranteedPolicy, invalid ignore: ")));
                    continue;
                }
                if (GuaranteedIntentManager.isRepeatedIntent(intent, tempList)) {
                    Logger2.info(GUARANTEED_TAG, ShortcutAppDiedObserver.appendIntentId(intent,
                            ValueUtils.newStringBuilder("getListWithSceneGuaranteedPolicy, repeat ignore: ")));
                    continue;
                }
                if (IntentSwitchManager.getInstance().isIntentDrop(intent, subSwitchMap)) {
                    Logger2.info(GUARANTEED_TAG, ShortcutAppDiedObserver.appendIntentId(intent,
                            ValueUtils.newStringBuilder("getListWithSceneGuaranteedPolicy, subDomain ignore: ")));
                    continue;
                }
                if (GuaranteedIntentManager.isReduceReplaceMatched(intent, reduceRecommendMap)) {
                    Logger2.info(GUARANTEED_TAG, ShortcutAppDiedObserver.appendIntentId(intent,
                            ValueUtils.newStringBuilder(
                                    "getListWithSceneGuaranteedPolicy, reduceRecommendWithKey ignore: ")));
                    continue;
                }
                if (GuaranteedIntentManager.isIntentMatched(intent, reduceRecommendMap)) {
                    Logger2.info(GUARANTEED_TAG, ShortcutAppDiedObserver.appendIntentId(intent,
                            ValueUtils.newStringBuilder(
                                    "getListWithSceneGuaranteedPolicy, reduceRecommendWithService ignore: ")));
                    continue;
                }
                if (GuaranteedIntentManager.isIntentFrozen(intent, frozenMap)) {
                    Logger2.info(GUARANTEED_TAG, ShortcutAppDiedObserver.appendIntentId(intent,
                            ValueUtils.newStringBuilder("getListWithSceneGuaranteedPolicy, frozen ignore: ")));
                    continue;
                }
                if (SortCommonUtil.isServiceInstanceRemoved(SortCommonUtil.serviceInstanceKey(intent),
                        removedServiceInstanceMap)) {
                    Logger2.info(GUARANTEED_TAG, ShortcutAppDiedObserver.appendIntentId(intent,
                            ValueUtils.newStringBuilder(
                                    "getListWithSceneGuaranteedPolicy, serviceInstanceRemoved ignore:")));
                    continue;
                }
                filteredIntents.add(intent);
                Logger2.info(GUARANTEED_TAG, ShortcutAppDiedObserver.appendIntentId(intent,
                        ValueUtils.newStringBuilder("getListWithSceneGuaranteedPolicy, add: ")));
            }
            // A second pass re-checks reduce-recommend and frozen state, and reports a tracked
            // error for each drop. Survivors get the common scene id and a scene score from the
            // cloud scene config.
            List<PantanalIntent> resultList = new ArrayList<>();
            for (PantanalIntent intent : filteredIntents) {
                if (GuaranteedIntentManager.isIntentMatched(intent, reduceRecommendMap)) {
                    Logger2.info(GUARANTEED_TAG, ShortcutAppDiedObserver.appendIntentId(intent,
                            ValueUtils.newStringBuilder(
                                    "getListWithSceneGuaranteedPolicy, reduceRecommendWithService ignore: ")));
                    TrackUtils.reportError("DROP_GUARANTEED_REDUCE_RECOMMEND",
                            ErrorCodes.DROP_GUARANTEED_REDUCE_RECOMMEND, uTraceContext, true);
                    continue;
                }
                if (GuaranteedIntentManager.isIntentFrozen(intent, frozenMap)) {
                    Logger2.info(GUARANTEED_TAG, ShortcutAppDiedObserver.appendIntentId(intent,
                            ValueUtils.newStringBuilder(
                                    "getListWithSceneGuaranteedPolicy, deleteIntentByFrozenWithService ignore: ")));
                    TrackUtils.reportError("DROP_INTENT_FROZEN", ErrorCodes.DROP_INTENT_FROZEN, uTraceContext, true);
                    continue;
                }
                if (intent == null) {
                    Logger2.info(GUARANTEED_TAG, "getListWithSceneGuaranteedPolicy, intent is null");
                    continue;
                }
                intent.setSceneId(240000000L);
                CloudSceneIntent cloudSceneIntent = IntentConfigManager.Companion.getInstance()
                        .getSceneIntent(intent.getIntentId(), intent.getPolicyName());
                if (cloudSceneIntent != null) {
                    List<CloudSceneIntentContent> sceneList = cloudSceneIntent.getSceneList();
                    if (sceneList != null) {
                        for (CloudSceneIntentContent content : sceneList) {
                            // When several scene-list entries match scene 240000000, the last
                            // one's score is kept.
                            if (content.getSceneId() == intent.getSceneId().longValue()) {
                                intent.setSceneScore(content.getSceneScore());
                            }
                        }
                    }
                }
                // Intent 13151001 is marked through setCannotReduceRecommend before it joins the
                // result.
                if (intent.getIntentId() == 13151001L) {
                    intent.setCannotReduceRecommend(true);
                }
                resultList.add(intent);
            }
            Logger2.info(GUARANTEED_TAG,
                    ShortcutAppDiedObserver.concat("getListWithSceneGuaranteedPolicy, resultList=", resultList));
            guaranteedIntentList = resultList;
        }
        // The permanent scene gets the special intents only when the guaranteed list is non-empty.
        // Otherwise it keeps its existing intents.
        if (guaranteedIntentList != null && !guaranteedIntentList.isEmpty()) {

            List<PantanalIntent> permanentTemp = permanentScene.getIntentList();
            boolean hasGuaranteedIntent = false;
            boolean hasLocalService = false;
            long intentId;
            // The local service id depends on SortSwitch and restricted mode: 13131007 when
            // sorting is enabled in restricted mode, 13131001 when enabled otherwise, 13131006
            // when disabled. The removal below repeats this choice, and the two must stay in sync.
            if (SortSwitch.isEnabled() ) {
                intentId = ContextHolder.isRestrictedMode() ? 13131007L : 13131001L;
            } else {
                intentId = 13131006L;
            }
            // Positions are reset: 13151001 goes to position 1 and every other intent to position
            // 0. The flags record whether 13151001 and the local service are already present.
            for (PantanalIntent intent : permanentTemp) {
                if (intent.getIntentId() == 13151001L) {
                    hasGuaranteedIntent = true;
                    intent.setIntentPosition(1);
                } else if (intent.getIntentId() == intentId) {
                    intent.setIntentPosition(0);
                    hasLocalService = true;
                } else {
                    intent.setIntentPosition(0);
                }
            }
            
            // Both special intents are removed from guaranteedIntentList here. They therefore
            // never reach the common-scene append further down, even when they are not added to
            // the permanent scene.
            PantanalIntent guaranteedIntent = removeIntentById(guaranteedIntentList, 13151001L);
            PantanalIntent localService;
            if (SortSwitch.isEnabled()) {
                if (ContextHolder.isRestrictedMode()) {
                    localService = removeIntentById(guaranteedIntentList, 13131007L);
                } else {
                    localService = removeIntentById(guaranteedIntentList, 13131001L);
                }
            } else {
                localService = removeIntentById(guaranteedIntentList, 13131006L);
            }

            // 13151001 is added to the permanent scene only when it is absent outside restricted
            // mode, and removed when it is present in restricted mode. When it is present outside
            // restricted mode, or absent in it, nothing changes.
            if (guaranteedIntent != null) {
                if (!hasGuaranteedIntent && !ContextHolder.isRestrictedMode()) {
                    guaranteedIntent.setSceneId(permanentScene.getSceneId());

                    guaranteedIntent.setIntentPosition(1);
                    permanentTemp.add(guaranteedIntent);
                } else if (hasGuaranteedIntent && ContextHolder.isRestrictedMode()) {
                    removeIntentById(permanentTemp, 13151001L);
                }
            }

            // The local service intent is added at position 0 only when the permanent scene lacks
            // one.
            if (!hasLocalService && localService != null) {
                localService.setSceneId(permanentScene.getSceneId());
                localService.setIntentPosition(0);
                permanentTemp.add(localService);
            }
        } else {
            Logger2.warn(TAG + ".SceneCombinationProcessor", "sceneGuaranteedList is null or empty");
        }
        ContextHolder.checkMode();
        // When the permanent scene came from the map, getOrDefault returned that same object, so
        // the edits above are already visible and putIfAbsent changes nothing. A new default scene
        // is inserted here.
        lastSceneMap.putIfAbsent(permanentScene.getSceneId(), permanentScene);
        List<PantanalIntent> initTemp = permanentScene.getIntentList();
        // When the software-confidential property is set, any existing card 14150002 is removed
        // from the permanent scene and no new card is built.
        boolean softwareConfidential = AppInfoUtils.getBooleanProperty("ro.version.softwareconfidential");
        Logger2.info(TAG + ".SceneCombinationProcessor",
                ValueUtils.concatBoolean("softwareConfidential = ", softwareConfidential));
        if (softwareConfidential) {
            //不推送欢迎卡片
            removeIntentById(initTemp, 14150002L);
        } else {
            boolean firstUseOS = PreferenceUtils.getBoolean2(SdpApplication.instance, "os_introduction_flag", true);

            long lastPushPackageTime = PreferenceUtils.getLong2(SdpApplication.instance,
                    "major_os_version_upgrade_time", 0L);
            int androidSdkVersionForSP = PreferenceUtils.getInt2(SdpApplication.instance, -1, "android_sdk_version");
            int androidSdkVersion = AppInfoUtils.getIntProperty( -1, "ro.build.version.sdk");
            Logger2.info(TAG + ".SceneCombinationProcessor", "firstLaunch = " + firstUseOS
                    + ", app Feature = " + AppLogger.getAppFeature(SdpApplication.instance) + ", osUpgradeTime = "
                    + lastPushPackageTime + ", androidSdkVersionForSP = "
                    + androidSdkVersionForSP + ", androidSdkVersion = " + androidSdkVersion);
            boolean osUpgraded = false;
            // An upgrade is detected when this is not the first use and either no upgrade time is
            // stored or the stored SDK level differs from the current one. Both values are then
            // saved, so the next run sees no upgrade. Example: stored 33 and current 34 give
            // osUpgraded true and store 34.
            if (!firstUseOS) {
                if (lastPushPackageTime != 0 && androidSdkVersion == androidSdkVersionForSP) {
                    osUpgraded = false;
                } else {
                    long now = System.currentTimeMillis();
                    PreferenceUtils.putLong2(SdpApplication.instance,
                            "major_os_version_upgrade_time", now);
                    PreferenceUtils.putInt2(SdpApplication.instance, androidSdkVersion, "android_sdk_version");
                    osUpgraded = true;
                }
            } else {
                // On first use the baseline time and SDK level are recorded without setting
                // osUpgraded, because the first-use flag alone qualifies for the card.
                PreferenceUtils.putLong2(SdpApplication.instance,
                        "major_os_version_upgrade_time", System.currentTimeMillis());
                PreferenceUtils.putInt2(SdpApplication.instance, androidSdkVersion, "android_sdk_version");
            }
            // Besides first use or an upgrade, the card needs non-restricted mode and the
            // VersionGate.isAtLeastV15_0_2 check to pass.
            if ((firstUseOS || osUpgraded)
                    && !ContextHolder.isRestrictedMode() && VersionGate.isAtLeastV15_0_2()) {
                ArrayList<PantanalIntent> osIntroduceIntentArrayList = new ArrayList<>();
                String brand = AppInfoUtils.getStringProperty("ro.product.brand");
                String model = AppInfoUtils.getStringProperty("ro.product.model");
                // A null brand, or the single brand named in this check (compared
                // case-insensitively), skips the card entirely.
                if (brand != null && !"realme".equalsIgnoreCase(brand)) {
                    PantanalIntent intent = new PantanalIntent(14150002L, "NEW_DEVICE", 0);
                    HashMap<String, String> contentMap = new HashMap<>();
                    boolean pageMissing = false;
                    // The page id comes from one of three sources. On the atLeastV16 gate it is
                    // the app feature name, and the card is skipped when that is empty. Otherwise
                    // the two listed models get a fixed page, and any other model gets a page from
                    // the release property, e.g. release 14 gives pages/indexOS14.
                    if (VersionGate.atLeastV16.getValue()) {
                        String pageName = AppLogger.getAppFeature(SdpApplication.instance);
                        if (TextUtils.isEmpty(pageName)) {
                            // without a page the introduction card is not pushed
                            pageMissing = true;
                        } else {
                            contentMap.put("pageId", "pages/" + pageName);
                        }
                    } else if ("PKH110".equalsIgnoreCase(model)
                            || "PKH120".equalsIgnoreCase(model)) {
                        contentMap.put("pageId", "pages/indexOS15_Petrel");
                    } else {
                        contentMap.put("pageId", "pages/indexOS"
                                + AppInfoUtils.getStringProperty("ro.build.version.release"));
                    }
                    // The first-use flag is cleared only when a card is actually added. A skipped
                    // first-use card is tried again on later runs, while a skipped upgrade card is
                    // not, because the upgrade time is already stored.
                    if (!pageMissing) {
                        intent.setCardOptions(new Gson().toJson(contentMap));
                        intent.setSceneId(210000000L);
                        intent.setShouldFocus(true);
                        intent.setIntentPosition(0);
                        osIntroduceIntentArrayList.add(intent);
                        initTemp.addAll(osIntroduceIntentArrayList);
                        PreferenceUtils.putBoolean2(SdpApplication.instance, "os_introduction_flag", false);
                    }
                }
            }
        }
        // Every permanent intent is re-tagged with 210000000 whatever scene id it carried,
        // including cards and intents added above.
        assignSceneId(permanentScene.getIntentList(), 210000000L);
        // Fewer than two permanent intents is only reported as an error, and processing continues.
        if (permanentScene.getIntentList().size() < 2) {
            Logger2.warn(TAG + ".SceneCombinationProcessor", "permanentScene size Less than 2");
            TrackUtils.reportError("permanentScene size Less than standard",
                    ErrorCodes.ERROR_96000017, uTraceContext, true);
        }
        List<PantanalIntent> commonList = commonScene.getIntentList();
        // Remaining guaranteed intents are appended to the common list unless an intent with the
        // same id is already there. Policy is ignored in this match. Example: common ids [5] and
        // guaranteed ids [5, 7] give [5, 7]. A new list is built and then set on the scene.
        if (guaranteedIntentList != null && !guaranteedIntentList.isEmpty()) {
            List<PantanalIntent> list = new ArrayList<>();
            list.addAll(commonList);
            for (PantanalIntent pantanalIntent : guaranteedIntentList) {
                Long intentId = pantanalIntent.getIntentId();
                PantanalIntent pantanalIntentTemp = null;
                if (commonList != null) {
                    for (PantanalIntent pantanalIntentForeach : commonList) {
                        if (pantanalIntentForeach.getIntentId() == intentId.longValue()) {
                            pantanalIntentTemp = pantanalIntentForeach;
                            break;
                        }
                    }
                }
                if (pantanalIntentTemp == null) {
                    list.add(pantanalIntent);
                }
            }
            commonList = list;
        }
        commonScene.setIntentList(commonList);
        lastSceneMap.putIfAbsent(commonScene.getSceneId(), commonScene);
        SceneJsonUtil.logScenes(TAG + ".SceneCombinationProcessor current map before drop is ", lastSceneMap);
        // Scenes are checked for dropping only when new intents arrived. SceneDropConsumer gets
        // previousSceneMap and changedRef and may set the flag.
        if (!commonSceneList.isEmpty()) {
            lastSceneMap.forEach(new SceneDropConsumer(this, dataModel.previousSceneMap, changedRef));
        }
        commonScene.setStatus(2);
        assignSceneId(commonScene.getIntentList(), 240000000L);
        SceneJsonUtil.logScenes(TAG + ".SceneCombinationProcessor current map is ", lastSceneMap);
        // Short-circuit evaluation skips comparing the scenes once the flag is already true, and
        // skips the permanent scene when the common scene changed. A skipped comparison also skips
        // the status reset that hasIntentChanges applies to new intents.
        changedRef.set(changedRef.get() || isSceneChanged(commonScene) || isSceneChanged(permanentScene));
        // An empty common scene is only reported, and it is still published when the flag is set.
        if (commonScene.getIntentList().isEmpty()) {
            TrackUtils.reportError("commonScene is null or empty.",
                    ErrorCodes.ERROR_96000017, uTraceContext, true);
        }
        if (changedRef.get()) {
            Logger2.info(TAG + ".SceneCombinationProcessor", "Scene intent has changed");
            // After this, both maps refer to the same lastSceneMap object, so the next call's
            // baseline is this call's output.
            dataModel.previousSceneMap = lastSceneMap;
            dataModel.activeSceneMap = lastSceneMap;
        }
        return changedRef.get();
    }

    /**
     * A scene missing from previousSceneMap, or with a different intent count, counts as changed
     * without comparing intents. Equal sizes fall through to hasIntentChanges, with the current
     * list as source.
     */
    public final boolean isSceneChanged(PantanalScene scene) {
        PantanalScene lastScene = dataModel.previousSceneMap.get(scene.getSceneId());
        if (lastScene == null || lastScene.getIntentList().size() != scene.getIntentList().size()) {
            return true;
        } else {
            boolean intentListChanged = hasIntentChanges(scene.getIntentList(), lastScene.getIntentList());
            Logger2.info(TAG + ".SceneCombinationProcessor", "Is common scene" + scene.getSceneId()
                    + " change " + intentListChanged);
            return intentListChanged;
        }
    }

    /**
     * Overwrites each intent's scene id in place, so every intent in a published scene carries
     * that scene's id.
     */
    public static void assignSceneId(List<PantanalIntent> intentList, Long sceneId) {
        if (intentList != null && !intentList.isEmpty()) {
            for (PantanalIntent intent : intentList) {
                intent.setSceneId(sceneId);
            }
        }
    }

    /**
     * Removes and returns only the first intent whose id equals intentId, comparing unboxed long
     * values. Later duplicates stay in the list. A null list or no match returns null, and a null
     * intentId throws on unboxing once the list has an element.
     */
    public static PantanalIntent removeIntentById(List<PantanalIntent> intentList, Long intentId) {
        if (intentList == null) {
            return null;
        }
        Iterator<PantanalIntent> iterator = intentList.iterator();
        while (iterator.hasNext()) {
            PantanalIntent intent = iterator.next();
            if (intent.getIntentId() == intentId.longValue()) {
                iterator.remove();
                return intent;
            }
        }
        return null;
    }

    /**
     * Reports a change when any source intent has status 1, or when any other source intent has no
     * match in target as found by IntentFinder. Unmatched intents are set to status 0 as a side
     * effect. The check only looks from source to target, so isSceneChanged's size check is what
     * catches a pure removal.
     */
    public static boolean hasIntentChanges(List<PantanalIntent> source, List<PantanalIntent> target) {
        List<PantanalIntent> newIntents = new ArrayList<>();
        boolean changed = false;
        for (PantanalIntent intent : source) {
            long intentId = intent.getIntentId();
            String policyName = intent.getPolicyName();
            long timestamp = intent.getCreateTime();
            String serviceInstanceId = intent.getServiceInstanceId();
            String serviceId = intent.getServiceId();
            // Status 1 counts as changed without any lookup, and such intents keep their status.
            if (intent.getStatus() == 1) {
                Logger2.debug(TAG + ".SceneCombinationProcessor", "update intent " + intentId + " with policy "
                        + policyName + " and current timestamp " + timestamp);
                changed = true;
            } else {
                PantanalIntent matchingIntent = IntentFinder.findMatchingIntent(serviceId, serviceInstanceId,
                        intentId, policyName, timestamp, target);
                if (matchingIntent == null) {
                    Logger2.debug(TAG + ".SceneCombinationProcessor", "new intent " + intentId + " with policy "
                            + policyName + " and current timestamp " + timestamp);
                    newIntents.add(intent);
                    intent.setStatus(0);
                }
            }
        }
        return newIntents.size() > 0 || changed;
    }
}
