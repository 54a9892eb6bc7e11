package com.oplus.contextaware.sort.dtdecision.model;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.dtdecision.data.DtReRecommendData;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.dtfeature.DtFeatureCollector;
import com.oplus.sdp.dtmodel.DtModelPredictor;
import com.oplus.sdp.intent7.IntentConfigManager;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * State of the DeepThinker intent decision: the intents it last returned, whether they must be
 * queried again, the business values it decides on, and the listeners told of a new prediction.
 */
public final class DtIntentDataManager {

    public static final Lazy<DtIntentDataManager> instance =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, DtIntentDataManager::new);

    public static DtIntentDataManager getInstance() {
        return instance.getValue();
    }

    /** Told when a new prediction is available. */
    public interface DtPredictListener {
        void onPredict();
    }

    /** Holds the decision service once it is bound; null until then. */
    public static final class ServiceHolder {
        public volatile Object service;
    }

    /** How often each service key was recommended. */
    public static final class FrequencyRecorder {
        public final Map<String, Integer> records = new ConcurrentHashMap<>();

        public void clearRecords(Collection<?> keys) {
            for (Object key : keys) {
                records.remove(String.valueOf(key));
            }
        }
    }

    public final CopyOnWriteArrayList<DtPredictListener> listeners = new CopyOnWriteArrayList<>();
    public final ServiceHolder serviceHolder = new ServiceHolder();
    public final FrequencyRecorder frequencyRecorder = new FrequencyRecorder();
    public final Map<String, Object> businessValues = new ConcurrentHashMap<>();

    /** A cloud config update makes the next sort query the decision again. */
    public final IntentConfigManager.ConfigListener configUpdateListener = config -> needUpdate = true;

    public DataModel dataModel;
    public DtReRecommendData reRecommendData;
    public DtFeatureCollector featureCollector;
    public DtModelPredictor modelPredictor;

    /** The intents of the last decision, and what came with them. */
    public List dtIntents;
    public Object resultExtra;

    /** Set when the last decision is out of date. */
    public volatile boolean needUpdate = true;

    private DtIntentDataManager() {
    }

    /**
     * Records a business value the decision depends on; the decision is queried again.
     */
    public void putBusinessValue(Object value, String key) {
        if (key == null) {
            return;
        }
        if (value == null) {
            businessValues.remove(key);
        } else {
            businessValues.put(key, value);
        }
        needUpdate = true;
    }

    /**
     * An intent left the list: the decision is queried again.
     */
    public void removeIntent(PantanalIntent intent) {
        if (intent != null) {
            needUpdate = true;
        }
    }
}
