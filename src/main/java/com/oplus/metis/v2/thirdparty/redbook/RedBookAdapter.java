package com.oplus.metis.v2.thirdparty.redbook;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.startup.f;
import com.oplus.sdp.fact.FactData;
import com.oplus.sdp.iu.c;
import com.oplus.sdp.listener.FactEventListener;
import com.oplus.sdp.listener.watcher.FactInputWatcher;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.apprecommend2.d;
import com.oplus.sdp.x8.j;
import com.oplus.sdp.x8.m;
import com.oplus.sdp.x8.o;
import com.oplus.sdp.x8.q;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@Keep
public final class RedBookAdapter extends FactEventListener {
    /**
     * getAllEvents and the dispatch in onEventStateChanged must both use this same code. If they
     * differ, subscribed events would be logged as invalid.
     */
    private static final int EVENT_CODE_POI_LIST = 13101;
    public static final String EVENT_POI_LIST = "XHS_POI_LIST";
    public static final RedBookAdapter INSTANCE = new RedBookAdapter();
    private static final c mainFactClientLazy = f.g(RedBookMainFactProvider.INSTANCE);
    private static final String POI_LIST = "list";
    private static final String TAG = "RedBookAdapter";

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private RedBookAdapter() {
    }

    /**
     * The held value is cast directly, so a holder returning any other type throws
     * ClassCastException here.
     */
    private final MainFactClient getMainFactClient() {
        Object value = mainFactClientLazy.getValue();
        return (MainFactClient) value;
    }

    private final void processPoiList(FactData factData) {
        try {
            SceneUtils.queryMetisValue(TAG, "processPoiList");
            FactData.MetisEvent outerEvent = factData.outerEvent;
            if (outerEvent != null) {
                RedBookAdapter redBookAdapter = INSTANCE;
                q jsonObject = outerEvent.payload;
                if (jsonObject != null) {
                    String key = POI_LIST;
                    // Only an element of type m under key "list" is parsed. A missing key or any
                    // other element type is logged and skipped.
                    if (jsonObject.v(key) != null) {
                        o jsonElement = factData.outerEvent.payload.v(key);
                        if (jsonElement instanceof m) {
                            // The anonymous TypeToken keeps the generic element type, which
                            // erasure would otherwise drop.
                            Collection collection = (Collection) new j().c(factData.outerEvent.payload.v(key), new TypeToken<Collection<? extends RedBookPoiData>>() {}.getType());
                            SceneUtils.queryMetisInt(TAG, "processPoiList:" + collection);
                            // An empty list skips both the per-item RDF saves and the database
                            // save.
                            if (!collection.isEmpty()) {
                                Iterator it = collection.iterator();
                                while (it.hasNext()) {
                                    redBookAdapter.savePoiDataToRDF((RedBookPoiData) it.next());
                                }
                                // The database save runs once, after every item has gone through
                                // savePoiDataToRDF.
                                redBookAdapter.savePoiDataToDatabase();
                            }
                        } else {
                            SceneUtils.queryMetisValue(TAG, "processPoiList POI_LIST is null");
                        }
                    } else {
                        SceneUtils.queryMetisValue(TAG, "processPoiList POI_LIST is null");
                    }
                }
            }
        } catch (Throwable throwable) {
            SceneUtils.updateMetisValue(TAG, "processPoiList onFailure = " + throwable);
        }
    }

    private final void savePoiDataToDatabase() {
    }

    private final void savePoiDataToRDF(RedBookPoiData redBookPoiData) {
    }

    @Override
    public List<Integer> getAllEvents() {
        return d.M(new Integer[]{EVENT_CODE_POI_LIST});
    }

    /**
     * Events reach this adapter only after this registration.
     */
    public final void init() {
        FactInputWatcher.INSTANCE.registerListener(this);
    }

    @Override
    public void onEventStateChanged(FactData factData) {
        if (factData == null) {
            return;
        }
        // outerEvent is read without a null check here. Codes other than 13101 are only logged.
        if (factData.outerEvent.eventCode == EVENT_CODE_POI_LIST) {
            processPoiList(factData);
        } else {
            SceneUtils.queryMetisValue(TAG, new StringBuilder("Invalid eventCode ").append(factData.outerEvent.eventCode).toString());
        }
    }
}
