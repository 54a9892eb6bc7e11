/*
 * Keeps a binding to the AON service while the feature is supported and the show-code system
 * setting is on, and watches that setting for changes. startAONService checks support, lazily
 * creates the resolver, observer and ServiceConnection, then binds or, with the switch off, only
 * registers the observer; stopAONService unbinds and drops the connection. The connection
 * callbacks and ScanCodeObserver share the volatile flags and the try count with these methods and
 * post follow-up work to the shared handler, such as the delayed restart after a dead binding.
 * context and handler must be set before startAONService runs.
 */
package com.oplus.sdp.aon;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;

import com.oplus.content.OplusFeatureConfigManager;
import com.oplus.sdp.backpress.DispatchRunnable;
import com.oplus.sdp.backpress.RunnableDispatcher;
import com.oplus.sdp.dispatch.DispatchTask;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.runnables.LayoutRefreshTask;

public final class AONServiceManager {
    public static AONServiceManager instance;
    /**
     * A null context makes the start, stop and support checks throw NullPointerException, which no
     * catch clause here handles.
     */
    public Context context;
    public ContentResolver contentResolver;
    public Handler handler;
    /**
     * Counts successful bindService calls; startAONService resets it and skips binding once it
     * passes 20, and turning the setting on resets it to 0.
     */
    public int mBindServiceTryCount;
    /**
     * Keeps registerObserver from registering the same observer twice until type-0
     * AONUnregisterRunnable clears it.
     */
    public volatile boolean mObserveRegister;
    public ScanCodeObserver mObserver;
    /**
     * Set by the connection callbacks and cleared on unbind or binding death; while true,
     * startAONService does not bind again.
     */
    public volatile boolean mServiceBinded;
    public volatile boolean mStartAonService;
    /**
     * Built on the first start and nulled by a successful unbind, so the next start builds a fresh
     * one.
     */
    public ServiceConnection mSvrConnectionListener;

    /**
     * The flag is set even when contentResolver is null, so such a call is not retried;
     * startAONService fills the resolver and mObserver before calling here, since a null mObserver
     * would throw.
     */
    public final void registerObserver() {
        SceneUtils.queryMetisInt("AONModule", "registerScanOrShowCodeContentObserver");
        if (!this.mObserveRegister) {
            ContentResolver contentResolver = this.contentResolver;
            if (contentResolver != null) {
                Uri uriFor = Settings.System.getUriFor("oplus_intelligent_show_code");
                ScanCodeObserver scanCodeObserver = this.mObserver;
                Intrinsics.checkNotNull(scanCodeObserver);
                contentResolver.registerContentObserver(uriFor, true, scanCodeObserver);
            }
            this.mObserveRegister = true;
        }
    }

