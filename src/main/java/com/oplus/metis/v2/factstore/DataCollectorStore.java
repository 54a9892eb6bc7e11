package com.oplus.metis.v2.factstore;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Holds collectors that are reached through one shared store rather than each on its own.
 */
public final class DataCollectorStore {
    /**
     * Collector of the hotel recommendation started with the basic facts. The recommendations come
     * in as fact input (HotelRecommendAdapter), so starting and stopping only log.
     */
    public final DataCollector hotelRecomendCollector = new DataCollector() {
        @Override
        public void init() {
        }

        @Override
        public int collect(Bundle params) {
            SceneUtils.queryMetisValue("HotelRecommendCollector", "start collect");
            return 0;
        }

        @Override
        public void stopCollect(Bundle params) {
            SceneUtils.queryMetisValue("HotelRecommendCollector", "stop collect");
        }
    };

    public static DataCollectorStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final DataCollectorStore INSTANCE = new DataCollectorStore();
    }
}
