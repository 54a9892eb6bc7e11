package com.oplus.metis.v2.factstore;

import com.oplus.sdp.collector2.CollectorTask;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.log2.SceneUtils;

/**
 * The fact store: on initialize it starts the app and activity switch list collectors (with
 * connect monitoring) on the event hub; CollectorTask 0 does that work.
 */
public final class FactStoreImpl implements FactStore {
    private static final String TAG = "FactStoreImpl";

    @Override
    public void initialize() {
        SceneUtils.queryMetisValue(TAG, "initialize");
        EventHubBus.INSTANCE.post(new CollectorTask(0));
    }

    @Override
    public void onScheduleQueryAllowed() {
        SceneUtils.queryMetisValue(TAG, "schedule query allowed");
    }
}
