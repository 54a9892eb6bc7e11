package com.oplus.sdp.cell;

import android.os.Bundle;
import android.text.TextUtils;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.locationfence4.LocationFenceConfig;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collector of FactType.LOCATION requests: each start names a circle (latitude, longitude,
 * radius in metres) under a uri and registers a location fence for it under that uri; entering
 * and leaving the circle store true and false as the uri's stamped value. A stop with the same uri
 * removes the fence.
 */
public final class LocationDataCollector implements DataCollector {
    private static final String TAG = "LocationDataCollector";

    public static LocationDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final LocationDataCollector INSTANCE = new LocationDataCollector();
    }

    @Override
    public void init() {
    }

    /** Returns 0 when the fence was registered, -1 when the bundle names no uri or a bad circle. */
    @Override
    public int collect(Bundle params) {
        String uri = params.getString("uri");
        if (TextUtils.isEmpty(uri)) {
            SceneUtils.queryMetisValue(TAG, "collect without uri");
            return -1;
        }
        LocationFenceConfig.Builder configBuilder = new LocationFenceConfig.Builder();
        try {
            configBuilder.setRegion(params.getDouble("longitude"), params.getDouble("latitude"), params.getFloat("radius"));
        } catch (IllegalArgumentException e) {
            SceneUtils.queryMetisValue(TAG, "collect uri:" + uri + " " + e.getMessage());
            return -1;
        }
        // 1: enter, 2: exit.
        configBuilder.monitorEvent = 3;
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addFact(uri, configBuilder.build(), new LocationFenceReceiver());
        Response<Void> response = builder.build().execute();
        SceneUtils.queryMetisValue(TAG, "collect uri:" + uri + " code:" + response.getCode());
        return response.getCode() == 0 ? 0 : -1;
    }

    @Override
    public void stopCollect(Bundle params) {
        String uri = params.getString("uri");
        if (!TextUtils.isEmpty(uri)) {
            FactRequest.Builder builder = new FactRequest.Builder();
            builder.addKey(uri);
            builder.build().execute();
        }
        SceneUtils.queryMetisValue(TAG, "stopCollect uri:" + uri);
    }

    /** Stores entering (true) or leaving (false) the circle under the fence's uri. */
    static final class LocationFenceReceiver implements EventReceiver {
        @Override
        public void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext eventContext) {
            MainFactClient client = FactManager.getInstance().getMainFactClient();
            if (client == null || (fenceEvent.eventId != 1 && fenceEvent.eventId != 2)) {
                SceneUtils.queryMetisValue(TAG, "onReceive ignored " + fenceKey + " event:" + fenceEvent.eventId);
                return;
            }
            client.getDataWithStampDao().updateValue(fenceKey, fenceEvent.eventId == 1, System.currentTimeMillis()).fire();
        }
    }
}
