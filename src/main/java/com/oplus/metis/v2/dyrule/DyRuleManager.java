package com.oplus.metis.v2.dyrule;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.oplus.metis.v2.dyrule.client.RuleServiceCallBack;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The main process's client of DyRuleService: it binds the service, registers the rule callback
 * there (so that the scripts of dynamic rules are installed in the rule engine), and hands each
 * rule file MDP delivers to the service's addRule. Files delivered before the service is
 * connected are kept and handed on once it is.
 */
public final class DyRuleManager {
    private static final String TAG = "DyRuleManager";
    private static final DyRuleManager INSTANCE = new DyRuleManager();

    public final Map<String, DyRuleFile> files = new ConcurrentHashMap<>();
    public volatile IDyRuleService service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            IDyRuleService connected = IDyRuleService.Stub.asInterface(binder);
            if (connected == null) {
                Logger2.info(TAG, "onServiceConnected: no binder");
                return;
            }
            try {
                connected.registerCallback(new RuleServiceCallBack(SdpApplication.instance));
                service = connected;
                for (Map.Entry<String, DyRuleFile> entry : files.entrySet()) {
                    connected.addRule(entry.getKey(), entry.getValue().version, entry.getValue().path);
                }
            } catch (RemoteException e) {
                Logger2.info(TAG, "onServiceConnected: service died " + e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private DyRuleManager() {
    }

    public static DyRuleManager getInstance() {
        return INSTANCE;
    }

    /** Binds DyRuleService unless it is connected already. */
    public synchronized void bind(Context context) {
        if (service != null) {
            return;
        }
        boolean bound = context.bindService(new Intent(context, DyRuleService.class), connection, Context.BIND_AUTO_CREATE);
        Logger2.info(TAG, "bind DyRuleService: " + bound);
    }

    /**
     * Hands a delivered file to the service's addRule, which also drops the rule of a failed
     * download (empty path); a delivered file is kept until the service is connected.
     */
    public void updateFile(String configName, String version, String filePath) {
        if (filePath != null && !filePath.isEmpty()) {
            files.put(configName, new DyRuleFile(version, filePath));
        } else {
            files.remove(configName);
        }
        Logger2.info(TAG, "updateFile " + configName + " version " + version);
        IDyRuleService connected = service;
        if (connected == null) {
            bind(SdpApplication.appContext);
            return;
        }
        try {
            connected.addRule(configName, version, filePath);
        } catch (RemoteException e) {
            Logger2.info(TAG, "updateFile: service died " + e);
        }
    }

    public static final class DyRuleFile {
        public final String version;
        public final String path;

        public DyRuleFile(String version, String path) {
            this.version = version;
            this.path = path;
        }
    }
}
