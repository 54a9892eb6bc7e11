package com.oplus.sdp.common;

import android.content.Context;

import com.oplus.metis.dmp.DocFilterConfig;
import com.oplus.sdp.appstate.SdpApplication;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the data-management (dmp) helpers run with: the application context, the executor their
 * provider queries run on, and the document filter of each watched media uri. The filters stay null
 * until a configuration sets them, and filtering then reports failure.
 */
public final class SdpEnvironment {
    public final ExecutorService executorService = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "SdpEnvironment");
        thread.setDaemon(true);
        return thread;
    });
    public volatile Map<String, DocFilterConfig> uri2DocFilters;

    public final Context getContext() {
        return SdpApplication.appContext;
    }

    public static final class Holder {
        public static final SdpEnvironment INSTANCE = new SdpEnvironment();
    }
}
