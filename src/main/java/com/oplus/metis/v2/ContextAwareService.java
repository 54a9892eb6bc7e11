/*
 * Runs a bound service whose binder takes request bundles from other apps, checks who is calling,
 * and sends each request to a command handler chosen by message type. Binding and full startup
 * both depend on two checks: the toggle state is nonzero and boot registration has finished. When
 * both hold, onCreate registers a log-switch observer, runs a data collection task and waits for
 * it, then queues the remaining setup tasks. onDestroy unregisters receivers and observers and
 * stops modules that startup or later work may have turned on. Every failed request check returns
 * result code 2004.
 */
package com.oplus.metis.v2;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.contextaware.client.IContextAwarenessCallBack;
import com.oplus.contextaware.client.IContextAwarenessInterface;
import com.oplus.metis.OplusAppServicesManagerClient;
import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.aon.AONServiceManager;
import com.oplus.sdp.aon.AONTaskRunnable;
import com.oplus.sdp.aon.AONUnregisterRunnable;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.common.FactRequestHelper;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.PackageUtils;
import com.oplus.sdp.crypto.StringHolder;
import com.oplus.sdp.di2.DataCollectTask;
import com.oplus.sdp.di2.DelayedInitTask;
import com.oplus.sdp.di.ServiceInitTask;
import com.oplus.sdp.diagnostics.CoreDumpUtil;
import com.oplus.sdp.envelope.Envelope;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.intent3.CommandHandler;
import com.oplus.sdp.intent3.IntentDispatcher;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.permission.PermissionModule;
import com.oplus.sdp.push.StartGuard;
import com.oplus.sdp.receiver.PackageReceiver;
import com.oplus.sdp.receiver.ReceiverRegistry;
import com.oplus.sdp.response.Response;
import com.oplus.sdp.settings3.EnhancementServicesSettingsValueProxy;
import com.oplus.sdp.shortcuts.ShortcutsModule;
import com.oplus.sdp.tasks.PermissionCheckTask;
import com.oplus.utrace.sdk.UTraceApp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ContextAwareService extends Service {
    /**
     * Read once when the class loads and never read again, so a later change to the setting is
     * seen only after the process restarts.
     */
    public static final int fireDelayMs = AppLogger.readIntSetting(SdpApplication.instance, 0, "com.oplus.metis.fire_delay_ms");
    /**
     * May stay null; onDestroy checks for null before using it.
     */
    public PermissionModule permissionModule;
    /**
     * One binder instance, handed out by onBind only while the toggle and boot checks pass.
     */
    public final IBinder binder = new ContextAwareBinder();

    /**
     * Binder calls arrive on binder threads, not the main thread, so handlers reached from request
     * may run in parallel.
     */
    final class ContextAwareBinder extends IContextAwarenessInterface.Stub {

        ContextAwareBinder() {
        }

        @Override // com.oplus.contextaware.client.IContextAwarenessInterface
        public final Bundle request(Bundle bundle, IContextAwarenessCallBack iContextAwarenessCallBack) {
            Envelope envelope = new Envelope(bundle);
            // Binder.getCallingUid is valid only while this incoming call is running, so the name
            // must be looked up here and not later.
            String nameForUid = ContextAwareService.this.getPackageManager().getNameForUid(Binder.getCallingUid());
            BaseBundle requestBundle;
            // putString overwrites any package_name the caller already put in the bundle with the
            // name the system reports for its uid.
            if (nameForUid != null && (requestBundle = (Bundle) envelope.bundle) != null) {
                requestBundle.putString("package_name", nameForUid);
            }
            // Without a callback the envelope has no binder or callback, and ResponseSender then
            // drops anything a handler sends.
            if (iContextAwarenessCallBack != null) {
                envelope.binder = iContextAwarenessCallBack.asBinder();
                envelope.callback = iContextAwarenessCallBack;
            }
            IntentDispatcher intentDispatcher = IntentDispatcher.instance;
            // Passed to the handler so it can push results back over the caller's callback as well
            // as returning a response.
            ResponseSender responseSender = new ResponseSender(iContextAwarenessCallBack);
            // This default response is returned only with an error code set; a found handler
            // replaces it with its own result.
            Response response = new Response(new Bundle());
            if (TextUtils.isEmpty(envelope.getMessageType())) {
                Logger2.warn("EnvelopeDispatcher", "dispatchEnvelope, invalid envelope");
                response.setResultCode(2004);
            } else {
                String messageType = envelope.getMessageType();
                Bundle args = envelope.getArgs();
                // Both values are needed to route the request; either one missing gives code 2004
                // without reaching a handler.
                if (messageType == null || args == null) {
                    Logger2.debug("EnvelopeDispatcher", "messageType=", messageType, ", args=", args);
                    response.setResultCode(2004);
                } else {
                    String packageName = envelope.getPackageName();
                    Logger2.debug("EnvelopeDispatcher", "calling messageType=", messageType, ", packageName=", packageName);
                    if (!TextUtils.isEmpty(packageName)) {
                        // Resolve the calling package from the binder caller's uid
                        Context context = intentDispatcher.contextHolder.getValue();
                        StringHolder caller;
                        if (context != null) {
                            Binder.getCallingPid();
                            int callingUid = Binder.getCallingUid();
                            PackageManager packageManager = context.getPackageManager();
                            // A missing package manager, or a uid with no name, leaves caller null
                            // and gives code 2004 below.
                            if (packageManager == null) {
                                Logger2.error("CallerInfoUtil", "packageManager == null");
                                caller = null;
                            } else {
                                String callerName = packageManager.getNameForUid(callingUid);
                                if (callerName != null) {
                                    caller = new StringHolder();
                                    caller.value = callerName;
                                } else {
                                    Logger2.error("CallerInfoUtil", "nameForUid == null");
                                    caller = null;
                                }
                            }
                        } else {
                            caller = null;
                        }
                        if (caller != null) {
                            // For example, a uid that maps to "com.a" with an envelope package
                            // name of "com.b" gets code 2004. TextUtils.equals also treats two
                            // nulls as equal.
                            if (!TextUtils.equals(caller.value, packageName)) {
                                response.setResultCode(2004);
                            } else {
                                // Handlers are looked up by exact message type; an unknown type
                                // gives code 2004.
                                CommandHandler commandHandler = intentDispatcher.handlers.get(messageType);
                                if (commandHandler == null) {
                                    response.setResultCode(2004);
                                } else {
                                    // A handler may return null; that case is caught below.
                                    response = commandHandler.handle(envelope, responseSender);
                                }
                            }
                        } else {
                            Logger2.warn("EnvelopeDispatcher", "invalid Caller");
                            Logger2.debug("EnvelopeDispatcher", "messageType=", messageType, ", args=", args);
                            response.setResultCode(2004);
                        }
                    } else {
                        Logger2.debug("EnvelopeDispatcher", "messageType=", messageType, ", args=", args);
                        response.setResultCode(2004);
                    }
                }
            }
            Response result = response;
            // Gives code 2002 so the caller always gets a bundle back, even when a handler returns
            // no response.
            if (result == null) {
                result = new Response(2002, "response is null");
            }
            return result.toBundle();
        }
    }

    static {
        // Static initializers run in source order, so this call runs after fireDelayMs has been
        // read.
        AppLogger.init(SdpApplication.instance);
    }

    @Override // android.app.Service
    public final void dump(FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        CoreDumpUtil coreDumpUtil = CoreDumpUtil.instance$delegate.getValue();
        printWriter.print(coreDumpUtil.dumpInfo(0, args));
        if ((args.length != 0) && Intrinsics.areEqual(args[0], "thread_info")) {
            // Signal 3 is SIGQUIT. Sending it to its own process makes the Android runtime write
            // the stack traces of all threads, without killing the process.
            android.os.Process.sendSignal(android.os.Process.myPid(), 3);
        }
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        SceneUtils.queryMetisValue("ContextAwareService", "panta-sugg-", "onBind");
        int toggleStateNoCheckAuth = EnhancementServicesSettingsValueProxy.getToggleState(this);
        SceneUtils.queryMetisValue("ContextAwareService", "panta-sugg-", "Metis toggle = " + toggleStateNoCheckAuth);
        if (toggleStateNoCheckAuth != 0 && EnhancementServicesSettingsValueProxy.isBootRegFinished(SdpApplication.instance)) {
            return this.binder;
        }
        SceneUtils.queryMetisStatus("ContextAwareService", "panta-sugg-", "Can not bind ContextAwareService!!");
        return null;
    }

    @Override // android.app.Service
    public final void onCreate() {
        // Grants run before the toggle check, so they happen on every create, even when the
        // service then closes.
        SceneUtils.queryMetisInt("ContextAwareService", "panta-sugg-", "onCreate VERSION_CODE: 16012294");
        int romUpdateState = MetisUtils.romUpdateState;
        for (String packageName : new String[]{"com.android.launcher", "com.coloros.assistantscreen"}) {
            // Mode 3 is FLAG_GRANT_READ_URI_PERMISSION (1) combined with
            // FLAG_GRANT_WRITE_URI_PERMISSION (2), so both packages can read and write the content
            // URI.
            SdpApplication.instance.grantUriPermission(packageName, Uri.parse("content://intelligent_data_expositor/data"), 3);
        }
        int toggleStateNoCheckAuth = EnhancementServicesSettingsValueProxy.getToggleState(this);
        SceneUtils.queryMetisValue("ContextAwareService", "panta-sugg-", "Metis toggle = " + toggleStateNoCheckAuth);
        // Same check as onBind, so the binder and the startup work below depend on the same
        // conditions.
        if (toggleStateNoCheckAuth != 0 && EnhancementServicesSettingsValueProxy.isBootRegFinished(SdpApplication.instance)) {
            super.onCreate();
            CoreDumpUtil coreDumpUtil = CoreDumpUtil.instance$delegate.getValue();
            SceneUtils.queryMetisValue("CoreDumpUtil", "registerLogSwitchChange");
            // Passing true also observes URIs below this setting. onDestroy unregisters the same
            // observer object, so the two must keep using the same field.
            coreDumpUtil.getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("log_switch_type"), true, coreDumpUtil.panicObserver);
            UTraceApp.init(this);
            getPackageName();
            // Marks this startup time in a shared static field.
            SdpApplication.lastSyncTime = System.currentTimeMillis();
            EventHubBus eventHub = EventHubBus.INSTANCE;
            DataCollectTask dataCollectTask = new DataCollectTask();
            Logger2.debug("DataCollectHandlerManager", "execute sync task with timeout=5");
            // onCreate runs on the main thread, so this wait can block it for up to 5 seconds. A
            // timeout does not cancel the task; it keeps running on the event hub while startup
            // goes on.
            try {
                FutureTask task = new FutureTask<>(dataCollectTask);
                eventHub.execute(task);
                task.get(5L, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                Logger2.error("DataCollectHandlerManager", "Task execution exception: " + e.getMessage());
            } catch (InterruptedException e) {
                Logger2.error("DataCollectHandlerManager", "Task interrupted: " + e.getMessage());
            } catch (TimeoutException e) {
                Logger2.error("DataCollectHandlerManager", "Task timeout: " + e.getMessage());
            }
            // Queued after the data collection wait, so it starts only after that task has
            // finished or the wait has given up.
            eventHub.execute(new ServiceInitTask(this, 0));
            // Runs 3000 ms later on the event hub, after the other startup work has been queued.
            eventHub.postDelayed(new DelayedInitTask(this), 3000L);
            return;
        }
        SceneUtils.queryMetisStatus("ContextAwareService", "panta-sugg-", "Close Metis after 2s!!");
        // Runs when the toggle is off or boot registration is unfinished. In that case
        // super.onCreate and all the startup work above are skipped.
        OplusAppServicesManagerClient.closeMetis();
    }

    @Override // android.app.Service
    public final void onDestroy() {
        SceneUtils.queryMetisValue("ContextAwareService", "panta-sugg-", "onDestroy");
        SdpApplication sdpApplication = SdpApplication.instance;
        if (!MetisUtils.isTabletDevice()) {
            // getAndSet clears the flag atomically and logs only if it was set, so the log appears
            // at most once per start.
            if (StartGuard.started.getAndSet(false)) {
                Log.d("DataCon-DataConnector", "mdp and push destroy start ...");
            }
            // The flag makes sure this receiver is unregistered only once, and is cleared so a
            // later destroy skips it.
            if (PackageUtils.isInitialized) {
                SdpApplication.instance.unregisterReceiver(PackageUtils.packageRemovedReceiver);
                PackageUtils.isInitialized = false;
            }
            PackageReceiver packageReceiver = ReceiverRegistry.Holder.instance.packageReceiver;
            if (packageReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the catch only prints it, so teardown carries on.
                try {
                    SdpApplication.instance.unregisterReceiver(packageReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        PermissionModule permissionModule = this.permissionModule;
        if (permissionModule != null) {
            // The check task is queued only while the master switch is on. The listener is then
            // unsubscribed either way.
            if (permissionModule.permissionSwitch.getMasterSwitchStatus()) {
                EventHubBus.INSTANCE.execute(new PermissionCheckTask(permissionModule, 13));
            }
            permissionModule.permissionSwitch.unsubscribeMasterSwitch(permissionModule.masterSwitchListener);
        }
        CoreDumpUtil coreDumpUtil = CoreDumpUtil.instance$delegate.getValue();
        SceneUtils.queryMetisValue("CoreDumpUtil", "unRegisterLogSwitchChange");
        coreDumpUtil.getContext().getContentResolver().unregisterContentObserver(coreDumpUtil.panicObserver);
        // Creates the manager here if it does not exist, so the flag read below is never read from
        // a null instance.
        if (AONServiceManager.instance == null) {
            AONServiceManager.instance = new AONServiceManager();
        }
        AONServiceManager aonServiceManager = AONServiceManager.instance;
        if (aonServiceManager.mStartAonService) {
            // Both runnables go on the same handler, so they run in this order. Clearing the flag
            // stops a repeat destroy from posting them again.
            aonServiceManager.handler.post(new AONTaskRunnable(aonServiceManager, 0));
            aonServiceManager.handler.post(new AONUnregisterRunnable(aonServiceManager, 0));
            aonServiceManager.mStartAonService = false;
        }
        ShortcutsModule shortcutsModule = ShortcutsModule.holder.getInstance();
        FactRequest.Builder builder = new FactRequest.Builder();
        // Each fence key gets its own fact request, one built here and one built by the helper.
        builder.addKey(shortcutsModule.installFenceKey);
        builder.build().execute();
        FactRequestHelper.executeWithKey(new FactRequest.Builder(), shortcutsModule.registerSettingsFenceKey);
        super.onDestroy();
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        SceneUtils.queryMetisValue("ContextAwareService", "panta-sugg-", "onStartCommand");
        return 2;
    }

    @Override // android.app.Service
    public final boolean onUnbind(Intent intent) {
        SceneUtils.queryMetisValue("ContextAwareService", "panta-sugg-", "onUnbind");
        // Returns the base result, which is false by default, so onRebind is not called when
        // clients bind again.
        return super.onUnbind(intent);
    }
}
