package com.oplus.metis.modules.datacollector.app.appswitch.base.deepthinker;

import android.content.Context;

import com.oplus.app.OplusAppEnterInfo;
import com.oplus.app.OplusAppExitInfo;
import com.oplus.app.OplusAppSwitchConfig;
import com.oplus.app.OplusAppSwitchManager;
import com.oplus.sdp.appswitch.AppSwitchInfo;
import com.oplus.sdp.callback4.Controller;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.event2.AppFenceConfig;
import com.oplus.sdp.event2.AppSwitchEvent;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * App switch ability behind the app fence. attach registers an app switch observer for the
 * fence's packages and passes each app enter (event 1) and app exit (event 2) that the fence's
 * event id asks for to the listener; release unregisters it. Koin builds a new one per lookup.
 */
public final class DeepThinkerAppSwitchAbility implements Controller {
    private static final String TAG = "DeepThinkerAppSwitchAbility";
    private static final int EVENT_ENTER = 1;
    private static final int EVENT_EXIT = 2;

    public final Context context;
    public volatile Controller.Listener listener;
    public volatile AppFenceConfig fenceConfig;
    public boolean registered;

    public final OplusAppSwitchManager.OnAppSwitchObserver observer = new OplusAppSwitchManager.OnAppSwitchObserver() {
        @Override
        public void onAppEnter(OplusAppEnterInfo info) {
            dispatch(EVENT_ENTER, new AppSwitchInfo(info.targetName, false, false, 0, null, null, null, false));
        }

        @Override
        public void onAppExit(OplusAppExitInfo info) {
            dispatch(EVENT_EXIT, new AppSwitchInfo(info.targetName, false, false, 0, info.resumingPackageName, null, null, false));
        }

        @Override
        public void onActivityEnter(OplusAppEnterInfo info) {
        }

        @Override
        public void onActivityExit(OplusAppExitInfo info) {
        }
    };

    public DeepThinkerAppSwitchAbility(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public final synchronized void attach(Controller.Listener appSwitchListener, AppFenceConfig appFenceConfig) {
        Intrinsics.checkNotNullParameter(appSwitchListener, "appSwitchListener");
        Intrinsics.checkNotNullParameter(appFenceConfig, "appFenceConfig");
        this.listener = appSwitchListener;
        this.fenceConfig = appFenceConfig;
        register();
    }

    @Override
    public final synchronized void release() {
        unregister();
        this.listener = null;
        this.fenceConfig = null;
    }

    /**
     * Registers again with the fence attached now; does nothing before attach or after release.
     */
    public final synchronized void reRegister() {
        if (this.listener == null || this.fenceConfig == null) {
            return;
        }
        unregister();
        register();
    }

    private void register() {
        OplusAppSwitchConfig config = new OplusAppSwitchConfig();
        AppFenceConfig fence = this.fenceConfig;
        if (fence.includedPackages != null && !fence.includedPackages.isEmpty()) {
            config.addAppConfig(OplusAppSwitchConfig.TYPE_PACKAGE, new ArrayList<>(fence.includedPackages));
        }
        this.registered = OplusAppSwitchManager.getInstance().registerAppSwitchObserver(this.context, this.observer, config);
        Logger2.info(TAG, "register app switch observer: " + this.registered);
    }

    private void unregister() {
        if (this.registered) {
            OplusAppSwitchManager.getInstance().unregisterAppSwitchObserver(this.context, this.observer);
            this.registered = false;
        }
    }

    private void dispatch(int eventId, AppSwitchInfo switchInfo) {
        Controller.Listener current = this.listener;
        AppFenceConfig fence = this.fenceConfig;
        if (current == null || fence == null || (fence.eventId & eventId) == 0) {
            return;
        }
        String packageName = switchInfo.targetName;
        if (fence.includedPackages != null && !fence.includedPackages.isEmpty() && !fence.includedPackages.contains(packageName)) {
            return;
        }
        if (fence.excludedPackages != null && fence.excludedPackages.contains(packageName)) {
            return;
        }
        current.onResult(new AppSwitchEvent(eventId, switchInfo));
    }
}
