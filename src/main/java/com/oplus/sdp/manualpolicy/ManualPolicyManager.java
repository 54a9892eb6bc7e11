/*
 * Turns manual-policy facts into ManualPolicy objects and applies them to cached cloud intents and
 * scene intents. A fact is decoded from JSON in one of two formats, and its policy array is parsed
 * by parsePolicy. The policy's limits become ParamsFromUserPolicy score lists, which are set on
 * the matching CloudIntent together with the clamped default score and the drop-repeat keys. After
 * an intent is updated, saveManualPolicy attaches the policy's scenes to the intent's
 * CloudSceneIntent, clones the group's default scene for manual ids that are not yet configured,
 * and fires scene entry events. The manager is a singleton registered as an intent-config
 * listener, and every config update posts a reload task. Shared state lives in
 * IntentConfigManager's intent cache and scene-intent map, in SceneConfigManager's scene map, and
 * in two flags.
 */
package com.oplus.sdp.manualpolicy;

import android.text.TextUtils;
import android.util.ArraySet;
import android.util.LruCache;

import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntent;
import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntentConfig;
import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntent;
import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntentContent;
import com.oplus.contextaware.base.pantanal.intent.bean.ParamsFromUserPolicy;
import com.oplus.contextaware.base.pantanal.scene.bean.CloudScene;
import com.oplus.metis.v2.manual.ManualRule;
import com.oplus.metis.v2.scene.SceneEventNotifier;
import com.oplus.metis.v2.thirdparty.manual.ManualValue;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.DispatchTask;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.entity.Fact;
import com.oplus.sdp.intent7.IntentConfigManager;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.rules.PolicyPredicate;
import com.oplus.sdp.scene.SceneConfigManager;
import com.oplus.sdp.tasks.PolicyConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;

public final class ManualPolicyManager implements IntentConfigManager.ConfigListener {
    /**
     * Set the first time scene 250000000 is added in saveManualPolicy, so that scene's onEntry
     * event fires at most once for this manager. This class never clears it.
     */
    public boolean defaultSceneEntered = false;
    /**
     * Same once-only guard, for scene 260000000.
     */
    public boolean l0DefaultSceneEntered = false;
    public LruCache<Long, String> nameCache = new LruCache<>(5);

    /**
     * Holder idiom: the JVM initializes this nested class on its first access, so the singleton is
     * built on the first getInstance call or the first reference to instance.
     */
    public static final class InstanceHolder {
        public static final ManualPolicyManager instance = new ManualPolicyManager();
    }

    public ManualPolicyManager() {
        // Registering in the constructor means every config update calls onIntentConfigUpdated on
        // this instance.
        IntentConfigManager.Companion.getInstance().addListener(this);
    }

    @Override
    public final void onIntentConfigUpdated(CloudIntentConfig cloudIntentConfig) {
        SceneUtils.queryMetisInt("ManualPolicyManager",
                ValueUtils.newStringBuilder("onConfigUpdate Version ").append(cloudIntentConfig.getVersion()).toString());
        // The refresh goes through the singleton rather than this, so the reload always targets
        // the shared instance.
        InstanceHolder.instance.refreshPolicies();
    }

    public static boolean isManualSceneId(long sceneId) {
        // Integer division truncates to the group of ten million. For example, 251234567 /
        // 10000000 = 25, and 25 * 10000000 = 250000000, so exactly the ids from 250000000 to
        // 269999999 count as manual.
        long sceneGroup = (sceneId / 10000000) * 10000000;
        SceneUtils.queryMetisValue("ManualPolicyManager", ValueUtils.concatLong("isManualSceneId:", sceneGroup));
        if (250000000 == sceneGroup || 260000000 == sceneGroup) {
            return true;
        }
        return false;
    }

