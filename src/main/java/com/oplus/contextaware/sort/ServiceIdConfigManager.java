package com.oplus.contextaware.sort;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oplus.sdp.ums.UMSQueryResp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which services serve which intent action, and which package each service id belongs to. The
 * action map is seeded with defaults at start-up and refreshed from every UMS service query.
 */
public final class ServiceIdConfigManager {

    private static final ServiceIdConfigManager INSTANCE = new ServiceIdConfigManager();

    public static ServiceIdConfigManager getInstance() {
        return INSTANCE;
    }

    public Context context;

    /** Service ids by intent action. */
    public final Map<String, List<String>> serviceIdMap = new ConcurrentHashMap<>();

    /** Package of each service id, in the order the config lists them; the backup map is read when this one has none. */
    public final LinkedHashMap<String, String> serviceIdToPackage = new LinkedHashMap<>();
    public final LinkedHashMap<String, String> backupServiceIdToPackage = new LinkedHashMap<>();

    private ServiceIdConfigManager() {
    }

    /**
     * Takes the action to service ids mapping of a UMS query answer.
     */
    public void update(UMSQueryResp data) {
        if (data == null || data.serviceMap == null) {
            return;
        }
        for (Map.Entry<String, ArrayList<String>> entry : data.serviceMap.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                serviceIdMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Receives the answers of service queries made on the config thread.
     */
    public static final class ReplyHandler extends Handler {
        private final ServiceIdConfigManager manager;

        public ReplyHandler(Looper looper, ServiceIdConfigManager manager) {
            super(looper);
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof UMSQueryResp) {
                manager.update((UMSQueryResp) msg.obj);
            }
        }
    }
}
