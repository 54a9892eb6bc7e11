/*
 * Keeps a shared list of travelling intents, restores it once from a stored JSON preference and
 * builds the list handed out on recall, in which cloud intents are expanded into per-scene copies.
 * recallTravellingIntent runs recoverTravellingIntents while travellingInitialized is false.
 * Recovery parses the stored list, reports every entry to SceneEventNotifier through
 * sceneChangeByIntent and appends only the cloud-intent entries to the shared list.
 * getTravellingOrderKey reads a flight or train-trip item of an intent; both the scene
 * notifications and the per-scene lookup in recall use that key.
 */
package com.oplus.metis.v2.scene;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntent;
import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntentContent;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataItemDTO;
import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.appstate.SdpApplication;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.intent7.IntentConfigManager;
import com.oplus.sdp.intent7.SceneIntentIds;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.google.gson.Gson;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;
import com.oplus.sdp.model.IntentState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SceneTravellingAdapter {
    /**
     * Set at the end of recoverTravellingIntents even when nothing was stored, so recall attempts
     * recovery only while this is false. A parse failure throws before it is set, so recovery runs
     * again on the next recall.
     */
    public static boolean travellingInitialized;

    /**
     * Shared store scanned by recallTravellingIntent and appended to by recovery. The static block
     * replaces it with a synchronized wrapper, so single add and get calls are synchronized.
     */
    public static List<IntentDataDTO> travellingIntentList;

    static {
        List list = Collections.synchronizedList((List<IntentDataDTO>) new ArrayList<IntentDataDTO>());
        travellingIntentList = list;
    }

    /**
     * Takes the value of the first "flightKeyMD5" item for the two hard-coded intent ids, or of
     * the first "trainTripId" item for ids in SceneIntentIds.trainTripIntentIds. The train check
     * runs second, so it wins for an id in both groups. The key is null for any other intent or
     * when the items list is empty. Any exception, for example from a null intent, is logged, and
     * the key set before the exception is returned.
     */
    public static String getTravellingOrderKey(IntentDataDTO intentData) {
        ObjectRef orderKey = new ObjectRef<>();
        Object result;
        try {
            long intentId = intentData.getIntent().getIntentId();
            String defaultValue = null;
            if ((intentId == 11131009 || intentData.getIntent().getIntentId() == 11131010) && !intentData.getItems().isEmpty()) {
                Iterator it = intentData.getItems().iterator();
                Object flightKeyItem = null;
                while (true) {
                    if (!it.hasNext()) {
                        flightKeyItem = null;
                        break;
                    }
                    Object item = it.next();
                    if (Intrinsics_areEqual(
                            ((IntentDataItemDTO) item).getKey(),
                            "flightKeyMD5")) {
                        flightKeyItem = item;
                        break;
                    }
                }
                IntentDataItemDTO itemDataDTO = (IntentDataItemDTO) flightKeyItem;
                // When no item has the key, String.valueOf receives null and yields the text
                // "null". For example, an intent whose items include none keyed "flightKeyMD5"
                // gets the non-null key "null"; the train lookup below behaves the same way.
                orderKey.element =
                        (String.valueOf(itemDataDTO != null ? itemDataDTO.getValue() : null));
            }
            if (SceneIntentIds.trainTripIntentIds.contains(
                    intentData.getIntent().getIntentId())) {
                if (!intentData.getItems().isEmpty()) {
                    Iterator it = intentData.getItems().iterator();
                    Object tripIdItem = null;
                    while (true) {
                        if (!it.hasNext()) {
                            tripIdItem = null;
                            break;
                        }
                        Object item = it.next();
                        if (Intrinsics_areEqual(
                                ((IntentDataItemDTO) item).getKey(),
                                "trainTripId")) {
                            tripIdItem = item;
                            break;
                        }
                    }
                    IntentDataItemDTO itemDataDTO = (IntentDataItemDTO) tripIdItem;
                    Object value = defaultValue;
                    if (itemDataDTO != null) {
                        value = itemDataDTO.getValue();
                    }
                    orderKey.element = (String.valueOf(value));
                }
            }
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }

        // Only a Result.Failure carries an exception; on success result is Unit and nothing is
        // logged.
        Throwable throwable = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (throwable != null) {
            SceneUtils.queryMetisStatus("SceneTravelingAdapter", "getTravellingOrderKey fail");
        }

        return (String) orderKey.element;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null value.
     */
    private static boolean Intrinsics_areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Builds a new list on each call. All non-cloud intents come first, in stored order, followed
     * by the cloud intents. A cloud intent with an order key and a scene list adds, for each
     * configured scene that has an active id for that key, a retargeted copy followed by the
     * original. For example, two configured scenes that are both active give four entries, with
     * the original twice, and neither active gives none. Without a key or a scene list, the
     * original is added once.
     */
    public static ArrayList<IntentDataDTO> recallTravellingIntent() {
        if (!travellingInitialized) {
            recoverTravellingIntents();
        }

        // This local list shadows the static field, which is reached below through the
        // class-qualified name.
        ArrayList<IntentDataDTO> travellingIntentList = new ArrayList<>();
        Iterable source = SceneTravellingAdapter.travellingIntentList;
        ArrayList nonCloudIntents = new ArrayList();
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            IntentDataDTO intentData = (IntentDataDTO) item;
            // Two passes over the store keep every non-cloud entry ahead of all cloud entries.
            if (!SceneIntentIds.cloudIntentIds.contains(intentData.getIntent().getIntentId())) {
                nonCloudIntents.add(item);
            }
        }
        travellingIntentList.addAll(nonCloudIntents);
        source = (Iterable) SceneTravellingAdapter.travellingIntentList;
        Collection cloudIntents = (Collection) (new ArrayList());
        iterator = source.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            IntentDataDTO intentData = (IntentDataDTO) item;
            if (SceneIntentIds.cloudIntentIds.contains(intentData.getIntent().getIntentId())) {
                cloudIntents.add(item);
            }
        }

        // Cloud intents are duplicated into every scene that is active for their order key
        for (IntentDataDTO cloudIntentData : (List<IntentDataDTO>) cloudIntents) {
            // Cloud configuration is looked up by intent id plus policy name; a null result sends
            // the intent to the plain add in the else branch.
            CloudSceneIntent cloudSceneIntent = IntentConfigManager.Companion.getInstance().getSceneIntent(cloudIntentData.getIntent().getIntentId(), cloudIntentData.getIntent().getPolicyName());
            String orderKey = getTravellingOrderKey(cloudIntentData);
            if (orderKey != null && (cloudSceneIntent != null ? cloudSceneIntent.getSceneList() : null) != null) {
                Iterator sceneIterator = cloudSceneIntent.getSceneList().iterator();

                while (sceneIterator.hasNext()) {
                    CloudSceneIntentContent sceneContent = (CloudSceneIntentContent) sceneIterator.next();
                    SceneEventNotifier notifier = SceneEventNotifier.INSTANCE;
                    // When no id comes back for this scene and key, the scene adds neither a copy
                    // nor the original.
                    Long sceneId = notifier.getActiveSceneIdByKey(sceneContent.getSceneId(), orderKey);
                    if (sceneId != null) {
                        // Calls getInstance() and discards the result; copyIntent itself is
                        // static.
                        SceneIntentManager.Companion.getInstance().getClass();
                        IntentDataDTO newIntentData = SceneIntentManager.copyIntent(cloudIntentData);
                        newIntentData.getIntent().setSceneId(sceneId);
                        newIntentData.getIntent().setSceneScore(sceneContent.getSceneScore());
                        newIntentData.getIntent().setSceneFunc(sceneContent.getFunc());
                        String typePad = sceneContent.getTypePad();
                        // An empty typePad counts as absent. The flag takes typePad only when it
                        // is non-empty and ContextHolder.shouldUseTypePad() is true; otherwise it
                        // takes type.
                        boolean typePadEmpty = typePad == null || typePad.length() == 0;

                        newIntentData.getIntent().setSceneFlag(!typePadEmpty && ContextHolder.shouldUseTypePad()
                                ? sceneContent.getTypePad() : sceneContent.getType());
                        newIntentData.getIntent().setPosition(sceneContent.getPosition());
                        newIntentData.getIntent().setLevel(cloudSceneIntent.getLevel());
                        String policySuffix = sceneContent.getPolicySuffix();

                        // A non-empty policySuffix replaces the policy name outright; otherwise
                        // the cloud configuration's policy is used.
                        newIntentData.getIntent().setPolicyName(
                                policySuffix == null || policySuffix.length() == 0 ? cloudSceneIntent.getPolicy()
                                               : sceneContent.getPolicySuffix());
                        travellingIntentList.add(newIntentData);
                        // The original follows each copy, once per matching scene.
                        travellingIntentList.add(cloudIntentData);
                    }
                }
            } else {
                travellingIntentList.add(cloudIntentData);
            }
        }

        MetisUtils.initialized = true;
        SceneUtils.queryMetisInt("SceneTravelingAdapter", "recallTravellingIntent: " + travellingIntentList);
        return travellingIntentList;
    }

    /**
     * Reads the stored list from the preference key "key_travling_intent_list"; the empty-string
     * default stops recovery with a log. Gson parses the JSON into IntentDataDTO entries. Only
     * entries with a non-null intent whose id is in cloudIntentIds are appended, and the shared
     * list is not cleared first.
     */
    public static void recoverTravellingIntents() {
        String json = PreferenceUtils.getString2(SdpApplication.instance, "key_travling_intent_list", "");
        if (TextUtils.isEmpty(json)) {
            SceneUtils.queryMetisInt("SceneTravelingAdapter", "recover travel intent init from sp, stop: json is empty");
        } else {
            Object parsed = (new Gson()).fromJson(json, (new TypeToken<List<? extends IntentDataDTO>>() {
            }).getType());
            List intentList = (List) parsed;
            SceneUtils.queryMetisInt("SceneTravelingAdapter", "recover intent init from sp, size:" + intentList.size() + "  List:" + intentList);
            // Notification covers every restored entry, including the non-cloud ones that the loop
            // below does not keep.
            sceneChangeByIntent(CollectionsKt.toMutableList(intentList));
            Iterator iterator = intentList.iterator();

            while (iterator.hasNext()) {
                IntentDataDTO intentData = (IntentDataDTO) iterator.next();
                if (intentData.getIntent() != null &&
                        SceneIntentIds.cloudIntentIds.contains(intentData.getIntent().getIntentId())) {
                    travellingIntentList.add(intentData);
                }
            }
        }

        travellingInitialized = true;
    }

    /**
     * Reports each intent to SceneEventNotifier as an IntentState with service id, policy name,
     * intent id, order key and exited flag. Entries with a null intent are logged and skipped, and
     * an empty list does nothing.
     */
    public static void sceneChangeByIntent(List<IntentDataDTO> intentDataList) {
        Iterator iterator = intentDataList.iterator();

        while (iterator.hasNext()) {
            IntentDataDTO intentData = (IntentDataDTO) iterator.next();
            if (intentData.getIntent() == null) {
                SceneUtils.updateMetisValue("SceneTravelingAdapter", "sceneChangeByIntent failed, intent is null");
            } else {
                SceneUtils.queryMetisInt("SceneTravelingAdapter",
                        "sceneChangeByIntent intent:" + intentData.getIntent().getIntentId() + ' ' + intentData.getIntent().getPolicyName() + " in " + intentData.getIntent().getSceneId() + ",exit:" + intentData.getIntent().isExited());
                IntentState intentRegInfo = new IntentState();
                String serviceId = intentData.getIntent().getServiceId();
                intentRegInfo.serviceId = serviceId;
                intentRegInfo.policyName = intentData.getIntent().getPolicyName();
                intentRegInfo.intentId = intentData.getIntent().getIntentId();
                // Null for intents outside the flight and train-trip groups.
                intentRegInfo.orderKey = getTravellingOrderKey(intentData);
                intentRegInfo.exited = intentData.getIntent().isExited();
                SceneEventNotifier.INSTANCE.sceneChangeByIntent(intentRegInfo);
            }
        }

    }
}