    /**
     * Checks run in a fixed order: support, lazy setup, try cap, already bound, connection,
     * switch, then bind. Only a true bindService result raises the count and registers the
     * observer.
     */
    public final void startAONService() {
        try {
            // keeps the RemoteException handler below legal for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            // Unsupported devices get no resolver, observer or connection, so setting changes are
            // not watched either.
            if (!AONSupportChecker.isSupportIntelligent(this.context)) {
                SceneUtils.queryMetisStatus("AONModule", "no need to start AONService, Intelligent not support ");
                return;
            }
            if (this.contentResolver == null) {
                Context context = this.context;
                Intrinsics.checkNotNull(context);
                this.contentResolver = context.getContentResolver();
            }
            if (this.mObserver == null) {
                Handler handler = this.handler;
                Intrinsics.checkNotNull(handler);
                this.mObserver = new ScanCodeObserver(handler);
            }
            // Example: after 21 successful binds the count is 21, so the next call resets it to 0
            // and returns without binding, and the call after that can bind again.
            if (this.mBindServiceTryCount > 20) {
                SceneUtils.updateMetisValue("AONModule", "no need to start AONService, mBindServiceTryCount:" + this.mBindServiceTryCount);
                Handler handler2 = this.handler;
                Intrinsics.checkNotNull(handler2);
                handler2.removeCallbacks(new DispatchTask(this, 8));
                this.mBindServiceTryCount = 0;
                return;
            }
            // Tested after the cap, so an over-limit count is reset even while bound.
            if (this.mServiceBinded) {
                SceneUtils.updateMetisValue("AONModule", "no need to start AONService, mServiceBinded:" + this.mServiceBinded);
                return;
            }
            if (this.mSvrConnectionListener == null) {
                this.mSvrConnectionListener = new ServiceConnection() {
                    // Tears down and retries: stopAONService unbinds and nulls this connection,
                    // then the AONRestartRunnable posted for 3000 ms later calls startAONService,
                    // which builds a new connection and binds again.
                    @Override
                    public final void onBindingDied(ComponentName componentName) {
                        Intrinsics.checkNotNullParameter(componentName, "name");
                        SceneUtils.updateMetisValue("AONModule", "onBindingDied:" + componentName);
                        AONServiceManager.this.mServiceBinded = false;
                        Handler handler = AONServiceManager.this.handler;
                        Intrinsics.checkNotNull(handler);
                        handler.removeCallbacks(new AONTaskRunnable(AONServiceManager.this, 1));
                        Handler handler2 = AONServiceManager.this.handler;
                        Intrinsics.checkNotNull(handler2);
                        handler2.removeCallbacks(new AONUnregisterRunnable(AONServiceManager.this, 1));
                        AONServiceManager.this.stopAONService();
                        Handler handler3 = AONServiceManager.this.handler;
                        Intrinsics.checkNotNull(handler3);
                        handler3.postDelayed(new AONRestartRunnable(AONServiceManager.this, 1), 3000L);
                    }

                    // Only records the binding; the IBinder is not kept.
                    @Override
                    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                        Intrinsics.checkNotNullParameter(componentName, "name");
                        Intrinsics.checkNotNullParameter(iBinder, "service");
                        SceneUtils.queryMetisInt("AONModule", "onServiceConnected!");
                        AONServiceManager.this.mServiceBinded = true;
                    }

                    // Clears the flag but keeps the connection object; the platform keeps the
                    // binding, and onServiceConnected sets the flag again if the service returns.
                    @Override
                    public final void onServiceDisconnected(ComponentName componentName) {
                        Intrinsics.checkNotNullParameter(componentName, "name");
                        SceneUtils.queryMetisInt("AONModule", "onServiceDisconnected!");
                        AONServiceManager.this.mServiceBinded = false;
                    }
                };
            }
            // With the switch off the observer is still registered, so turning the setting on
            // later reaches ScanCodeObserver.
            if (!AONSupportChecker.isIntelligentSwitchEnabled(this.context)) {
                SceneUtils.queryMetisStatus("AONModule", "no need to start AONService, Intelligent not enable");
                registerObserver();
                return;
            }
            SceneUtils.queryMetisInt("AONModule", new StringBuilder().append("startAONService ,cur mConnection = ").append(this.mSvrConnectionListener == null).toString());
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.aiunit.aon", "com.aiunit.aon.AONService"));
            ServiceConnection serviceConnection = this.mSvrConnectionListener;
            Intrinsics.checkNotNull(serviceConnection);
            Context context2 = this.context;
            Intrinsics.checkNotNull(context2);
            // Flag 1 is Context.BIND_AUTO_CREATE, so the bind also creates the service; on false
            // the count is not raised.
            if (!context2.bindService(intent, serviceConnection, 1)) {
                SceneUtils.updateMetisValue("AONModule", "bindService failed!");
                return;
            }
            this.mBindServiceTryCount++;
            registerObserver();
        } catch (IllegalArgumentException e) {
            // Binding errors only end the call; the count and flags stay unchanged.
            SceneUtils.updateMetisValue("AONModule", "start AONService error: " + e);
        } catch (SecurityException e) {
            SceneUtils.updateMetisValue("AONModule", "start AONService error: " + e);
        } catch (RemoteException e) {
            SceneUtils.updateMetisValue("AONModule", "start AONService error: " + e);
        }
    }

    /**
     * Does nothing without a connection, so repeated calls are harmless; if unbindService throws
     * IllegalArgumentException, the connection and flag are left as they were.
     */
    public final void stopAONService() {
        SceneUtils.queryMetisInt("AONModule", ValueUtils.newStringBuilder("stopAONService ,cur mConnection = ").append(this.mSvrConnectionListener == null).toString());
        try {
            // keeps the RemoteException handler below legal for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            ServiceConnection serviceConnection = this.mSvrConnectionListener;
            if (serviceConnection != null) {
                Context context2 = this.context;
                Intrinsics.checkNotNull(context2);
                context2.unbindService(serviceConnection);
                this.mSvrConnectionListener = null;
                this.mServiceBinded = false;
            }
        } catch (IllegalArgumentException e) {
            SceneUtils.updateMetisValue("AONModule", "stop AONService error: " + e);
        } catch (RemoteException e) {
            SceneUtils.updateMetisValue("AONModule", "stop AONService error: " + e);
        }
    }

    static {
        new AONSupportChecker();
    }

    /**
     * Inner class, so it reads and writes the enclosing manager's fields; its callbacks run on the
     * handler passed in.
     */
    public final class ScanCodeObserver extends ContentObserver {
        public static final int WHAT = 0;

        public ScanCodeObserver(Handler handler) {
            super(handler);
        }

        /**
         * Re-reads the setting on each change; a non-zero value means on, zero or a missing
         * setting means off.
         */
        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean enabled = false;
            try {
                Context context = AONServiceManager.this.context;
                Intrinsics.checkNotNull(context);
                if (Settings.System.getInt(context.getContentResolver(), "oplus_intelligent_show_code") != 0) {
                    enabled = true;
                }
            } catch (Settings.SettingNotFoundException e) {
                // a missing setting counts as disabled
            }
            SceneUtils.queryMetisInt("AONModule", ValueUtils.concatBoolean("enabled: ", enabled));
            // Resetting the count lifts the 20-bind cap for later startAONService calls before
            // DispatchRunnable type 8 is posted.
            if (enabled) {
                AONServiceManager.this.mBindServiceTryCount = 0;
                Handler handler = AONServiceManager.this.handler;
                Intrinsics.checkNotNull(handler);
                handler.post(new DispatchRunnable(AONServiceManager.this, 8));
                return;
            }
            Handler handler2 = AONServiceManager.this.handler;
            Intrinsics.checkNotNull(handler2);
            handler2.removeCallbacks(new DispatchRunnable(AONServiceManager.this, 8));
            Handler handler3 = AONServiceManager.this.handler;
            Intrinsics.checkNotNull(handler3);
            handler3.removeCallbacks(new RunnableDispatcher(AONServiceManager.this, 14));
            Handler handler4 = AONServiceManager.this.handler;
            Intrinsics.checkNotNull(handler4);
            handler4.post(new LayoutRefreshTask(AONServiceManager.this, 13));
        }
    }

    /**
     * Static checks that startAONService runs before any setup.
     */
    public static final class AONSupportChecker {
        /**
         * Needs both the feature flag and a resolvable perception activity; example: the flag is
         * true but the activity is not found, so the result is false.
         */
        public static boolean isSupportIntelligent(Context context) {
            boolean featureSupported = false;
            boolean activityExisted;
            try {
                featureSupported = OplusFeatureConfigManager.getInstance().hasFeature("oplus.software.aon_pay_qrcode_enable");
                Intent intent = new Intent();
                intent.setClassName("com.aiunit.aon", "com.aiunit.aon.intelligentperception.IntelligentPerceptionActivity");
                Intrinsics.checkNotNull(context);
                PackageManager packageManager = context.getPackageManager();
                Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
                if (packageManager.resolveActivity(intent, 0) != null) {
                    activityExisted = true;
                } else {
                    activityExisted = false;
                }
            } catch (NumberFormatException e) {
                // A NumberFormatException forces activityExisted to false, so the result is false
                // whatever the flag read.
                SceneUtils.updateMetisValue("AONModule", "get isSupportIntelligent error:" + e);
                activityExisted = false;
            }
            SceneUtils.queryMetisInt("AONModule", "isSupportIntelligent isSupport:" + featureSupported + " activityExisted:" + activityExisted);
            if (!featureSupported || !activityExisted) {
                return false;
            }
            return true;
        }

        /**
         * Any non-zero stored value counts as on: 1 or 2 gives true, 0 gives false.
         */
        public static boolean isIntelligentSwitchEnabled(Context context) {
            boolean enabled = false;
            try {
                Intrinsics.checkNotNull(context);
                if (Settings.System.getInt(context.getContentResolver(), "oplus_intelligent_show_code") != 0) {
                    enabled = true;
                }
            } catch (Settings.SettingNotFoundException e) {
                // a missing setting counts as disabled
            }
            SceneUtils.queryMetisInt("AONModule", ValueUtils.concatBoolean("isOpenIntelligentSwitch enabled: ", enabled));
            return enabled;
        }
    }
}
