package com.oplus.sdp.cell;

import android.os.Bundle;
import android.text.TextUtils;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collector of FactType.LOCATION requests: each start names a circle (latitude, longitude,
 * radius in metres) under a uri, and a stop with the same uri ends it. It keeps the circles
 * asked for by uri.
 */
public final class LocationDataCollector implements DataCollector {
    private static final String TAG = "LocationDataCollector";

    /** Requested circles by uri: latitude, longitude, radius. */
    private final Map<String, double[]> fences = new ConcurrentHashMap<>();

    public static LocationDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final LocationDataCollector INSTANCE = new LocationDataCollector();
    }

    @Override
    public void init() {
    }

    /** Returns 0 when the circle was kept, -1 when the bundle names no uri. */
    @Override
    public int collect(Bundle params) {
        String uri = params.getString("uri");
        if (TextUtils.isEmpty(uri)) {
            SceneUtils.queryMetisValue(TAG, "collect without uri");
            return -1;
        }
        double[] fence = {params.getDouble("latitude"), params.getDouble("longitude"), params.getFloat("radius")};
        fences.put(uri, fence);
        SceneUtils.queryMetisValue(TAG, "collect uri:" + uri + " fences:" + fences.size());
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
        String uri = params.getString("uri");
        if (!TextUtils.isEmpty(uri)) {
            fences.remove(uri);
        }
        SceneUtils.queryMetisValue(TAG, "stopCollect uri:" + uri + " fences:" + fences.size());
    }
}
