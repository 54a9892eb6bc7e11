/*
 * Removes intents listed in a Bundle's JSON payload from the sort module's shared DataModel, both
 * from its default intent list and from the per-scene intent lists in sceneMap.
 * deleteDecisionIntentData parses the payload into DecisionIntentInfo entries and finds each
 * match. It then picks a removal path from the entry's remove cause: removeIntent,
 * removeIntentFromScene, or direct list removal. After a successful removal it saves the default
 * list, closes the intent's trace, and hands the intents that no list still holds to the intent
 * listener. removeIntent can make removal depend on isIntentExpired, and findIntent is a separate
 * lookup over the same default list.
 */
package com.oplus.contextaware.datacollector;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.IntentFillUtil;
import com.oplus.sdp.aibrief.IntentFinder;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.appstate.PantanalIntentFilter;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.config.ConfigKeys;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.PackageUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import kotlin.Lazy;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.module.ModuleService;
import com.oplus.sdp.entry.ContextEntry;
import com.oplus.sdp.recommend2.ExcludeIntentFilter;
import com.oplus.utrace.sdk.CompletionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class IntentInfoUtil {
    /**
     * Resolved lazily on first getValue; here it only supplies the list that decides which intents
     * are left out when the default list is saved to storage.
     */
    public static final Lazy<ContextEntry> persistenceHolder = ListFactory.inject(ContextEntry.class);
    /**
     * Its filterIntent is called with an intent each time a scene-level removal happens in this
     * class.
     */
    public static final Lazy<PantanalIntentFilter> intentObserver = ListFactory.inject(PantanalIntentFilter.class);
    /**
     * Field names that intentFieldFilter keeps; the list holds Strings, so contains compares with
     * String equals and case matters.
     */
    public static final ArrayList filterKeys = new ArrayList(Arrays.asList(new String[]{"intentId", "policyName", "action", "paramsFromService", "domain", "subDomain"}));

    static {
        // Runs once when the class loads; the returned Lazy handles are not kept.
        ListFactory.inject(ConfigKeys.class);
        ListFactory.inject(ModuleService.class);
    }

    // Skips every field whose name is not one of filterKeys.
    public static final ExclusionStrategy intentFieldFilter = new ExclusionStrategy() {
        // Returning false means no type is excluded as a whole, so the exclusion is decided field
        // by field.
        @Override
        public final boolean shouldSkipClass(Class<?> clazz) { return false;
        }

        @Override
        public final boolean shouldSkipField(FieldAttributes intentInfo) {
            // Gson's FieldAttributes.getName gives the Java field name, not a serialized alias, so
            // a field survives only if it is declared with exactly one of these names.
            return !IntentInfoUtil.filterKeys.contains(intentInfo.getName());
        }
    };

    /**
     * Processes the entries in order and removes each one from the model in place. It returns
     * early with nothing changed if the payload, dataModel or default intent list is null, or if
     * the default list is empty.
     */
    public static void deleteDecisionIntentData(Context context, Bundle bundle) {
        Logger2.d("IntentInfoUtil", "deleteDecisionIntentData extra = " + bundle);
        // A missing key falls back to an empty string, which Gson parses to null, so an absent
        // payload ends at the null check below.
        List list = (List) new Gson().fromJson(bundle.getString("msg_data_remove_intent", ""), new IntentInfoUtil$2().getType());
        Logger2.d("IntentInfoUtil", MainProcessDiedObserver.concat("extractDecisionIntentData decisionIntentInfoList = ", list));
        if (list == null) {
            Logger2.e("IntentInfoUtil", "deleteDecisionIntentData decisionIntentInfoList is null, return.");
            return;
        }
        DataModel dataModel = SortAlgorithmManager.getInstance(context.getApplicationContext()).dataModel;
        if (dataModel == null) {
            Logger2.e("IntentInfoUtil", "deleteDecisionIntentData dataModel is null, return.");
            return;
        }
        List pantanalIntentList = dataModel.intentList;
        // Because the whole loop sits inside this check, an empty default list skips every entry,
        // even ones that only exist in scene lists.
        if (pantanalIntentList != null && !pantanalIntentList.isEmpty()) {
            ListFactory.log(3, "IntentInfoUtil", "pantanalIntentList = " + pantanalIntentList);
            // arrayList collects intents that are gone from every list; it is passed to the
            // listener after the loop and then cleared.
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            Iterator it = list.iterator();
            while (true) {
                // Reset for each entry; it ends up true only when this entry counts as removed and
                // should be saved and traced.
                boolean z = false;
                if (!it.hasNext()) {
                    break;
                }
                DecisionIntentInfo decisionIntentInfo = (DecisionIntentInfo) it.next();
                PantanalIntent findByPolicyWhitelist;
                // Scene id 0 searches the default list. Any other id searches only that scene's
                // list, and an id missing from sceneMap leaves the match null.
                if (decisionIntentInfo.getMSceneId() == 0) {
                    findByPolicyWhitelist = IntentFinder.findByPolicyWhitelist(decisionIntentInfo.getMServiceInstanceId(), decisionIntentInfo.getMServiceId(), decisionIntentInfo.getMIntentId(), decisionIntentInfo.getMPolicyName(), (List) dataModel.intentList);
                } else {
                    PantanalScene scene = dataModel.sceneMap.get(decisionIntentInfo.getMSceneId());
                    findByPolicyWhitelist = scene != null ? IntentFinder.findByPolicyWhitelist(decisionIntentInfo.getMServiceInstanceId(), decisionIntentInfo.getMServiceId(), decisionIntentInfo.getMIntentId(), decisionIntentInfo.getMPolicyName(), scene.getIntentList()) : null;
                }
                if (findByPolicyWhitelist != null) {
                    z = true;
                }
                // Cause 1 is the only one that passes checkExpired as true, so those intents are
                // removed only once isIntentExpired holds. Causes 7 and 13 have their own paths,
                // and every other cause only logs.
                switch (decisionIntentInfo.getMRemoveCause()) {
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        z = removeIntent(decisionIntentInfo, findByPolicyWhitelist, dataModel, false);
                        break;
                    case 1:
                        z = removeIntent(decisionIntentInfo, findByPolicyWhitelist, dataModel, true);
                        break;
                    case 7:
                        // For scene ids 0 and 999999999 only the default list is touched. Any
                        // other id clears the match from that scene and from scene 230000000.
                        if (decisionIntentInfo.getMSceneId() != 0 && decisionIntentInfo.getMSceneId() != 999999999) {
                            Long sceneId = decisionIntentInfo.getMSceneId();
                            // Both scenes are always cleaned up.
                            boolean removedFromFixedScene = removeIntentFromScene(dataModel, decisionIntentInfo, Long.valueOf(230000000L));
                            // If sceneId is itself 230000000, the same scene is searched twice, so
                            // a second matching entry there is also removed, provided the first
                            // removal did not empty and drop the scene.
                            z = removeIntentFromScene(dataModel, decisionIntentInfo, sceneId) || removedFromFixedScene;
                            ((PantanalIntentFilter) intentObserver.getValue()).filterIntent(findByPolicyWhitelist);
                            break;
                        } else if (findByPolicyWhitelist != null) {
                            // Only the default list is changed on this branch; scene lists keep
                            // any copies they hold.
                            z = dataModel.intentList.remove(findByPolicyWhitelist);
                            StringBuilder newStringBuilder = ValueUtils.newStringBuilder("remove intent ");
                            newStringBuilder.append(findByPolicyWhitelist.getIntentId());
                            newStringBuilder.append(" in default scene");
                            Logger2.print("IntentInfoUtil", newStringBuilder.toString());
                            break;
                        } else {
                            break;
                        }
                    case 13:
                        // Prefers the whitelist match and otherwise falls back to the first
                        // default-list intent with the same intentId. Even if the fallback removes
                        // something, findByPolicyWhitelist stays null, so the check below resets z
                        // and skips saving and tracing.
                        if (findByPolicyWhitelist == null) {
                            PantanalIntent findById = IntentFinder.findById(decisionIntentInfo.getMIntentId(), (List) dataModel.intentList);
                            if (findById != null) {
                                boolean remove = dataModel.intentList.remove(findById);
                                Logger2.print("IntentInfoUtil", "remove intent by intentId:" + findById.getIntentId() + " serviceInstanceId:" + findById.getServiceInstanceId() + " serviceId:" + findById.getServiceId() + " isRemove:" + remove);
                                z = remove;
                            } else {
                                z = false;
                            }
                        } else {
                            z = dataModel.intentList.remove(findByPolicyWhitelist);
                            Logger2.print("IntentInfoUtil", "remove intent by intentId:" + findByPolicyWhitelist.getIntentId() + " serviceInstanceId:" + findByPolicyWhitelist.getServiceInstanceId() + " serviceId:" + findByPolicyWhitelist.getServiceId() + " isRemove:" + z);
                        }
                        // Removes at most one id match per scene, and z is overwritten each time.
                        // Scenes left empty stay in sceneMap here, unlike in removeIntentFromScene
                        // and removeIntent.
                        for (Map.Entry next : dataModel.sceneMap.entrySet()) {
                            PantanalScene pantanalScene = (PantanalScene) next.getValue();
                            if (pantanalScene != null) {
                                PantanalIntent sceneMatch = IntentFinder.findById(decisionIntentInfo.getMIntentId(), pantanalScene.getIntentList());
                                if (sceneMatch != null) {
                                    z = pantanalScene.getIntentList().remove(sceneMatch);
                                    ((PantanalIntentFilter) intentObserver.getValue()).filterIntent(sceneMatch);
                                    Logger2.print("IntentInfoUtil", "remove intent by intentId:" + sceneMatch.getIntentId() + " serviceInstanceId:" + sceneMatch.getServiceInstanceId() + " isRemove:" + z + " serviceId:" + sceneMatch.getServiceId() + " in scene:" + next.getKey());
                                }
                            }
                        }
                        break;
                    default:
                        Logger2.e("IntentInfoUtil", "invalid code");
                        break;
                }
                // An unmatched entry never counts as removed, whatever the switch returned.
                if (findByPolicyWhitelist == null) {
                    Logger2.e("IntentInfoUtil", "isRemovedDecisionIntentData " + decisionIntentInfo + " is not in intent decision list.");
                    z = false;
                } else if (z) {
                    // Looks for a remaining copy with the same instance id, intent id and policy,
                    // with the service id left empty, first in the default list and then in each
                    // scene. The intent is reported as exited and queued for the listener only
                    // when no list holds such a copy.
                    if (IntentFinder.findByPolicyAndService(decisionIntentInfo.getMServiceInstanceId(), "", decisionIntentInfo.getMIntentId(), decisionIntentInfo.getMPolicyName(), (List) dataModel.intentList) == null) {
                        Iterator it2 = dataModel.sceneMap.values().iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                if (IntentFinder.findByPolicyAndService(decisionIntentInfo.getMServiceInstanceId(), "", decisionIntentInfo.getMIntentId(), decisionIntentInfo.getMPolicyName(), ((PantanalScene) it2.next()).getIntentList()) != null) {
                                    break;
                                }
                            } else {
                                arrayList2.add(findByPolicyWhitelist);
                                SceneUtils.reportIntentExit(findByPolicyWhitelist, "7", true, "7");
                                arrayList.add(findByPolicyWhitelist);
                                z = true;
                                break;
                            }
                        }
                    }
                    // A successful removal always saves and traces, even if copies remain
                    // elsewhere. Storage is rewritten once per removed entry, not once per call.
                    ArrayList intentListCopy = new ArrayList(dataModel.intentList);
                    List<Long> notPersistentList = ((ContextEntry) persistenceHolder.getValue()).getNotPersistentList();
                    if (notPersistentList != null) {
                        Logger2.d("IntentInfoUtil", MainProcessDiedObserver.concat("isIntentRemoved, notPersistentList = ", notPersistentList));
                        // A copy is filtered so that the live default list keeps its
                        // not-persistent entries; only the saved JSON leaves them out.
                        intentListCopy.removeIf(new ExcludeIntentFilter(notPersistentList, 1));
                    }
                    dataModel.storage.putString("intent_list", new Gson().toJson(intentListCopy));
                    findByPolicyWhitelist.recordTrace(ErrorCodes.ERROR_401, "4011", "意图消失");
                    // Click count, exposure time and action are attached as tags before the trace
                    // is ended with a complete status.
                    HashMap hashMap = new HashMap();
                    hashMap.put("click_num", Integer.toString(findByPolicyWhitelist.getClickCount()));
                    hashMap.put("exposure_num", Long.toString(findByPolicyWhitelist.getExposureTime()));
                    hashMap.put("action", findByPolicyWhitelist.getAction());
                    findByPolicyWhitelist.addTraceTags(hashMap);
                    findByPolicyWhitelist.end(CompletionType.COMPLETE, false);
                }
                if (z) {
                    Logger2.d("IntentInfoUtil", "deleteDecisionIntentData decisionIntentInfo = " + decisionIntentInfo);
                }
            }
            // The listener must be a DecisionIntentProvider, or the cast fails. It receives the
            // same list object that is cleared just after, so it has to copy the list if it keeps
            // it.
            SortAlgorithmManager.IntentChangeListener intentChangeListener = SortAlgorithmManager.getInstance(context).intentListener;
            if (intentChangeListener != null) {
                ((DecisionIntentProvider) intentChangeListener).onIntentsRemoved(arrayList);
            }
            arrayList.clear();
            return;
        }
        Logger2.e("IntentInfoUtil", "deleteDecisionIntentData pantanalIntentList is null or empty, return.");
    }

    /**
     * Finds one intent in the scene keyed by l, matching on instance id, intent id and policy with
     * an empty service id, and removes it. The scene is dropped from sceneMap when that removal
     * leaves it empty. Returns false when the scene is absent or nothing matched.
     */
    public static boolean removeIntentFromScene(DataModel dataModel, DecisionIntentInfo decisionIntentInfo, Long l) {
        Map sceneMap = dataModel.sceneMap;
        boolean z = false;
        if (sceneMap.get(l) != null) {
            PantanalIntent findByPolicyAndService = IntentFinder.findByPolicyAndService(decisionIntentInfo.getMServiceInstanceId(), "", decisionIntentInfo.getMIntentId(), decisionIntentInfo.getMPolicyName(), ((PantanalScene) sceneMap.get(l)).getIntentList());
            if (findByPolicyAndService != null) {
                z = ((PantanalScene) sceneMap.get(l)).getIntentList().remove(findByPolicyAndService);
            }
            if (z && ((PantanalScene) sceneMap.get(l)).getIntentList().isEmpty()) {
                sceneMap.remove(l);
                Logger2.d("IntentInfoUtil", "scene " + l + " has no intent, remove scene");
            }
        }
        return z;
    }

    /**
     * Removes the given intent's counterparts from every scene and from the default list,
     * refreshing top-intent times in each list that changed. A null intent returns false without
     * touching the model. With checkExpired, each copy is removed only if isIntentExpired holds
     * for it.
     */
    public static boolean removeIntent(DecisionIntentInfo decisionIntentInfo, PantanalIntent pantanalIntent, DataModel dataModel, boolean checkExpired) {
        PantanalIntent sceneIntent;
        PantanalIntent defaultListIntent = pantanalIntent;
        if (defaultListIntent == null) {
            return false;
        }
        // A non-null delete key makes scene matching go by service, instance, intent id and delete
        // key, unless the cause is 2. For example, a delete key with cause 0 matches by delete
        // key, while the same intent with cause 2 matches by the whitelist fields.
        boolean useDeleteKey = (pantanalIntent.getDeleteKey() == null || decisionIntentInfo.getMRemoveCause() == 2) ? false : true;
        StringBuilder newStringBuilder = ValueUtils.newStringBuilder(" intent");
        newStringBuilder.append(pantanalIntent.getIntentId());
        newStringBuilder.append(" with policy ");
        newStringBuilder.append(pantanalIntent.getIntentPosition());
        newStringBuilder.append(" isShare:");
        newStringBuilder.append(useDeleteKey);
        newStringBuilder.append(" deleteKey:");
        newStringBuilder.append(pantanalIntent.getDeleteKey());
        Logger2.print("IntentInfoUtil", newStringBuilder.toString());
        boolean removed = false;
        // The explicit Iterator lets it.remove drop an emptied scene during the loop without a
        // ConcurrentModificationException.
        Iterator it = dataModel.sceneMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry next = (Map.Entry) it.next();
            PantanalScene pantanalScene = (PantanalScene) next.getValue();
            if (pantanalScene != null) {
                if (!useDeleteKey) {
                    sceneIntent = IntentFinder.findByPolicyWhitelist(decisionIntentInfo.getMServiceInstanceId(), decisionIntentInfo.getMServiceId(), decisionIntentInfo.getMIntentId(), decisionIntentInfo.getMPolicyName(), pantanalScene.getIntentList());
                } else {
                    sceneIntent = IntentFinder.findByDeleteKey(pantanalIntent.getServiceId(), pantanalIntent.getServiceInstanceId(), pantanalIntent.getIntentId(), pantanalIntent.getDeleteKey(), pantanalScene.getIntentList());
                }
                // With checkExpired, expiry is judged here on each scene copy but below on the
                // passed intent, so a scene copy and the default-list copy can be handled
                // differently.
                if (sceneIntent != null && (!checkExpired || isIntentExpired(sceneIntent))) {
                    // The same-service set is gathered before the removal, so refreshTopIntentTime
                    // sees the list as it was before this intent left.
                    ArrayList filterSameService = IntentFinder.filterSameService(defaultListIntent, pantanalScene.getIntentList());
                    removed = pantanalScene.getIntentList().remove(sceneIntent);
                    ((PantanalIntentFilter) intentObserver.getValue()).filterIntent(defaultListIntent);
                    Logger2.print("IntentInfoUtil", "remove intent " + sceneIntent.getIntentId() + " serviceInstanceId" + sceneIntent.getServiceInstanceId() + " serviceId" + sceneIntent.getServiceId() + " in scene " + next.getKey());
                    if (removed) {
                        IntentFillUtil.refreshTopIntentTime(pantanalScene.getIntentList(), defaultListIntent, filterSameService);
                        if (pantanalScene.getIntentList().isEmpty()) {
                            it.remove();
                            Logger2.print("IntentInfoUtil", "scene " + next.getKey() + " has no intent, remove scene");
                        }
                    }
                }
            }
        }
        if (!checkExpired || isIntentExpired(pantanalIntent)) {
            // An intent with a nonzero scene id came from a scene list, so its default-list entry
            // is looked up again. Otherwise the passed intent is itself the default-list entry. If
            // that lookup fails, the default list is left alone and removed keeps the scene-loop
            // result.
            if (pantanalIntent.getSceneId() != null && pantanalIntent.getSceneId().longValue() != 0) {
                if (useDeleteKey) {
                    defaultListIntent = IntentFinder.findByDeleteKey(pantanalIntent.getServiceId(), pantanalIntent.getServiceInstanceId(), pantanalIntent.getIntentId(), pantanalIntent.getDeleteKey(), (List) dataModel.intentList);
                } else {
                    defaultListIntent = IntentFinder.findByPolicyAndService(decisionIntentInfo.getMServiceInstanceId(), decisionIntentInfo.getMServiceId(), decisionIntentInfo.getMIntentId(), decisionIntentInfo.getMPolicyName(), (List) dataModel.intentList);
                }
            }
            if (defaultListIntent != null) {
                // As in the scene loop, the same-service set is taken from the default list before
                // removal.
                ArrayList filterSameService2 = IntentFinder.filterSameService(pantanalIntent, dataModel.intentList);
                removed = dataModel.intentList.remove(defaultListIntent);
                if (removed) {
                    IntentFillUtil.refreshTopIntentTime(dataModel.intentList, pantanalIntent, filterSameService2);
                }
                Logger2.print("IntentInfoUtil", "remove intent " + defaultListIntent.getIntentId() + ",isRemoved=" + removed + " remove IntentId=" + defaultListIntent.getIntentId() + ", PolicyName=" + defaultListIntent.getPolicyName() + ", ServiceInstanceId=" + defaultListIntent.getServiceInstanceId() + ", isSupportMultiInstance=" + defaultListIntent.isSupportMultiInstance());
            }
        }
        // The result reflects only the last removal attempt: each scene match and the default-list
        // step overwrite removed. A true result does not mean every copy was removed.
        return removed;
    }

    /**
     * Scans the whole default list without stopping, so it returns the last intent whose id and
     * policy name match, or null if none do. l must be non-null, because it is unboxed for the
     * comparison. TextUtils.equals treats two null policy names as equal.
     */
    public static PantanalIntent findIntent(Context context, Long l, String str) {
        PantanalIntent pantanalIntent = null;
        for (PantanalIntent candidate : SortAlgorithmManager.getInstance(context.getApplicationContext()).dataModel.intentList) {
            if (candidate.getIntentId() == l.longValue() && TextUtils.equals(candidate.getPolicyName(), str)) {
                pantanalIntent = candidate;
            }
        }
        return pantanalIntent;
    }

    /**
     * Counts age from the last update time only when both the package metadata flag and the
     * init-data setting are Boolean.TRUE; a null result from either counts as false. Otherwise age
     * is counted from creation. expireTime is in minutes, so with expireTime 30 the limit is
     * 1,800,000 ms, and an intent aged 1,900,000 ms is expired. A dynamic life policy whose
     * delay-remove timestamp has been reached also counts as expired.
     */
    public static boolean isIntentExpired(PantanalIntent pantanalIntent) {
        Boolean isTrue = Boolean.TRUE;
        return (isTrue.equals(PackageUtils.getMetaDataBoolean("com.oplus.pantanal.ums", "supportUpdateDataCallback")) && isTrue.equals(SortCommonUtil.getSupportUpdateInitData()) ? System.currentTimeMillis() - pantanalIntent.getLastUpdateTime() : System.currentTimeMillis() - pantanalIntent.getCreateTime()) >= pantanalIntent.getExpireTime() * 60000L || (pantanalIntent.getDynamicLifePolicy() != null && System.currentTimeMillis() >= pantanalIntent.getDynamicLifePolicy().getDelayRemoveTimeStamp());
    }
}