    public static ManualPolicy covertToPolicy(Fact fact) {
        try {
            // Old format: the string form of ManualValue.obj is the policy array itself. Any
            // failure while decoding is logged and yields null.
            ManualValue manualValue = (ManualValue) CloseUtils.fromJson(fact.value, ManualValue.class);
            SceneUtils.queryMetisValue("ManualPolicyManager", "covertToPolicy:" + manualValue);
            if (manualValue != null) {
                return parsePolicy(manualValue.obj.toString());
            }
            return null;
        } catch (Exception e) {
            SceneUtils.updateMetisValue("ManualPolicyManager", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static ManualPolicy covertToNewPolicy(Fact fact) {
        try {
            ManualValue manualValue = (ManualValue) CloseUtils.fromJson(fact.value, ManualValue.class);
            SceneUtils.queryMetisValue("ManualPolicyManager", "covertToNewPolicy ManualValue:" + manualValue);
            if (manualValue == null || manualValue.obj == null) {
                return null;
            }
            // New format: obj is a ManualRule JSON, and its p field holds the policy array string.
            // A missing subject, a missing rule or an empty p rejects the fact.
            ManualRule manualRule = (ManualRule) CloseUtils.fromJson(manualValue.obj.toString(), ManualRule.class);
            if (fact.subject == null || manualRule == null || TextUtils.isEmpty(manualRule.p)) {
                SceneUtils.updateMetisValue("ManualPolicyManager", "covertToNewPolicy invalid value");
                return null;
            }
            return parsePolicy(manualRule.p);
        } catch (Exception e) {
            SceneUtils.updateMetisValue("ManualPolicyManager", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Policy layout: [intentId, policyName, rightLimit, leftLimit, centerLimit, defaultScore,
     * dropRepeatKeys?, [[sceneId, side]...]?, [[sceneId, name]...]?]
     */
    public static ManualPolicy parsePolicy(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // Elements 0 to 5 are read with get, which throws when the index is past the end.
                // An array shorter than six elements therefore reaches the catch and returns null.
                JSONArray jsonArray = new JSONArray(str);
                SceneUtils.queryMetisValue("ManualPolicyManager", "jsonArray:" + jsonArray);
                ManualPolicy manualPolicy = new ManualPolicy();
                if (jsonArray.get(0) != null) {
                    // The id must arrive as an Integer. Any other type throws ClassCastException,
                    // and the whole policy is dropped through the catch.
                    manualPolicy.intentId = (long) ((Integer) jsonArray.get(0)).intValue();
                    if (jsonArray.get(1) != null) {
                        manualPolicy.policyName = (String) jsonArray.get(1);
                        if (jsonArray.get(2) != null) {
                            manualPolicy.rightLimit = (Integer) jsonArray.get(2);
                        }
                        if (jsonArray.get(3) != null) {
                            manualPolicy.leftLimit = (Integer) jsonArray.get(3);
                        }
                        if (jsonArray.get(4) != null) {
                            manualPolicy.centerLimit = (Integer) jsonArray.get(4);
                        }
                        if (jsonArray.get(5) != null) {
                            // The score must arrive as a Double: 7.5 becomes 7.5f. A value of any
                            // other type throws, and the policy is dropped.
                            manualPolicy.defaultScore = ((Double) jsonArray.get(5)).floatValue();
                        }
                        // Elements 6 to 8 are optional and are only read when the array is long
                        // enough. Each nested value is reparsed from its toString into its own
                        // JSONArray. For example, [3,4] here gives the Long keys 3 and 4.
                        if (jsonArray.length() >= 7 && jsonArray.get(6) != null) {
                            JSONArray keyArray = new JSONArray(jsonArray.get(6).toString());
                            for (int i = 0; i < keyArray.length(); i++) {
                                manualPolicy.dropRepeatKeyList.add(Long.valueOf((long) ((Integer) keyArray.get(i)).intValue()));
                            }
                        }
                        if (jsonArray.length() >= 8 && jsonArray.get(7) != null) {
                            // Each entry is [sceneId, side]. For example, [251000001, 0] maps
                            // 251000001L to 0. A repeated scene id keeps the last side, because
                            // HashMap put replaces the earlier value.
                            JSONArray sceneArray = new JSONArray(jsonArray.get(7).toString());
                            for (int i = 0; i < sceneArray.length(); i++) {
                                JSONArray entry = new JSONArray(sceneArray.get(i).toString());
                                manualPolicy.sceneIds.put((long) ((Integer) entry.get(0)).intValue(),
                                        ((Integer) entry.get(1)).intValue());
                            }
                        }
                        if (jsonArray.length() >= 9 && jsonArray.get(8) != null) {
                            // [sceneId, name] pairs fill sceneNames, and the last name wins for a
                            // repeated id.
                            JSONArray nameArray = new JSONArray(jsonArray.get(8).toString());
                            for (int i = 0; i < nameArray.length(); i++) {
                                JSONArray entry = new JSONArray(nameArray.get(i).toString());
                                manualPolicy.sceneNames.put((long) ((Integer) entry.get(0)).intValue(), (String) entry.get(1));
                            }
                        }
                        return manualPolicy;
                    }
                    SceneUtils.updateMetisValue("ManualPolicyManager", "policy is null");
                    return null;
                }
                SceneUtils.updateMetisValue("ManualPolicyManager", "intentId is null");
                return null;
            }
            SceneUtils.updateMetisValue("ManualPolicyManager", "covertToPolicy Invalid value:");
        } catch (Exception e) {
            SceneUtils.updateMetisValue("ManualPolicyManager", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public static ManualPolicyManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A manual policy was withdrawn: the operation intent it changed leaves the cache, so the next
     * read takes the intent as configured, without the policy.
     */
    public static void cancelPolicy(long intentId, String policyName) {
        SceneUtils.queryMetisValue("ManualPolicyManager", "cancelPolicy:" + intentId + " " + policyName);
        deleteOperationIntent(intentId, policyName);
    }

    public static void deleteOperationIntent(long intentId, String policyName) {
        IntentConfigManager intentConfigManager = IntentConfigManager.Companion.getInstance();
        Logger2.d("PantanalIntentManager", "delete operation intentId " + intentId + " , policyName " + policyName);
        // remove returns null when nothing is cached under the key. That case is only logged, and
        // no exception is raised.
        if (intentConfigManager.intentCache.remove(IntentConfigManager.buildIntentKey(intentId, policyName)) == null) {
            Logger2.e("PantanalIntentManager", "delete operation fail");
        }
    }

    public final void refreshPolicies() {
        // Nothing is reloaded here. The method only posts a DispatchTask carrying this manager and
        // the code 13 to EventHubBus, and whoever handles that task does the reload.
        EventHubBus.INSTANCE.post(new DispatchTask(this, 13));
    }

    /**
     * isNewApi selects the ManualRule format and isIntelligence is passed on. Scene ids are
     * collected for every parsed policy, even one that updates no intent.
     */
    public final void reloadPolicy(Fact[] factArr, ArraySet<Long> arraySet, boolean isNewApi, boolean isIntelligence) {
        SceneUtils.queryMetisValue("ManualPolicyManager", "reloadPolicy");
        for (Fact fact : factArr) {
            ManualPolicy manualPolicy = isNewApi ? covertToNewPolicy(fact) : covertToPolicy(fact);
            if (manualPolicy != null) {
                if (manualPolicy.sceneIds != null && manualPolicy.sceneIds.size() > 0) {
                    arraySet.addAll(manualPolicy.sceneIds.keySet());
                }
                SceneUtils.queryMetisValue("ManualPolicyManager",
                        ValueUtils.newStringBuilder("saveManualPolicy:").append(manualPolicy.policyName).toString());
                IntentConfigManager intentConfigManager = IntentConfigManager.Companion.getInstance();
                // The params depend only on the three limits, so building them before the score
                // clamp does not change the result.
                ParamsFromUserPolicy paramsFromUserPolicy = toParamsFromUserPolicy(manualPolicy);
                // Clamp: 0 or 150 become 5.0, and 100 stays. The write goes back into the policy,
                // so saveManualPolicy later sees the clamped value.
                if (manualPolicy.defaultScore <= 0.0f || manualPolicy.defaultScore > 100.0f) {
                    manualPolicy.defaultScore = 5.0f;
                }
                long intentId = manualPolicy.intentId;
                String policyName = manualPolicy.policyName;
                float defaultScore = manualPolicy.defaultScore;
                ArrayList dropRepeatKeyList = manualPolicy.dropRepeatKeyList;
                Logger2.d("PantanalIntentManager", "replace operation intentId " + intentId + " , policyName " + policyName);
                boolean updated = false;
                // Only operation intents are updated. For any other intent, updated stays false
                // and the policy's scenes are not saved.
                if (IntentConfigManager.isOperationIntent(intentId, policyName)) {
                    Map<String, CloudIntent> snapshot = intentConfigManager.intentCache.snapshot();
                    String key = IntentConfigManager.buildIntentKey(intentId, policyName);
                    // A key absent from the cache is skipped: nothing is inserted for it, and the
                    // policy is not saved.
                    if (!snapshot.containsKey(key)) {
                        Logger2.d("PantanalIntentManager",
                                "replaceOperationIntent, intent is not in cache, skip update operation policy");
                    } else {
                        CloudIntent cloudIntent = intentConfigManager.intentCache.get(key);
                        // The cached intent must carry the same id and name as the policy. On a
                        // mismatch the entry is evicted and updated stays false, so the next read
                        // rebuilds it from config.
                        if (cloudIntent.getIntentId() == intentId && Objects.equals(cloudIntent.getPolicyName(), policyName)) {
                            cloudIntent.setParamsFromUserPolicy(paramsFromUserPolicy);
                            cloudIntent.setDefaultScore(defaultScore);
                            cloudIntent.setDropRepeatKeyList(dropRepeatKeyList);
                            Logger2.d("PantanalIntentManager",
                                    "operation update intentId " + intentId + " , policy " + paramsFromUserPolicy);
                            updated = true;
                        } else {
                            Logger2.d("PantanalIntentManager",
                                    ValueUtils.newStringBuilder("replaceOperationIntent, cache is not match, remove cache, cacheIntent= ")
                                            .append(cloudIntent.getIntentId()).append('-').append(cloudIntent.getPolicyName()).toString());
                            intentConfigManager.intentCache.remove(key);
                        }
                    }
                }
                // Scenes are saved only after a cached intent was actually changed, which keeps
                // scene intents in step with the intent cache.
                if (updated) {
                    saveManualPolicy(manualPolicy, isNewApi, isIntelligence);
                }
            }
        }
    }

    /**
     * Stops at the first fact whose policy matches the intent's id and name, and later facts are
     * not examined. A false result means no fact matched, and the intent is left untouched.
     */
    public final boolean applyPolicyToIntent(CloudIntent cloudIntent, Fact[] factArr, boolean isNewApi, boolean isIntelligence) {
        for (Fact fact : factArr) {
            ManualPolicy manualPolicy = isNewApi ? covertToNewPolicy(fact) : covertToPolicy(fact);
            if (manualPolicy != null && manualPolicy.intentId == cloudIntent.getIntentId() && manualPolicy.policyName.equals(cloudIntent.getPolicyName())) {
                ParamsFromUserPolicy paramsFromUserPolicy = toParamsFromUserPolicy(manualPolicy);
                if (manualPolicy.defaultScore <= 0.0f || manualPolicy.defaultScore > 100.0f) {
                    manualPolicy.defaultScore = 5.0f;
                }
                cloudIntent.setParamsFromUserPolicy(paramsFromUserPolicy);
                cloudIntent.setDefaultScore(manualPolicy.defaultScore);
                cloudIntent.setDropRepeatKeyList(manualPolicy.dropRepeatKeyList);
                // Unlike reloadPolicy, this saves the scenes without consulting the intent cache.
                saveManualPolicy(manualPolicy, Boolean.valueOf(isNewApi), Boolean.valueOf(isIntelligence));
                return true;
            }
        }
        return false;
    }

    public static ParamsFromUserPolicy toParamsFromUserPolicy(ManualPolicy manualPolicy) {
        // For example, rightLimit 3 gives [3.0, 5.0] with mode 2. leftLimit 3 gives [3.0] with
        // mode 1, and leftLimit 0 gives [-1.0] with mode -1. centerLimit 0 gives [-1.0] with mode
        // -1. The last two lists are always [-1.0].
        return new ParamsFromUserPolicy(buildScoreList((float) manualPolicy.rightLimit, false), manualPolicy.rightLimit > 0 ? 2 : -1, buildScoreList((float) manualPolicy.leftLimit, true), manualPolicy.leftLimit <= 0 ? manualPolicy.leftLimit > 0 ? 2 : -1 : 1, buildScoreList((float) manualPolicy.centerLimit, false), manualPolicy.centerLimit > 0 ? 2 : -1, buildScoreList(-1.0f, false), buildScoreList(-1.0f, false));
    }

    /**
     * limit <= 0 gives [-1.0]. Otherwise the list is [limit], with 5.0 appended unless skipDefaultScore is true.
     */
    public static ArrayList buildScoreList(float limit, boolean skipDefaultScore) {
        ArrayList arrayList = new ArrayList();
        if (limit <= 0.0f) {
            arrayList.add(Float.valueOf(-1.0f));
            return arrayList;
        }
        arrayList.add(Float.valueOf(limit));
        if (!skipDefaultScore) {
            arrayList.add(Float.valueOf(5.0f));
        }
        return arrayList;
    }

    public final void saveManualPolicy(ManualPolicy manualPolicy, Boolean isNewApi, Boolean isIntelligence) {
        // The whole method is a no-op unless group-card scenes are supported.
        if (!SortCommonUtil.isSupportGroupCardScene()) {
            return;
        }
        SceneUtils.queryMetisValue("ManualPolicyManager",
                ValueUtils.newStringBuilder("saveManualPolicy policy.sceneIds:").append(manualPolicy.sceneIds).toString());
        HashMap sceneIds = manualPolicy.sceneIds;
        if (sceneIds != null && sceneIds.size() > 0) {
            IntentConfigManager intentConfigManager = IntentConfigManager.Companion.getInstance();
            SceneConfigManager sceneConfigManager = SceneConfigManager.lazyInstance.getValue();
            CloudSceneIntent cloudSceneIntent = intentConfigManager.getSceneIntent(manualPolicy.intentId, manualPolicy.policyName);
            if (cloudSceneIntent != null) {
                // An existing scene intent first has its current list passed through
                // PolicyPredicate and then PolicyConsumer with this policy. New contents are
                // appended afterwards.
                if (cloudSceneIntent.getSceneList() != null) {
                    cloudSceneIntent.getSceneList().stream().filter(new PolicyPredicate(manualPolicy, 1))
                            .forEach(new PolicyConsumer(manualPolicy, 2));
                }
            } else {
                SceneUtils.queryMetisValue("ManualPolicyManager",
                        ValueUtils.newStringBuilder("saveManualPolicy addSceneIntent:").append(manualPolicy.policyName).toString());
                // A new scene intent starts with an empty list. It is registered under the
                // scene-intent key so that later getSceneIntent calls find it.
                cloudSceneIntent = new CloudSceneIntent(manualPolicy.intentId, manualPolicy.policyName, 2, new ArrayList<>());
                long intentId = manualPolicy.intentId;
                String policyName = manualPolicy.policyName;
                intentConfigManager.sceneIntentMap.put(IntentConfigManager.buildSceneIntentKey(intentId, policyName), cloudSceneIntent);
            }
            if (manualPolicy.sceneIds.size() > 0) {
                for (Long sceneId : (Set<Long>) manualPolicy.sceneIds.keySet()) {
                    // A configured scene's content uses that scene's own score. Side 0 becomes
                    // "left", and any other value becomes "right".
                    CloudScene cloudScene = sceneConfigManager.getScene(sceneId);
                    if (cloudScene != null) {
                        SceneUtils.queryMetisValue("ManualPolicyManager", "saveManualPolicy add scene:" + sceneId);
                        cloudSceneIntent.getSceneList()
                                .add(new CloudSceneIntentContent(sceneId.longValue(), cloudScene.getScore(), -1, "master",
                                        ((Integer) manualPolicy.sceneIds.get(sceneId)).intValue() == 0 ? "left" : "right",
                                        manualPolicy.policyName, "master", false));
                        // The default scenes fire onEntry only on their first addition, guarded by
                        // the flags. Other configured scenes are added without an entry event.
                        if (250000000L == sceneId.longValue() && !defaultSceneEntered) {
                            defaultSceneEntered = true;
                            SceneEventNotifier.INSTANCE.onEntry(sceneId.longValue(), "", false);
                            SceneUtils.queryMetisValue("ManualPolicyManager", "default scene " + sceneId + " onEntry!");
                            continue;
                        }
                        if (260000000L == sceneId.longValue() && !l0DefaultSceneEntered) {
                            l0DefaultSceneEntered = true;
                            SceneEventNotifier.INSTANCE.onEntry(sceneId.longValue(), "", false);
                            SceneUtils.queryMetisValue("ManualPolicyManager", "L0 default scene " + sceneId + " onEntry!");
                        }
                        continue;
                    }
                    // Ids that are not configured but fall in the manual range get a cloned scene.
                    // Any other unconfigured id is only logged and is not added.
                    if (isManualSceneId(sceneId)) {
                        SceneUtils.queryMetisValue("ManualPolicyManager", "saveManualPolicy add scene and sceneList:" + sceneId);
                        // Example: 251000001 has group 250000000 and clones scene 250000000.
                        // 262000000 takes the else branch and clones 260000000. Only groups 25 and
                        // 26 reach this point.
                        long sceneGroup = sceneId / 10000000L * 10000000L;
                        SceneUtils.queryMetisValue("ManualPolicyManager", ValueUtils.concatLong("isSceneL0:", sceneGroup));
                        // Manual scenes are cloned from the default scene of their group
                        CloudScene templateScene;
                        if (250000000L == sceneGroup) {
                            templateScene = sceneConfigManager.getScene(250000000L);
                        } else {
                            templateScene = sceneConfigManager.getScene(260000000L);
                        }
                        if (templateScene != null) {
                            CloudScene clonedScene = templateScene.cloneCloudScene();
                            clonedScene.setSceneId(sceneId);
                            // The clone is stored in sceneMap under the new id. A later save of
                            // the same id therefore finds it through getScene and takes the
                            // configured branch, which fires no entry event for non-default ids.
                            sceneConfigManager.sceneMap.put(sceneId, clonedScene);
                            List<CloudSceneIntentContent> sceneList = cloudSceneIntent.getSceneList();
                            CloudSceneIntentContent content = new CloudSceneIntentContent(sceneId.longValue(), templateScene.getScore(), -1, "master",
                                    ((Integer) manualPolicy.sceneIds.get(sceneId)).intValue() == 0 ? "left" : "right",
                                    manualPolicy.policyName, "master", false);
                            sceneList.add(content);
                            SceneUtils.queryMetisValue("ManualPolicyManager",
                                    "isNewApi = " + isNewApi + ", isIntelligence = " + isIntelligence);
                            // New-API policies that are not intelligence ones get the scene but no
                            // entry event. Every other case fires onEntry for the cloned id.
                            if (isNewApi && !isIntelligence) {
                                continue;
                            }
                            SceneUtils.queryMetisValue("ManualPolicyManager", "scene " + sceneId + " onEntry!");
                            SceneEventNotifier.INSTANCE.onEntry(sceneId.longValue(), "", false);
                            continue;
                        }
                        // When the group's default scene is not configured, nothing can be cloned
                        // and the id is not added.
                        SceneUtils.updateMetisValue("ManualPolicyManager", "cloudScene is null!!");
                        continue;
                    }
                    SceneUtils.updateMetisValue("ManualPolicyManager", "is not invalid scene!!");
                }
            }
            SceneUtils.queryMetisValue("ManualPolicyManager",
                    ValueUtils.newStringBuilder("cloudSceneIntent:").append(intentConfigManager.getSceneIntent(manualPolicy.intentId, manualPolicy.policyName)).toString());
            SceneUtils.queryMetisValue("ManualPolicyManager",
                    ValueUtils.newStringBuilder("CloudScene:").append(sceneConfigManager.sceneMap).toString());
        }
    }
}
