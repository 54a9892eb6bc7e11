/*
 * Listens for data-usage events with code 12701 and stores the reported usage on the host device's
 * ontology record. Calling init on the single INSTANCE registers it with the fact input watcher.
 * onEventStateChanged then filters events by code and passes matching ones to
 * getTrafficManagerData, which posts an EventTask of type 8 onto the event hub, carrying the event
 * and this adapter. A failed post is caught and reported, not thrown. updateTrafficDataLambda
 * reads both usage values from the event params and writes them through OntologyUtils, using a
 * main fact client created on first access.
 */
package com.oplus.metis.v2.factstore.datacollect.traffic;

import androidx.annotation.Keep;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.apprecommend2.ListFactory;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Result;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fact.FactData;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.format.LogFormatter;
import com.oplus.sdp.adapter.BaseEventAdapter;
import com.oplus.sdp.factinput.FactInputWatcher;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.model.DataUsage;
import kotlin.LazyKt;
import com.oplus.sdp.task.EventTask;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.List;
import java.util.Objects;

@Keep
public final class TrafficManagerAdapter extends BaseEventAdapter {
    private static final String CURRENT_DATA_USAGE = "curDataUsage";

    /**
     * The only code returned by getAllEvents and the only one onEventStateChanged acts on; any
     * other code is reported as invalid.
     */
    private static final int EVENT_CODE_DATA_USAGE = 12701;

    public static final TrafficManagerAdapter INSTANCE = new TrafficManagerAdapter();
    private static final String LAST_MONTH_DATA_USAGE = "lastMonthDataUsage";
    private static final String TAG = "TrafficManagerAdapter";
    /**
     * Resolved on the first getValue call through MainFactClientSupplier, so FactManager is not
     * touched when the class loads; the default lazy mode synchronizes that first resolution
     * across threads.
     */
    private static final Lazy mainFactClient$delegate = LazyKt.lazy(MainFactClientSupplier.INSTANCE);

    // Runs the traffic data update for the given event.
    public static void invokeTrafficDataUpdate(FactData.OuterEvent switchChangeListener, TrafficManagerAdapter trafficManagerAdapter) {
        updateTrafficDataLambda(switchChangeListener, trafficManagerAdapter);
    }

    /**
     * Private, so INSTANCE is the only adapter; init must still be called on it before any events
     * are delivered.
     */
    private TrafficManagerAdapter() {
    }

    public final MainFactClient getMainFactClient() {
        return (MainFactClient) mainFactClient$delegate.getValue();
    }

    @Override
    public List<Integer> getAllEvents() {
        return ListFactory.listOf(new Integer[]{EVENT_CODE_DATA_USAGE});
    }

    private final void getTrafficManagerData(FactData.OuterEvent switchChangeListener) {
        Object result;
        try {
            // Events without params are dropped silently before anything is posted.
            if (switchChangeListener.mParams == null) {
                return;
            }
            // The post sits inside the try, so a throw from the hub becomes a Result.Failure and
            // is reported below instead of reaching the caller.
            result = EventHubBus.Holder.INSTANCE.post(new EventTask(8, switchChangeListener, this));
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Only a Result.Failure carries an exception; any other return value from the post is
        // ignored.
        Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (failure != null) {
            SceneUtils.queryMetisValue(TAG,
                    MiscUtils.appendErrorMessage(failure, ValueUtils.newStringBuilder("getTrafficManagerData fail ")));
        }
    }

    @Override
    public void onEventStateChanged(FactData switchChangeEvent) {
        // A null event is ignored without reporting.
        if (switchChangeEvent == null) {
            return;
        } else if (switchChangeEvent.mOuterEvent.mEventCode == EVENT_CODE_DATA_USAGE) {
            FactData.OuterEvent switchChangeListener = switchChangeEvent.mOuterEvent;
            getTrafficManagerData(switchChangeListener);
        } else {
            StringBuilder newStringBuilder = ValueUtils.newStringBuilder("Invalid eventCode ");
            newStringBuilder.append(switchChangeEvent.mOuterEvent.mEventCode);
            SceneUtils.queryMetisValue(TAG, newStringBuilder.toString());
        }
    }

    /**
     * No matching unregister exists in this class, so a second call registers the same adapter
     * again.
     */
    public final void init() {
        SceneUtils.queryMetisValue(TAG, "init");
        FactInputWatcher.Holder.INSTANCE.register(this);
    }

    private static final void updateTrafficDataLambda(FactData.OuterEvent switchChangeListener, TrafficManagerAdapter trafficManagerAdapter) {
        // Both values are read as ints from the event params, under the same keys as the
        // CURRENT_DATA_USAGE and LAST_MONTH_DATA_USAGE constants.
        int asInt = switchChangeListener.mParams.get("curDataUsage").getAsInt();
        int asInt2 = switchChangeListener.mParams.get("lastMonthDataUsage").getAsInt();
        SceneUtils.queryMetisValue(TAG, LogFormatter.format("getTrafficManagerData curDataUsage： ", asInt, ", lastMonthDataUsage: ", asInt2));
        DataUsage dataUsage = new DataUsage();
        dataUsage.curDataUsage = asInt;
        dataUsage.lastMonthDataUsage = asInt2;
        // The DAO is fetched and null-checked, so a missing DAO fails here with
        // NullPointerException. The write itself goes through OntologyUtils on the individual
        // named HostDevice, setting hasDataUsage to the new DataUsage.
        DeviceDao electricDeviceDao = trafficManagerAdapter.getMainFactClient().getElectricDeviceDao();
        Objects.requireNonNull(electricDeviceDao);
        OntologyUtils.updateObjectTypeObject(DeviceDao.findDeviceIndividual("HostDevice"), "hasDataUsage", dataUsage);
    }
}
