/*
 * Supports intent sorting in several ways: it drops intents whose cloud config is missing or
 * default, removes duplicates in four keyed passes, builds repeat, service and instance keys, and
 * collects new action/sub-domain queries. Feature checks read meta-data flags of other installed
 * packages and keep the answers in static fields or metaDataCache, so later calls do not go back
 * to the package manager. dropRepeatedIntents gets its keys from getRepeatKey, which uses
 * isMultiInstanceIntent and its cached version comparisons. fillQueryWhenAddingIntent queues
 * watched intents in negativeScreenIntents, sets notifyScheduled and posts a delayed message.
 * notifyNegativeOneIntents sends that queue to a content provider, then clears it and resets the
 * flag.
 */
package com.oplus.sdp.aibrief;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntent;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.sdp.apprecommend2.IntentSwitchManager;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.config.ConfigKeys;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.PackageUtils;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.crypto.Version;
import com.oplus.sdp.crypto.VersionGate;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.intent7.IntentConfigManager;
import com.oplus.sdp.intent7.IntentIdConstants;
import kotlin.Lazy;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.logcache.LogFacade;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SortCommonUtil {
    /**
     * Null until getSupportServiceDecision reads the flag successfully. A failed read leaves it
     * null, so the package lookup is tried again on the next call.
     */
    public static Boolean supportServiceDecisionCache;
    /**
     * Filled by getSupportUpdateInitData the same way. Null means the flag has not been read yet
     * or the last read threw.
     */
    public static Boolean supportUpdateInitDataCache;
    /**
     * Set to true when fillQueryWhenAddingIntent posts its delayed message, and reset by
     * notifyNegativeOneIntents. More matches in the meantime join the queue without posting
     * another message.
     */
    public static boolean notifyScheduled;
    /**
     * Nothing in this class adds entries. getCachedIntent hands out clonePantanalIntent() results
     * and removeCachedIntent deletes by key.
     */
    public static final ConcurrentHashMap<String, PantanalIntent> intentCache = new ConcurrentHashMap<>();
    /**
     * Maps a package name to a map from meta-data key to value. A null value is stored after a
     * failed or empty lookup, but the readers treat a stored null as a cache miss, so such lookups
     * repeat on every call.
     */
    public static final ConcurrentHashMap<String, HashMap<String, Object>> metaDataCache = new ConcurrentHashMap<>();
    /**
     * Supplies the service-id-to-minimum-version map and the per-prefix instance limit used by
     * isMultiInstanceIntent and the third pass of dropRepeatedIntents.
     */
    public static final Lazy<ConfigKeys> multiInstanceConfig = ListFactory.inject(ConfigKeys.class);
    /**
     * Opened while the class initializes, so SdpApplication.appContext must already be set the
     * first time any member of this class is touched.
     */
    public static SharedPreferences negativeScreenPrefs = SdpApplication.appContext.getSharedPreferences("negative_screen_config_preferences", 0);
    /**
     * Reloaded from the preferences key whenever it is empty, so a stored empty set is read again
     * on every matching intent.
     */
    public static Set<String> negativeScreenAttention = new LinkedHashSet<>();
    /**
     * Filled by fillQueryWhenAddingIntent and drained by notifyNegativeOneIntents. Copy-on-write
     * iteration works on a snapshot, so an add or clear during a loop does not break that loop.
     */
    public static final CopyOnWriteArrayList<PantanalIntent> negativeScreenIntents = new CopyOnWriteArrayList<>();
    /**
     * Its isValid() result decides whether fillQueryWhenAddingIntent looks at the negative screen
     * attention set at all.
     */
    public static final Lazy<IntentFilterCondition> regionConfig = ListFactory.inject(IntentFilterCondition.class);

    /**
     * Returns true only when three things hold: a map entry's key contains the intent's service id
     * as a substring, the current version is not older than that entry's version string, and the
     * intent has a non-empty service instance id. The match is by substring, so service id "10"
     * matches a key such as "1001". A null map or no passing entry gives false.
     */
    public static final boolean isMultiInstanceIntent(PantanalIntent intent) {
        Map<String, String> multiInstanceServiceidMap = multiInstanceConfig.getValue().getMultiInstanceServiceidMap();
        Boolean validAttrs;
        if (multiInstanceServiceidMap != null) {
            boolean matched = false;
            for (Map.Entry<String, String> entry : multiInstanceServiceidMap.entrySet()) {
                if (!kotlin.text.StringsKt.contains(entry.getKey(), String.valueOf(intent.getServiceId()), false)) {
                    continue;
                }
                String value = entry.getValue();
                // Both VersionGate fields are shared with other code. Only the comparison cache is
                // cleared here, and only when a version name has been cached.
                long elapsed = SystemClock.elapsedRealtime() - VersionGate.cacheTimeMillis;
                // cached comparison results expire after one day
                if (VersionGate.cachedVersionName.length() > 0 && elapsed >= 86400000L) {
                    VersionGate.cache.clear();
                }
                Boolean versionSupported;
                // A null or empty version value counts as unsupported, and the loop moves on to
                // the next matching entry.
                if (value != null && value.length() > 0) {
                    // Results are cached under the raw configured string, not the lowercased one,
                    // so each distinct string is parsed only once until the cache is cleared.
                    if (!VersionGate.cache.containsKey(value)) {
                        // parse the configured version and check that the current version is not older
                        Version currentVersion = (Version) VersionGate.currentVersion$delegate.getValue();
                        Version.ListItem items = new Version.ListItem();
                        // Lowercasing with the English locale makes letter parts compare without
                        // regard to case and gives the same result whatever the device locale is.
                        String version = value.toLowerCase(Locale.ENGLISH);
                        // Every ListItem created is pushed here, so the trimming pass after
                        // parsing can visit each nested list as well as the root.
                        ArrayDeque stack = new ArrayDeque<>();
                        stack.push(items);
                        int startIndex = 0;
                        boolean isDigit = false;
                        Version.ListItem list = items;
                        for (int index = 0; index < version.length(); index++) {
                            char c = version.charAt(index);
                            // A dot closes the current part at the same nesting level. An empty
                            // part, as in "1..2", is stored as IntItem.ZERO.
                            if (c == '.') {
                                if (index == startIndex) {
                                    list.add(Version.IntItem.ZERO);
                                } else {
                                    AlgorithmNames.addParsedRange(version, startIndex, index, isDigit, list);
                                }
                                startIndex = index + 1;
                            } else if (c == '-') {
                                if (index == startIndex) {
                                    list.add(Version.IntItem.ZERO);
                                } else {
                                    AlgorithmNames.addParsedRange(version, startIndex, index, isDigit, list);
                                }
                                startIndex = index + 1;
                                list = CryptoHelper.pushNewNode(list, stack);
                            } else if (Character.isDigit(c)) {
                                // A digit that follows letters splits the part. The letters become
                                // a StringItem and a new child list is started for the digits, so
                                // "rc1" is split into "rc" and 1.
                                if (!isDigit && index > startIndex) {
                                    if (!list.isEmpty()) {
                                        list = CryptoHelper.pushNewNode(list, stack);
                                    }
                                    list.add(new Version.StringItem(version.substring(startIndex, index), true));
                                    Version.ListItem child = new Version.ListItem();
                                    list.add(child);
                                    stack.push(child);
                                    list = child;
                                    startIndex = index;
                                }
                                isDigit = true;
                            } else {
                                // A letter that follows digits splits the part the other way, so
                                // "1rc" puts 1 in the current list and "rc" in a new child list.
                                if (isDigit && index > startIndex) {
                                    list.add(Version.parseItem(version.substring(startIndex, index), true));
                                    Version.ListItem child = new Version.ListItem();
                                    list.add(child);
                                    stack.push(child);
                                    list = child;
                                    startIndex = index;
                                }
                                isDigit = false;
                            }
                        }
                        // Whatever follows the last separator is still pending when the loop ends,
                        // and is added here with the digit flag of its last character.
                        if (version.length() > startIndex) {
                            if (!isDigit && !list.isEmpty()) {
                                list = CryptoHelper.pushNewNode(list, stack);
                            }
                            list.add(Version.parseItem(version.substring(startIndex), isDigit));
                        }
                        // strip trailing null items from every list
                        while (!stack.isEmpty()) {
                            Version.ListItem current = (Version.ListItem) stack.pop();
                            int size = current.size();
                            while (--size >= 0) {
                                Version.VersionItem item = current.get(size);
                                // Zero items are removed from the end backwards. A non-zero list
                                // item is stepped over and the scan keeps going, while a non-zero
                                // plain item stops it. So "1.0.0" ends up with the same items as
                                // "1".
                                if (item.isZero()) {
                                    current.remove(size);
                                    continue;
                                }
                                if (!(item instanceof Version.ListItem)) {
                                    break;
                                }
                            }
                        }
                        // The stored result is true when the running version compares equal to or
                        // above the configured one.
                        Boolean supported = currentVersion.items.compareItem(items) >= 0;
                        VersionGate.cache.put(value, supported);
                    }
                    versionSupported = (Boolean) VersionGate.cache.get(value);
                } else {
                    versionSupported = Boolean.FALSE;
                }
                // The first entry that both matches the service id and passes the version check
                // ends the loop. An entry that matches but fails the check lets later entries
                // still match.
                if (Intrinsics.areEqual(versionSupported, Boolean.TRUE)) {
                    matched = true;
                    break;
                }
            }
            validAttrs = matched;
        } else {
            // With no map, validAttrs is null, which the TRUE comparison below treats like false.
            validAttrs = null;
        }
        if (Intrinsics.areEqual(validAttrs, Boolean.TRUE)) {
            String serviceInstanceId = intent.getServiceInstanceId();
            if (serviceInstanceId != null && serviceInstanceId.length() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The final score starts at the default score, and the create, last update and original update
     * times all equal time. The service id is set only when it is non-empty, and containServiceId
     * is then set as well so getRepeatKey can add the service id to a non-sortable intent's key.
     * The intent's trace always starts with an ERROR_101 entry.
     */
    public static final PantanalIntent createSubstituteIntent(long id, String serviceId, long time) {
        PantanalIntent intent = new PantanalIntent(id, "SUBSTITUTE", 3);
        intent.setFinalScore(intent.getDefaultScore());
        intent.setCreateTime(time);
        intent.setLastUpdateTime(time);
        intent.setOriginalUpdateTime(time);
        if (!TextUtils.isEmpty(serviceId)) {
            intent.setServiceId(serviceId);
            intent.setContainServiceId(true);
        }
        Number code = ErrorCodes.ERROR_101;
        intent.recordTrace(code.intValue(), "101", "意图新增");
        return intent;
    }

    /**
     * Keeps intents whose id and policy name are both present and whose cloud config, looked up
     * under buildIntentKey, exists with a non-zero id and a policy other than "unknown_policy".
     * Surviving intents whose policy starts with "persistent_" go into persistentIntentList when
     * it is given. Otherwise they stay in the returned list. Input order is kept.
     */
    public static final ArrayList<PantanalIntent> filterInvalidIntents(List<? extends PantanalIntent> intentList, UTraceContext uTraceContext, ArrayList<PantanalIntent> persistentIntentList) {
        ArrayList<PantanalIntent> validIntentList = new ArrayList<>();
        for (PantanalIntent pantanalIntent : intentList) {
            IntentConfigManager configManager = IntentConfigManager.Companion.getInstance();
            Long intentId = pantanalIntent.getIntentId();
            String policyName = pantanalIntent.getPolicyName();
            // Each intent is dropped unless the full config match below clears this flag.
            boolean dropIntent = true;
            if (intentId == null) {
                Logger2.warn("PantanalIntentManager", "isDropForConfigInvalid intent id is null ");
            } else if (policyName == null) {
                Logger2.warn("PantanalIntentManager", "isDropForConfigInvalid intent policyName is null ");
            } else {
                CloudIntent cloudIntent = (CloudIntent) configManager.intentCache.get(IntentConfigManager.buildIntentKey(intentId, policyName));
                if (cloudIntent == null) {
                    Logger2.warn("PantanalIntentManager",
                            "isDropForConfigInvalid intent (id-" + intentId + "+policyName-" + policyName + ") is not found ");
                } else if (cloudIntent.getIntentId() != 0L
                        && !Intrinsics.areEqual(cloudIntent.getPolicyName(), "unknown_policy")) {
                    dropIntent = false;
                } else {
                    Logger2.warn("PantanalIntentManager",
                            "isDropForConfigInvalid intent (id-" + intentId + "+policyName-" + policyName
                            + ") is default config ");
                }
            }
            if (dropIntent) {
                String msg = "dropInvalidIntent, drop: true, intent id: " + pantanalIntent.getIntentId() + ", intent policy name: " + pantanalIntent.getPolicyName();
                LogFacade.error("DataCollector_SortAlgorithmManager.SortCommonUtil", msg);
                // Dropped intents always get a log line, but a trace report is made only when a
                // context is present and the intent source is not 0.
                if (uTraceContext != null && pantanalIntent.getIntentSrc() != 0) {
                    HashMap<String, String> tags = new HashMap<>();
                    tags.put("intent", pantanalIntent.getAction());
                    UTrace.addSpanTags(uTraceContext, tags);
                    TrackUtils.reportError("DROP_INVALID_CONFIG", ErrorCodes.CODE_INTENT_DROP, uTraceContext, Boolean.FALSE);
                }
                continue;
            }
            // policyName is non-null here, because an intent with a null policy name was already
            // dropped above.
            if (persistentIntentList != null && kotlin.text.StringsKt.startsWith(pantanalIntent.getPolicyName(), "persistent_", false)) {
                persistentIntentList.add(pantanalIntent);
                continue;
            }
            validIntentList.add(pantanalIntent);
        }
        return validIntentList;
    }

    /**
     * Runs four passes, one after another, each with its own key type from getRepeatKey: 0 is
     * policy plus id, 1 is id, 3 adds the multi-instance limits, and 2 uses dropRepeatKey. Each
     * pass feeds only its survivors to the next. LinkedHashMap keeps the position of a key's first
     * arrival even when a later intent replaces the value. Intents dropped by a rule get a trace
     * record, and the values view of the last map is returned.
     */
    public static final Collection<PantanalIntent> dropRepeatedIntents(List<? extends PantanalIntent> intentList) {
        LinkedHashMap<String, PantanalIntent> byPolicyAndId = new LinkedHashMap<>();
        for (PantanalIntent pantanalIntent : intentList) {
            boolean dropIntent = false;
            String key = getRepeatKey(0, pantanalIntent);
            if (byPolicyAndId.containsKey(key)) {
                PantanalIntent existing = byPolicyAndId.get(key);
                if (existing != null) {
                    String dropRepeatPriority = pantanalIntent.getDropRepeatPriority();
                    String dropRepeatScore = pantanalIntent.getDropRepeatScore();
                    // Scores are compared as strings, character by character, so "9" ranks above
                    // "10". A score that does not compare above "0", such as "0" or "", falls
                    // through to the create-time rule.
                    if (dropRepeatScore.compareTo("0") > 0) {
                        // With priority "0" the kept intent stays when its score string is not
                        // lower. For example, existing "5" against new "3" drops the new intent.
                        if (Intrinsics.areEqual(dropRepeatPriority, "0") && existing.getDropRepeatScore().compareTo(dropRepeatScore) >= 0) {
                            SceneUtils.debug("SortAlgorithmManager.SortCommonUtil", "checkIfDropBySameIDPolicy PRIORITY_HIGHER_SCORE, has repeat intent, drop the intent:" + pantanalIntent);
                            dropIntent = true;
                        } else if (!Intrinsics.areEqual(dropRepeatPriority, "1") || existing.getDropRepeatScore().compareTo(dropRepeatScore) > 0) {
                            SceneUtils.debug("SortAlgorithmManager.SortCommonUtil", "checkIfDropBySameIDPolicy, has repeat intent, repeatPriority:" + dropRepeatPriority + ",repeatScore:" + dropRepeatScore + ", dropRepeatScore:" + existing.getDropRepeatScore() + ", save last intent:" + pantanalIntent);
                            byPolicyAndId.put(key, pantanalIntent);
                        } else {
                            SceneUtils.debug("SortAlgorithmManager.SortCommonUtil", "checkIfDropBySameIDPolicy PRIORITY_LOWER_SCORE, has repeat intent, drop the intent:" + pantanalIntent);
                            dropIntent = true;
                        }
                    } else if (existing.getCreateTime() <= pantanalIntent.getCreateTime()) {
                        if (isSupportUpdateData()) {
                            pantanalIntent.setStatus(1);
                            if (!pantanalIntent.getForceRebuildSeedling()) {
                                pantanalIntent.setCreateTime(existing.getCreateTime());
                            }
                        }
                        SceneUtils.debug("SortAlgorithmManager.SortCommonUtil", "checkIfDropBySameIDPolicy, has repeat intent, save last intent:" + pantanalIntent);
                        byPolicyAndId.put(key, pantanalIntent);
                    } else {
                        SceneUtils.debug("SortAlgorithmManager.SortCommonUtil", "checkIfDropBySameIDPolicy, has repeat intent, drop the intent:" + pantanalIntent);
                        dropIntent = true;
                    }
                } else {
                    byPolicyAndId.put(key, pantanalIntent);
                }
            } else {
                byPolicyAndId.put(key, pantanalIntent);
            }
            if (dropIntent) {
                String msg = "rerankByRule, has same id and policy and repeatScore, drop intent:" + pantanalIntent;
                LogFacade.info("DataCollector_SortAlgorithmManager.SortCommonUtil", msg);
                Number code = ErrorCodes.ERROR_201;
                pantanalIntent.recordTrace(code.intValue(), "2012", "意图重排");
            }
        }
        // Second pass, keyed by id plus any service or instance suffix, so the same intent under
        // different policies now collides. The higher default score wins. On a tie the later
        // intent always replaces the kept one, and the create-time test only decides whether a log
        // line is written.
        LinkedHashMap<String, PantanalIntent> byId = new LinkedHashMap<>();
        for (PantanalIntent pantanalIntent : byPolicyAndId.values()) {
            boolean dropIntent;
            String key = getRepeatKey(1, pantanalIntent);
            if (byId.containsKey(key)) {
                PantanalIntent existing = byId.get(key);
                if (existing != null) {
                    if (existing.getDefaultScore() < pantanalIntent.getDefaultScore()) {
                        SceneUtils.debug("SortAlgorithmManager.SortCommonUtil", "checkIfDropBySameID, has repeat intent, save the intent of higher defaultScore:" + pantanalIntent);
                        byId.put(key, pantanalIntent);
                        dropIntent = false;
                    } else if (!(existing.getDefaultScore() == pantanalIntent.getDefaultScore())) {
                        SceneUtils.debug("SortAlgorithmManager.SortCommonUtil", "checkIfDropBySameID, has repeat intent, drop the intent:" + pantanalIntent);
                        dropIntent = true;
                    } else {
                        if (existing.getCreateTime() <= pantanalIntent.getCreateTime()) {
                            SceneUtils.debug("SortAlgorithmManager.SortCommonUtil", "checkIfDropBySameID, has repeat intent and has same score, save last intent:" + pantanalIntent);
                        }
                        byId.put(key, pantanalIntent);
                        dropIntent = false;
                    }
                } else {
                    byId.put(key, pantanalIntent);
                    dropIntent = false;
                }
            } else {
                byId.put(key, pantanalIntent);
                dropIntent = false;
            }
            if (dropIntent) {
                String msg = "rerankByRule, has same id and policy, drop intent:" + pantanalIntent;
                LogFacade.warn("DataCollector_SortAlgorithmManager.SortCommonUtil", msg);
                Number code = ErrorCodes.ERROR_201;
                pantanalIntent.recordTrace(code.intValue(), "2013", "意图重排");
            }
        }
        // Third pass. getRepeatKey builds type 3 keys exactly the same way as type 1 keys. When
        // multi-instance V2 is on, a new key is checked against the kept intents that share its
        // type 4 prefix.
        LinkedHashMap<String, PantanalIntent> byInstanceKey = new LinkedHashMap<>();
        for (PantanalIntent pantanalIntent : byId.values()) {
            boolean dropIntent;
            String key = getRepeatKey(3, pantanalIntent);
            if (!byInstanceKey.containsKey(key)) {
                if (Intrinsics.areEqual(isSupportMultiInstance2(), Boolean.TRUE)) {
                    pantanalIntent.setSupportMultiInstance(isMultiInstanceIntent(pantanalIntent));
                    // Type 4 keys leave out the instance id, so intents for the same id and
                    // service share this one. For id 5, service "s" and instance "i", the prefix
                    // is "5-s" and the key is "5-s-i"; id 15 has prefix "15-s" and is not matched.
                    String prefix = getRepeatKey(4, pantanalIntent);
                    // A multi-instance intent evicts the kept single-instance intents that share
                    // its prefix. This eviction writes only a warning and no trace record.
                    if (Intrinsics.areEqual(pantanalIntent.isSupportMultiInstance(), Boolean.TRUE)) {
                        Iterator<Map.Entry<String, PantanalIntent>> iterator = byInstanceKey.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, PantanalIntent> entry = iterator.next();
                            if (Intrinsics.areEqual(getRepeatKey(4, entry.getValue()), prefix) && Intrinsics.areEqual(entry.getValue().isSupportMultiInstance(), Boolean.FALSE)) {
                                SceneUtils.warn("SortAlgorithmManager.SortCommonUtil", "checkIfDropByMulti, illegal data, drop the intent:" + entry.getValue());
                                iterator.remove();
                            }
                        }
                    }
                    LinkedHashMap<String, PantanalIntent> multiInstanceEntries = new LinkedHashMap<>();
                    for (Map.Entry<String, PantanalIntent> entry : byInstanceKey.entrySet()) {
                        boolean filterCondition = Intrinsics.areEqual(getRepeatKey(4, entry.getValue()), prefix) && Intrinsics.areEqual(entry.getValue().isSupportMultiInstance(), Boolean.TRUE);
                        if (filterCondition) {
                            multiInstanceEntries.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // Counts the kept multi-instance siblings before adding this one. With a limit
                    // of 3, the first three siblings are kept and the fourth sees a count of 3 and
                    // is dropped.
                    int count = multiInstanceEntries.size();
                    int multiInstanceCount = multiInstanceConfig.getValue().getMultiInstanceCount();
                    if (count >= multiInstanceCount) {
                        SceneUtils.warn("SortAlgorithmManager.SortCommonUtil", "checkIfDropByMulti, instances is greater than " + multiInstanceCount + ", drop the intent:" + pantanalIntent);
                        dropIntent = true;
                    } else {
                        byInstanceKey.put(key, pantanalIntent);
                        dropIntent = false;
                    }
                } else {
                    byInstanceKey.put(key, pantanalIntent);
                    dropIntent = false;
                }
            } else {
                byInstanceKey.put(key, pantanalIntent);
                dropIntent = false;
            }
            if (dropIntent) {
                String msg = "rerankByRule, has same repeat key, drop intent:" + pantanalIntent;
                LogFacade.warn("DataCollector_SortAlgorithmManager.SortCommonUtil", msg);
                Number code = ErrorCodes.ERROR_201;
                pantanalIntent.recordTrace(code.intValue(), "2014", "意图重排");
            }
        }
        // Fourth pass, keyed by dropRepeatKey when one is set. The score rules apply only when the
        // key repeats, the drop mode is 0, and no kept intent has the same intent id.
        LinkedHashMap<String, PantanalIntent> byDropRepeatKey = new LinkedHashMap<>();
        for (PantanalIntent pantanalIntent : byInstanceKey.values()) {
            String key = getRepeatKey(2, pantanalIntent);
            boolean hasSameIntentId = false;
            for (Map.Entry<String, PantanalIntent> entry : byDropRepeatKey.entrySet()) {
                if (entry.getValue().getIntentId() == pantanalIntent.getIntentId()) {
                    hasSameIntentId = true;
                    break;
                }
            }
            boolean dropIntent;
            // When the key repeats but those conditions fail, the else branch puts the new intent
            // over the kept one, and the replaced intent gets no trace record.
            if (byDropRepeatKey.containsKey(key) && pantanalIntent.getDropRepeatMode() == 0 && !hasSameIntentId) {
                PantanalIntent existing = byDropRepeatKey.get(key);
                if (existing != null) {
                    if (existing.getDefaultScore() < pantanalIntent.getDefaultScore()) {
                        SceneUtils.debug("SortAlgorithmManager.SortCommonUtil", "checkIfDropBySameRepeatKey, has repeat intent, save the intent of higher defaultScore:" + pantanalIntent);
                        byDropRepeatKey.put(key, pantanalIntent);
                        dropIntent = false;
                    } else if (!(existing.getDefaultScore() == pantanalIntent.getDefaultScore())) {
                        SceneUtils.debug("SortAlgorithmManager.SortCommonUtil", "checkIfDropBySameRepeatKey, has repeat intent, drop the intent:" + pantanalIntent);
                        dropIntent = true;
                    } else {
                        if (existing.getCreateTime() <= pantanalIntent.getCreateTime()) {
                            SceneUtils.debug("SortAlgorithmManager.SortCommonUtil", "checkIfDropBySameRepeatKey, has repeat intent, save last intent:" + pantanalIntent);
                        }
                        byDropRepeatKey.put(key, pantanalIntent);
                        dropIntent = false;
                    }
                } else {
                    byDropRepeatKey.put(key, pantanalIntent);
                    dropIntent = false;
                }
            } else {
                byDropRepeatKey.put(key, pantanalIntent);
                dropIntent = false;
            }
            if (dropIntent) {
                String msg = "rerankByRule, has same repeat key, drop intent:" + pantanalIntent;
                LogFacade.warn("DataCollector_SortAlgorithmManager.SortCommonUtil", msg);
                Number code = ErrorCodes.ERROR_201;
                pantanalIntent.recordTrace(code.intValue(), "2014", "意图重排");
            }
        }
        return byDropRepeatKey.values();
    }

    /**
     * Appends to the three parallel output lists each intent whose action and sub-domain are both
     * known and whose pair is not already listed. An intent whose pair differs from the current
     * query is taken only when it has neither a service id nor a service list. The pair set is
     * rebuilt for every intent, so pairs added earlier in the same call count as listed.
     */
    public static final void fillQueryWhenAddingIntent(String currentAction, String currentSubDomain, List<? extends PantanalIntent> intentList, ArrayList<PantanalIntent> intentRealList, ArrayList<String> actionList, ArrayList<String> subDomainList) {
        String msg = "before fillQueryWhenAddingIntent action:" + actionList + " subDomain:" + subDomainList;
        LogFacade.debug("DataCollector_SortAlgorithmManager.SortCommonUtil", msg);
        for (PantanalIntent pantanalIntent : intentList) {
            String action = pantanalIntent.getAction();
            String subDomain = pantanalIntent.getSubDomain();
            if (isUnknownActionOrDomain(action, subDomain)) {
                continue;
            }
            if (!Intrinsics.areEqual(currentAction, action) || !Intrinsics.areEqual(currentSubDomain, subDomain)) {
                // other queries are only repeated when the intent has no service info
                if (!(TextUtils.isEmpty(pantanalIntent.getServiceId()) && pantanalIntent.getServiceList() == null)) {
                    continue;
                }
                String msg2 = "isServiceInvalid, try to query ums again: " + pantanalIntent;
                LogFacade.error("DataCollector_SortAlgorithmManager.SortCommonUtil", msg2);
            }
            // When the two lists differ in length, no intent is added, and an error is logged each
            // time.
            if (actionList.size() != subDomainList.size()) {
                LogFacade.error("DataCollector_SortAlgorithmManager.SortCommonUtil", "addActionAndSubDomainNoRepeat error, params invalid");
            } else {
                HashSet<String> hashSet = new HashSet<>();
                int size = actionList.size();
                for (int i = 0; i < size; i++) {
                    // Pairs are joined with a hyphen. With "a-b" listed under sub-domain "c", the
                    // pair "a" and "b-c" also gives "a-b-c" and is treated as listed.
                    hashSet.add(actionList.get(i) + "-" + subDomainList.get(i));
                }
                if (!hashSet.contains(action + "-" + subDomain)) {
                    if (regionConfig.getValue().isValid()) {
                        LogFacade.info("DataCollector_SortAlgorithmManager.SortCommonUtil", "this is domestic.");
                        if (negativeScreenAttention.isEmpty()) {
                            Set<String> stringSet = negativeScreenPrefs.getStringSet("key_negative_screen_attention", new LinkedHashSet<>());
                            if (stringSet == null) {
                                stringSet = new LinkedHashSet<>();
                            }
                            negativeScreenAttention = stringSet;
                        }
                        // The attention set is keyed by intent id and policy name joined with an
                        // underscore, such as "7_p" for id 7 and policy "p".
                        if (negativeScreenAttention.contains(pantanalIntent.getIntentId() + "_" + pantanalIntent.getPolicyName())) {
                            PantanalIntent pendingIntent = null;
                            for (PantanalIntent cachedIntent : negativeScreenIntents) {
                                if (Intrinsics.areEqual(cachedIntent.getIntentId() + "_" + cachedIntent.getPolicyName(),
                                        pantanalIntent.getIntentId() + "_" + pantanalIntent.getPolicyName())) {
                                    pendingIntent = cachedIntent;
                                    break;
                                }
                            }
                            // An intent is queued only if no queued intent has the same id and
                            // policy key, and only if it was last updated at most 10000 ms (10 s)
                            // ago by wall-clock time.
                            if (pendingIntent == null
                                    && System.currentTimeMillis() - pantanalIntent.getLastUpdateTime() <= 10000L) {
                                negativeScreenIntents.add(pantanalIntent);
                            }
                            // At most one delayed message is posted per batch, 2000 ms later. The
                            // flag stays set until notifyNegativeOneIntents resets it.
                            if (!notifyScheduled) {
                                notifyScheduled = true;
                                SortAlgorithmManager sortAlgorithmManager = SortAlgorithmManager.getInstance(SdpApplication.appContext);
                                Message obtain = Message.obtain();
                                obtain.what = 17;
                                sortAlgorithmManager.messageHandler.sendMessageDelayed(obtain, 2000L);
                            }
                        }
                    }
                    // The pair is added whether or not the negative screen branch queued the
                    // intent.
                    actionList.add(action);
                    subDomainList.add(subDomain);
                    intentRealList.add(pantanalIntent);
                    String addedMsg = "addActionAndSubDomainNoRepeat action:" + action + " subDomain:" + subDomain;
                    LogFacade.info("DataCollector_SortAlgorithmManager.SortCommonUtil", addedMsg);
                }
            }
        }
        String msg3 = "after fillQueryWhenAddingIntent action:" + actionList + " subDomain:" + subDomainList;
        LogFacade.info("DataCollector_SortAlgorithmManager.SortCommonUtil", msg3);
    }

    /**
     * Builds a deduplication key. Type 0 starts with "policy-", and type 2 with a non-empty
     * dropRepeatKey returns "dropRepeatKey-" plus that key and nothing else. All other cases start
     * with the intent id. A non-sortable intent gets "-serviceId" when it has a service id and
     * either flags it or has a listed id. Every type except 4 also gets "-instanceId" for
     * multi-instance intents. For policy "p", id 7 and a flagged service "s", type 0 gives
     * "p-7-s".
     */
    public static final String getRepeatKey(int policyType, PantanalIntent intent) {
        StringBuilder sb = new StringBuilder();
        if (policyType != 0) {
            if (policyType == 2) {
                String dropRepeatKey = intent.getDropRepeatKey();
                if (!(dropRepeatKey == null || dropRepeatKey.length() == 0)) {
                    sb.append("dropRepeatKey-");
                    sb.append(intent.getDropRepeatKey());
                    return sb.toString();
                }
            }
        } else {
            sb.append(intent.getPolicyName());
            sb.append("-");
        }
        sb.append(intent.getIntentId());
        if (!intent.getSortable()) {
            String serviceId = intent.getServiceId();
            if (!(serviceId == null || serviceId.length() == 0) && (intent.getContainServiceId() || IntentIdConstants.serviceIdIntents.contains(intent.getIntentId()))) {
                sb.append("-");
                sb.append(intent.getServiceId());
            }
        }
        if (policyType != 4 && Intrinsics.areEqual(isSupportMultiInstance2(), Boolean.TRUE) && isMultiInstanceIntent(intent)) {
            sb.append("-");
            sb.append(intent.getServiceInstanceId());
        }
        return sb.toString();
    }

    /**
     * Separates scene intents from the others on the same service key. Service id "s" gives "s#0"
     * when a scene id is set and "s#1" when none is.
     */
    public static final String serviceSceneKey(PantanalIntent intent) {
        String key = serviceKey(intent);
        return intent.getSceneId() != null ? key + "#0" : key + "#1";
    }

    /**
     * Returns null for an unknown key, and otherwise the clone rather than the stored entry.
     */
    public static final PantanalIntent getCachedIntent(String intentKey) {
        PantanalIntent pantanalIntent = intentCache.get(intentKey);
        if (pantanalIntent != null) {
            return pantanalIntent.clonePantanalIntent();
        }
        return null;
    }

    /**
     * A substitute-source intent (src 3) in enhanced mode is keyed by its id plus "#3", so id 42
     * gives "42#3". Any other intent is keyed by its service id, or by its id when it has no
     * service id.
     */
    public static final String serviceKey(PantanalIntent pantanalIntent) {
        if (3 == pantanalIntent.getIntentSrc() && isSubstituteEnhanced()) {
            return pantanalIntent.getIntentId() + "#3";
        }
        String serviceId = pantanalIntent.getServiceId();
        if (serviceId == null || serviceId.length() == 0) {
            return String.valueOf(pantanalIntent.getIntentId());
        }
        return serviceId;
    }

    /**
     * Values are in milliseconds. A non-substitute intent gets 604800000 (7 days). A substitute
     * intent gets 5184000000 (60 days) when substitutes are enhanced, and 300000 (5 minutes)
     * otherwise.
     */
    public static final long getIntentExpireTime(PantanalIntent pantanalIntent) {
        if (3 != pantanalIntent.getIntentSrc()) {
            return 604800000L;
        }
        return isSubstituteEnhanced() ? 5184000000L : 300000L;
    }

    /**
     * Null when there is no instance id. Otherwise id 7 and instance "i" give "7#i".
     */
    public static final String serviceInstanceKey(PantanalIntent pantanalIntent) {
        if (TextUtils.isEmpty(pantanalIntent.getServiceInstanceId())) {
            return null;
        }
        return pantanalIntent.getIntentId() + "#" + pantanalIntent.getServiceInstanceId();
    }

    /**
     * Every "context_aware_" occurrence is removed from each switch name, so "context_aware_sleep"
     * becomes "sleep". If two names reduce to the same string, the one iterated last wins. A null
     * switch map makes checkNotNull throw.
     */
    public static final HashMap<String, Boolean> getContextAwareSwitchMap() {
        HashMap contextAwareConfig = new HashMap<>();
        Map map = IntentSwitchManager.getInstance().subSwitchMap;
        Intrinsics.checkNotNull(map);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String name = kotlin.text.StringsKt.replace((String) entry.getKey(), "context_aware_", "", false);
            contextAwareConfig.put(name, entry.getValue());
        }
        return contextAwareConfig;
    }

    public static final Boolean getSupportServiceDecision() {
        // This process-name version gate runs on every call, before the cache is checked. Below
        // "V14.0.0" the answer is always FALSE.
        if (new Version(SdpApplication.getProcessName()).compareTo(new Version("V14.0.0")) < 0) {
            return Boolean.FALSE;
        }
        if (supportServiceDecisionCache != null) {
            return supportServiceDecisionCache;
        }
        try {
            ApplicationInfo applicationInfo = SdpApplication.getInstance().getPackageManager().getApplicationInfo("com.oplus.pantanal.ums", PackageManager.ApplicationInfoFlags.of(128L));
            Intrinsics.checkNotNull(applicationInfo);
            // Bundle.getBoolean returns false for a missing key. A missing package or a null
            // meta-data bundle throws, is caught, and leaves the cache null, so the method returns
            // null.
            supportServiceDecisionCache = applicationInfo.metaData.getBoolean("supportServiceDecision");
        } catch (Throwable th) {
            Logger2.error("SortAlgorithmManager.SortCommonUtil", "getSupportServiceDecisionFromUMS fail " + th.getMessage());
        }
        Logger2.info("SortAlgorithmManager.SortCommonUtil", "getSupportServiceDecisionFromUMS mSupportServiceIdFromUMS = " + supportServiceDecisionCache);
        return supportServiceDecisionCache;
    }

    /**
     * True when the ums V2 callback flag is set, or when the V1 flag and the SystemUI init-data
     * flag are both TRUE. Because && binds before ||, SystemUI is consulted only when the V1 flag
     * is TRUE.
     */
    public static final boolean isSupportUpdateData() {
        Boolean metaDataBoolean = PackageUtils.getMetaDataBoolean("com.oplus.pantanal.ums", "supportUpdateDataCallback");
        Boolean bool = Boolean.TRUE;
        return Intrinsics.areEqual(metaDataBoolean, bool) && Intrinsics.areEqual(getSupportUpdateInitData(), bool)
                || Intrinsics.areEqual(PackageUtils.getMetaDataBoolean("com.oplus.pantanal.ums", "supportUpdateDataCallback_V2"), bool);
    }

    /**
     * Whether the sort after an external intent's removal is to be skipped. The tree names no
     * property, feature, meta-data or config key for it, so it answers false and the sort runs.
     */
    public static final boolean shouldSkipSort() {
        return false;
    }

    /**
     * Whether UMS takes removed intents in one batch: its "supportBatchRemoveIntent" meta-data flag.
     */
    public static final boolean isBatchRemoveEnabled() {
        return Intrinsics.areEqual(PackageUtils.getMetaDataBoolean("com.oplus.pantanal.ums", "supportBatchRemoveIntent"), Boolean.TRUE);
    }

    /**
     * Reads the SystemUI meta-data flag once and caches it, with no version gate. A failed read
     * returns null and is retried on the next call.
     */
    public static final Boolean getSupportUpdateInitData() {
        if (supportUpdateInitDataCache != null) {
            return supportUpdateInitDataCache;
        }
        try {
            ApplicationInfo applicationInfo = SdpApplication.getInstance().getPackageManager().getApplicationInfo("com.android.systemui", PackageManager.ApplicationInfoFlags.of(128L));
            Intrinsics.checkNotNull(applicationInfo);
            supportUpdateInitDataCache = applicationInfo.metaData.getBoolean("isSupportUpdateInitData");
        } catch (Throwable th) {
            Logger2.error("SortAlgorithmManager.SortCommonUtil", "getSupportUpdateInitDataFromSystemUI fail " + th.getMessage());
        }
        Logger2.info("SortAlgorithmManager.SortCommonUtil", "getSupportUpdateInitDataFromSystemUI mSupportServiceIdFromUMS = " + supportServiceDecisionCache);
        return supportUpdateInitDataCache;
    }

    /**
     * Null or empty values count as unknown, the same as the two sentinel strings.
     */
    public static final boolean isUnknownActionOrDomain(String action, String subDomain) {
        return TextUtils.isEmpty(action) || TextUtils.isEmpty(subDomain) || Intrinsics.areEqual("unknown_action", action)
                || Intrinsics.areEqual("unknown_sub_domain", subDomain);
    }

    /**
     * Only the presence of the key matters. The stored removal time is only logged.
     */
    public static final boolean isServiceInstanceRemoved(String str, HashMap<String, Long> hashMap) {
        if (hashMap != null && str != null && hashMap.containsKey(str)) {
            String msg = "isServiceInstanceRemoved, removedTime:" + hashMap.get(str);
            LogFacade.info("DataCollector_" + "SortAlgorithmManager.SortCommonUtil", msg);
            return true;
        }
        return false;
    }

    /**
     * True only while the time since the stored reduce time is below the timeout. A reduce at 1000
     * with a timeout of 500 is active at 1400 (400 < 500) and over at 1500. A missing key or a
     * null stored time gives false.
     */
    public static final boolean isServiceReduceRecommend(String str, HashMap<String, Long> hashMap, long time) {
        if (hashMap != null && str != null && hashMap.containsKey(str)) {
            Long reduceTime = hashMap.get(str);
            long currentTimeMillis = System.currentTimeMillis();
            if (reduceTime != null) {
                String msg = "isServiceReduceRecommend, reduceTime:" + reduceTime + ", now-reduceTime:" + (currentTimeMillis - reduceTime) + ", timeOut:" + time;
                LogFacade.info("DataCollector_" + "SortAlgorithmManager.SortCommonUtil", msg);
                if (currentTimeMillis - reduceTime < time) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Enhanced mode needs the substitute flag to be TRUE in both the ums package and the scene
     * service package. Each flag comes from metaDataCache when a non-null value is cached there,
     * and otherwise from the package manager. The answer, or null on a miss or failure, is stored
     * for each package.
     */
    public static final boolean isSubstituteEnhanced() {
        Boolean umsEnhance;
        HashMap<String, Object> umsMetaData = metaDataCache.get("com.oplus.pantanal.ums");
        Object umsCached;
        if (umsMetaData != null && (umsCached = umsMetaData.get("substituteEnhance24M4")) != null) {
            umsEnhance = umsCached instanceof Boolean ? (Boolean) umsCached : null;
        } else {
            try {
                ApplicationInfo applicationInfo = SdpApplication.getInstance().getPackageManager()
                        .getApplicationInfo("com.oplus.pantanal.ums", PackageManager.ApplicationInfoFlags.of(128L));
                umsEnhance = applicationInfo.metaData.getParcelable("substituteEnhance24M4", Boolean.class);
                if (umsEnhance != null) {
                    // putIfAbsent followed by get makes sure the per-package map exists before the
                    // key is written, without replacing a map another call may have created.
                    metaDataCache.putIfAbsent("com.oplus.pantanal.ums", new HashMap<>());
                    HashMap<String, Object> pkgMetaData = metaDataCache.get("com.oplus.pantanal.ums");
                    if (pkgMetaData != null) {
                        pkgMetaData.put("substituteEnhance24M4", umsEnhance);
                    }
                    Logger2.info("SortAlgorithmManager.SortCommonUtil",
                            "getMetaData from app, pkg=com.oplus.pantanal.ums, key=substituteEnhance24M4, value="
                            + umsEnhance);
                }
            } catch (Throwable th) {
                umsEnhance = null;
                Logger2.error("SortAlgorithmManager.SortCommonUtil",
                        "getMetaData fail, pkg=" + "com.oplus.pantanal.ums" + ", key=" + "substituteEnhance24M4" + ": " + th.getMessage());
            }
            if (umsEnhance == null) {
                Logger2.info("SortAlgorithmManager.SortCommonUtil",
                        "getMetaData from app, pkg=com.oplus.pantanal.ums, key=substituteEnhance24M4, value is null");
                metaDataCache.putIfAbsent("com.oplus.pantanal.ums", new HashMap<>());
                HashMap<String, Object> pkgMetaData = metaDataCache.get("com.oplus.pantanal.ums");
                if (pkgMetaData != null) {
                    pkgMetaData.put("substituteEnhance24M4", null);
                }
            }
        }
        Boolean sceneServiceEnhance;
        HashMap<String, Object> sceneServiceMetaData = metaDataCache.get("com.coloros.sceneservice");
        Object sceneServiceCached;
        if (sceneServiceMetaData != null && (sceneServiceCached = sceneServiceMetaData.get("substituteEnhance24M4")) != null) {
            sceneServiceEnhance = sceneServiceCached instanceof Boolean ? (Boolean) sceneServiceCached : null;
        } else {
            try {
                ApplicationInfo applicationInfo = SdpApplication.getInstance().getPackageManager()
                        .getApplicationInfo("com.coloros.sceneservice", PackageManager.ApplicationInfoFlags.of(128L));
                sceneServiceEnhance = applicationInfo.metaData.getParcelable("substituteEnhance24M4", Boolean.class);
                if (sceneServiceEnhance != null) {
                    metaDataCache.putIfAbsent("com.coloros.sceneservice", new HashMap<>());
                    HashMap<String, Object> pkgMetaData = metaDataCache.get("com.coloros.sceneservice");
                    if (pkgMetaData != null) {
                        pkgMetaData.put("substituteEnhance24M4", sceneServiceEnhance);
                    }
                    Logger2.info("SortAlgorithmManager.SortCommonUtil",
                            "getMetaData from app, pkg=com.coloros.sceneservice, key=substituteEnhance24M4, value="
                            + sceneServiceEnhance);
                }
            } catch (Throwable th) {
                sceneServiceEnhance = null;
                Logger2.error("SortAlgorithmManager.SortCommonUtil",
                        "getMetaData fail, pkg=" + "com.coloros.sceneservice" + ", key=" + "substituteEnhance24M4" + ": " + th.getMessage());
            }
            if (sceneServiceEnhance == null) {
                Logger2.info("SortAlgorithmManager.SortCommonUtil",
                        "getMetaData from app, pkg=com.coloros.sceneservice, key=substituteEnhance24M4, value is null");
                metaDataCache.putIfAbsent("com.coloros.sceneservice", new HashMap<>());
                HashMap<String, Object> pkgMetaData = metaDataCache.get("com.coloros.sceneservice");
                if (pkgMetaData != null) {
                    pkgMetaData.put("substituteEnhance24M4", null);
                }
            }
        }
        return Intrinsics.areEqual(umsEnhance, Boolean.TRUE) && Intrinsics.areEqual(sceneServiceEnhance, Boolean.TRUE);
    }

    /**
     * Needs both the ums V2 meta-data flag and the version gate in
     * VersionGate.atLeastMultiInstance to be true.
     */
    public static final Boolean isSupportMultiInstance2() {
        return Intrinsics.areEqual(PackageUtils.getMetaDataBoolean("com.oplus.pantanal.ums", "supportMultiInstance_V2"), Boolean.TRUE)
                && (Boolean) VersionGate.atLeastMultiInstance.getValue();
    }

    /**
     * Group-card scenes need the launcher's ability flag and the ums supportScene flag to both be
     * TRUE. Each flag uses the same cache-then-package-manager lookup as isSubstituteEnhanced.
     */
    public static final boolean isSupportGroupCardScene() {
        Boolean isLauncherSupportGridCard;
        HashMap<String, Object> launcherMetaData = metaDataCache.get("com.android.launcher");
        Object launcherCached;
        if (launcherMetaData != null && (launcherCached = launcherMetaData.get("com.android.launcher.support.isSupportGroupCardSceneAbility")) != null) {
            isLauncherSupportGridCard = launcherCached instanceof Boolean ? (Boolean) launcherCached : null;
        } else {
            try {
                ApplicationInfo applicationInfo = SdpApplication.getInstance().getPackageManager()
                        .getApplicationInfo("com.android.launcher", PackageManager.ApplicationInfoFlags.of(128L));
                isLauncherSupportGridCard = applicationInfo.metaData.getParcelable("com.android.launcher.support.isSupportGroupCardSceneAbility",
                        Boolean.class);
                if (isLauncherSupportGridCard != null) {
                    metaDataCache.putIfAbsent("com.android.launcher", new HashMap<>());
                    HashMap<String, Object> pkgMetaData = metaDataCache.get("com.android.launcher");
                    if (pkgMetaData != null) {
                        pkgMetaData.put("com.android.launcher.support.isSupportGroupCardSceneAbility", isLauncherSupportGridCard);
                    }
                    Logger2.info("SortAlgorithmManager.SortCommonUtil",
                            "getMetaData from app, pkg=com.android.launcher, key=com.android.launcher.support.isSupportGroupCardSceneAbility, value="
                            + isLauncherSupportGridCard);
                }
            } catch (Throwable th) {
                isLauncherSupportGridCard = null;
                Logger2.error("SortAlgorithmManager.SortCommonUtil",
                        "getMetaData fail, pkg=" + "com.android.launcher" + ", key="
                        + "com.android.launcher.support.isSupportGroupCardSceneAbility" + ": " + th.getMessage());
            }
            if (isLauncherSupportGridCard == null) {
                Logger2.info("SortAlgorithmManager.SortCommonUtil",
                        "getMetaData from app, pkg=com.android.launcher, key=com.android.launcher.support.isSupportGroupCardSceneAbility, value is null");
                metaDataCache.putIfAbsent("com.android.launcher", new HashMap<>());
                HashMap<String, Object> pkgMetaData = metaDataCache.get("com.android.launcher");
                if (pkgMetaData != null) {
                    pkgMetaData.put("com.android.launcher.support.isSupportGroupCardSceneAbility", null);
                }
            }
        }
        Boolean isBaseLineSupportGridCard;
        HashMap<String, Object> umsMetaData = metaDataCache.get("com.oplus.pantanal.ums");
        Object umsCached;
        if (umsMetaData != null && (umsCached = umsMetaData.get("supportScene")) != null) {
            isBaseLineSupportGridCard = umsCached instanceof Boolean ? (Boolean) umsCached : null;
        } else {
            try {
                ApplicationInfo applicationInfo = SdpApplication.getInstance().getPackageManager()
                        .getApplicationInfo("com.oplus.pantanal.ums", PackageManager.ApplicationInfoFlags.of(128L));
                isBaseLineSupportGridCard = applicationInfo.metaData.getParcelable("supportScene", Boolean.class);
                if (isBaseLineSupportGridCard != null) {
                    metaDataCache.putIfAbsent("com.oplus.pantanal.ums", new HashMap<>());
                    HashMap<String, Object> pkgMetaData = metaDataCache.get("com.oplus.pantanal.ums");
                    if (pkgMetaData != null) {
                        pkgMetaData.put("supportScene", isBaseLineSupportGridCard);
                    }
                    Logger2.info("SortAlgorithmManager.SortCommonUtil",
                            "getMetaData from app, pkg=com.oplus.pantanal.ums, key=supportScene, value="
                            + isBaseLineSupportGridCard);
                }
            } catch (Throwable th) {
                isBaseLineSupportGridCard = null;
                Logger2.error("SortAlgorithmManager.SortCommonUtil",
                        "getMetaData fail, pkg=" + "com.oplus.pantanal.ums" + ", key=" + "supportScene" + ": " + th.getMessage());
            }
            if (isBaseLineSupportGridCard == null) {
                Logger2.info("SortAlgorithmManager.SortCommonUtil",
                        "getMetaData from app, pkg=com.oplus.pantanal.ums, key=supportScene, value is null");
                metaDataCache.putIfAbsent("com.oplus.pantanal.ums", new HashMap<>());
                HashMap<String, Object> pkgMetaData = metaDataCache.get("com.oplus.pantanal.ums");
                if (pkgMetaData != null) {
                    pkgMetaData.put("supportScene", null);
                }
            }
        }
        return Intrinsics.areEqual(isLauncherSupportGridCard, Boolean.TRUE) && Intrinsics.areEqual(isBaseLineSupportGridCard, Boolean.TRUE);
    }

    /**
     * Serializes the whole queue to JSON with Gson and passes it in the "intent_data" bundle key
     * to the provider method "method_intent_update". The queue is cleared and notifyScheduled
     * reset on success and on failure alike, so the next matching intent schedules a fresh
     * message. With an empty queue only the flag is reset.
     */
    public static final void notifyNegativeOneIntents() {
        try {
            if (negativeScreenIntents.isEmpty()) {
                notifyScheduled = false;
                LogFacade.info("DataCollector_SortAlgorithmManager.SortCommonUtil", "mIntentList is empty.");
                return;
            }
            String intentJson = new com.google.gson.Gson().toJson(negativeScreenIntents);
            StringBuilder sb = new StringBuilder().append("notify negative one .mIntentList=");
            // The key list is only used for the debug log and lists each queued intent as
            // id-policy.
            ArrayList<String> mIntentKeyList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(negativeScreenIntents, 10));
            for (PantanalIntent pantanalIntent : negativeScreenIntents) {
                mIntentKeyList.add(pantanalIntent.getIntentId() + "-" + pantanalIntent.getPolicyName());
            }
            String msg = sb.append(mIntentKeyList).append(" }").toString();
            LogFacade.debug("DataCollector_SortAlgorithmManager.SortCommonUtil", msg);
            Bundle bundle = new Bundle();
            bundle.putString("intent_data", intentJson);
            SdpApplication.appContext.getContentResolver()
                    .call(Uri.parse("content://com.oplus.assistantscreen.metis.intent"), "method_intent_update", null,
                    bundle);
            negativeScreenIntents.clear();
            notifyScheduled = false;
        } catch (Throwable th) {
            negativeScreenIntents.clear();
            notifyScheduled = false;
            String msg2 = "addActionAndSubDomainNoRepeat, provider error: " + th;
            LogFacade.error("DataCollector_SortAlgorithmManager.SortCommonUtil", msg2);
        }
    }

    /**
     * UMS meta-data flag: keep an intent whose user-policy score fell to zero. Null when the flag
     * is absent or unreadable.
     */
    public static final Boolean isKeepZeroScoreIntent() {
        return PackageUtils.getMetaDataBoolean("com.oplus.pantanal.ums", "keepZeroScoreIntent");
    }

    /**
     * Removing a key that is not present changes nothing.
     */
    public static final void removeCachedIntent(String intentKey) {
        intentCache.remove(intentKey);
    }
}
