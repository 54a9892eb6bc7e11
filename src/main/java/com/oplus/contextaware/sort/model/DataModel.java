package com.oplus.contextaware.sort.model;

import android.content.Context;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.sdp.prefs.PreferenceStore;
import com.oplus.sdp.crypto.ExpiringMap;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sort engine's working state: the current intent list and scenes, what was last sent, the
 * service maps the filters consult, and the preferences the lists are persisted in.
 */
public final class DataModel {

    /** The intents currently ranked and shown. */
    public List<PantanalIntent> intentList = new ArrayList<>();

    /** Every known scene by id, persisted under "scene_intent_list". */
    public LinkedHashMap<Long, PantanalScene> sceneMap = new LinkedHashMap<>();

    /** The scenes currently active. */
    public LinkedHashMap<Long, PantanalScene> activeSceneMap = new LinkedHashMap<>();

    /** The scenes of the previous round, to tell what changed. */
    public LinkedHashMap<Long, PantanalScene> previousSceneMap = new LinkedHashMap<>();

    /** Trace contexts of intents by intent id, dropped once used or expired. */
    public final ExpiringMap<Long, UTraceContext> utraceContextMap = new ExpiringMap<>();

    /** Sequence ids of sent intents. */
    public final ExpiringMap<String, Long> seqIdMap = new ExpiringMap<>();

    /** Json of the last intent list and scene list sent, to skip sending the same again. */
    public String lastIntentJson;
    public String lastSceneJson;

    /** Services whose recommendation is reduced, until the given time. */
    public HashMap<String, Long> reduceRecommendMap = new HashMap<>();

    /** Service instances that were removed, with the time of removal. */
    public HashMap<String, Long> removedServiceInstanceMap = new HashMap<>();

    /** Services frozen until the given time. */
    public HashMap<String, Long> frozenMap = new HashMap<>();

    /** Service instances the re-ranker keeps, with their time. */
    public HashMap<String, Long> serviceInstanceMap = new HashMap<>();

    /** Intent id of the default service; 0 or less for none. */
    public long defaultServiceIntentId;

    /** Time given to substitute intents. */
    public long substituteTime;

    /** Services the decision engine ranks. */
    public final List<String> decisionServiceList = new CopyOnWriteArrayList<>();

    public boolean isConfigReady;

    public boolean sellMode;

    /** Where the intent and scene lists are persisted. */
    public final PreferenceStore storage;

    public DataModel(Context context) {
        this.storage = new PreferenceStore("sort_intent_preferences", context);
    }
}
