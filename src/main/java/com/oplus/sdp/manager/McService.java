package com.oplus.sdp.manager;

import com.oplus.contextaware.intent.frameworks.drivers.db.dabase.IntentDatabase;
import com.oplus.sdp.aibrief.IntentRefreshListener;
import com.oplus.sdp.crypto.Logger2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * The IntentRefreshListener that Koin serves. The subscription repository calls refresh after a
 * failed database operation: the open intent database is closed and dropped, so the next use
 * opens it again.
 */
public final class McService implements IntentRefreshListener {
    private static final String TAG = "McService";

    public static final Lazy<McService> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, McService::new);

    @Override
    public final void refresh() {
        synchronized (IntentDatabase.class) {
            IntentDatabase database = IntentDatabase.instance;
            if (database != null) {
                Logger2.info(TAG, "refresh: reopen intent database");
                database.close();
                IntentDatabase.instance = null;
            }
        }
    }
}
