/*
 * Receives fact events for code 13101, reads a JSON array under the params key "list" into POI
 * records with Gson, and hands each record to the RDF save step before one database save. init
 * registers the singleton with FactInputWatcher; onEventStateChanged then routes the matching code
 * to processPoiList and logs any other code. A lazily created main fact client is shared at class
 * level.
 */
package com.oplus.metis.v2.thirdparty.redbook;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.oplus.metis.v2.fact.MainFactClient;
import kotlin.LazyKt;
import com.oplus.sdp.fact.FactData;
import kotlin.Lazy;
import com.oplus.sdp.adapter.BaseEventAdapter;
import com.oplus.sdp.factinput.FactInputWatcher;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.collections.CollectionsKt;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@Keep
public final class RedBookAdapter extends BaseEventAdapter {
    private static final int EVENT_CODE_POI_LIST = 13101;
    public static final String EVENT_POI_LIST = "XHS_POI_LIST";
    public static final RedBookAdapter INSTANCE = new RedBookAdapter();
    /**
     * Kotlin lazy in its default synchronized mode: RedBookMainFactProvider runs once, on the
     * first getValue, and every later call gets the cached result.
     */
    private static final Lazy mainFactClientLazy = LazyKt.lazy(RedBookMainFactProvider.INSTANCE);
    private static final String POI_LIST = "list";
    private static final String TAG = "RedBookAdapter";

    private RedBookAdapter() {
    }

    private final MainFactClient getMainFactClient() {
        Object value = mainFactClientLazy.getValue();
        return (MainFactClient) value;
    }

    /**
     * Every failure inside, including Gson errors from elements that do not match the record
     * shape, is caught and logged through updateMetisValue, so no exception escapes to the caller.
     */
    private final void processPoiList(FactData factData) {
        try {
            SceneUtils.queryMetisValue(TAG, "processPoiList");
            FactData.OuterEvent outerEvent = factData.mOuterEvent;
            // A missing outer event or missing params returns silently, with no log line, unlike
            // the missing-list cases below.
            if (outerEvent != null) {
                RedBookAdapter redBookAdapter = INSTANCE;
                JsonObject jsonObject = outerEvent.mParams;
                if (jsonObject != null) {
                    String key = POI_LIST;
                    if (jsonObject.get(key) != null) {
                        JsonElement jsonElement = factData.mOuterEvent.mParams.get(key);
                        // An explicit JSON null under "list" is a JsonNull, not null, so it passes
                        // the check above and is turned away here as not an array.
                        if (jsonElement instanceof JsonArray) {
                            Collection collection = (Collection) new Gson().fromJson(factData.mOuterEvent.mParams.get(key), new TypeToken<Collection<? extends RedBookPoiData>>() {}.getType());
                            SceneUtils.queryMetisInt(TAG, "processPoiList:" + collection);
                            // An empty array such as "list": [] saves nothing and skips the
                            // database step; two entries give two RDF calls, then one database
                            // call.
                            if (!collection.isEmpty()) {
                                Iterator it = collection.iterator();
                                while (it.hasNext()) {
                                    redBookAdapter.savePoiDataToRDF((RedBookPoiData) it.next());
                                }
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
        return CollectionsKt.mutableListOf(new Integer[]{EVENT_CODE_POI_LIST});
    }

    public final void init() {
        FactInputWatcher.Holder.INSTANCE.register(this);
    }

    @Override
    public void onEventStateChanged(FactData factData) {
        if (factData == null) {
            return;
        }
        if (factData.mOuterEvent.mEventCode == EVENT_CODE_POI_LIST) {
            processPoiList(factData);
        } else {
            SceneUtils.queryMetisValue(TAG, new StringBuilder("Invalid eventCode ").append(factData.mOuterEvent.mEventCode).toString());
        }
    }
}
