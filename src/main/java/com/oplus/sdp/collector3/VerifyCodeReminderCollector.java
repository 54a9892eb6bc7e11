/*
 * Keeps a broadcast receiver for SMS verification-code intents registered while the
 * smart_connection_notification_sync secure setting is on, and mirrors that setting into the fact
 * store. collect makes sure a SmartConnection fact exists, reads the setting, registers or
 * unregisters the receiver and writes the flag. It then subscribes to setting changes under
 * verifyCodeFenceKey, and reminderSwitchListener repeats the register-or-unregister step on each
 * change. isRegistered and smsCodeReceiver are the shared state that make repeated registration
 * calls harmless. When VersionGate.isAtLeastV15() holds and ContextHolder.isFeatureEnabled() does
 * not, collect always registers the receiver and the listener ignores changes.
 */
package com.oplus.sdp.collector3;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.sdp.callback.FormatUtils;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.VersionGate;
import com.oplus.sdp.dao2.SmartConnectionDao;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.collector.FocusModeReceiver;
import com.oplus.sdp.dispatch.FenceUtils;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.koin2.KoinProvider;
import org.koin.core.Koin;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.entity.SmartConnection;
import com.oplus.sdp.receiver.ThermalReceiver;
import com.oplus.sdp.settings.SecureSettingsAccess;
import com.oplus.sdp.settings2.SettingsProperty;
import kotlin.LazyKt;
import com.oplus.sdp.status.SettingsTable;
import com.oplus.sdp.status.StatusMessage;

public final class VerifyCodeReminderCollector implements DataCollector, KoinProvider {
    /**
     * Set and cleared together with smsCodeReceiver. Both guards check the pair, so repeated
     * register or unregister calls do nothing.
     */
    public boolean isRegistered;
    public ThermalReceiver smsCodeReceiver;
    public final Lazy context = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new VerifyCodeContextResolver(this));
    public final String verifyCodeFenceKey = ContextHolder.buildFenceKey("VerifyCode_Reminder");
    public final Lazy reminderSwitchHandler = LazyKt.lazy(VerifyCodeFactStoreProvider.INSTANCE);
    public final EventReceiver reminderSwitchListener = new EventReceiver() {
        @Override
        public final void onReceive(String str, BaseFenceEvent baseFenceEvent, EventContext eventContext) {
            Intrinsics.checkNotNullParameter(str, "fenceKey");
            Intrinsics.checkNotNullParameter(baseFenceEvent, "fenceEvent");
            // In this mode the receiver stays registered regardless of the switch.
            if (VersionGate.isAtLeastV15() && !ContextHolder.isFeatureEnabled()) {
                // Returning early also skips the fact-store update, so the flag keeps whatever
                // collect last wrote.
                return;
            }
            StatusMessage statusMessage = (StatusMessage) baseFenceEvent;
            StringBuilder sb = ValueUtils.newStringBuilder("reminderSwitchStatusCallback reminder status: ");
            sb.append(statusMessage.status);
            SceneUtils.queryMetisValue("VerifyCodeReminderCollector", sb.toString());
            // Only "1" enables here, while collect treats any non-zero value, including the -1
            // default, as enabled.
            boolean enabled = Intrinsics.areEqual(statusMessage.status, "1");
            VerifyCodeReminderCollector verifyCodeReminderCollector = VerifyCodeReminderCollector.this;
            ((FocusModeReceiver) verifyCodeReminderCollector.reminderSwitchHandler.getValue()).setVerifyCodeReminderEnabled(enabled);
            if (enabled) {
                verifyCodeReminderCollector.registerSmsCodeReceiver();
            } else {
                verifyCodeReminderCollector.unregisterSmsCodeReceiver();
            }
        }
    };

    /**
     * Any Throwable from the body is captured as a Result failure and reported through
     * SceneUtils.updateMetisValue instead of propagating, so callers such as the fence listener
     * never see it.
     */
    public final void registerSmsCodeReceiver() {
        Object obj;
        try {
            SceneUtils.queryMetisValue("VerifyCodeReminderCollector", "registerSmsCodeReminderReceiver isRegistered:" + this.isRegistered);
            // Skips registration when already registered, so calls from both collect and the
            // listener are harmless.
            if (!this.isRegistered && this.smsCodeReceiver == null) {
                this.smsCodeReceiver = new ThermalReceiver();
                IntentFilter intentFilter = new IntentFilter();
                // The receiver is registered on the application context with a broadcast
                // permission, so it only receives broadcasts from senders holding
                // com.oplus.permission.safe.MMS. The flags value 2 equals
                // Context.RECEIVER_EXPORTED.
                intentFilter.addAction("oplus.intent.action.sms.verify_code");
                ((Context) this.context.getValue()).getApplicationContext().registerReceiver(this.smsCodeReceiver, intentFilter, "com.oplus.permission.safe.MMS", null, 2);
                this.isRegistered = true;
                SceneUtils.queryMetisValue("VerifyCodeReminderCollector", "registerSmsCodeReminderReceiver success");
            }
            obj = Unit.INSTANCE;
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        // Null on success; on failure, the captured exception is appended to the report.
        Throwable error = (obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null);
        if (error != null) {
            StringBuilder sb = ValueUtils.newStringBuilder("registerSmsCodeReminderReceiver:");
            SceneUtils.updateMetisValue("VerifyCodeReminderCollector", MiscUtils.appendErrorMessage(error, sb));
        }
    }

    /**
     * Nothing catches exceptions here: if unregisterReceiver throws, the error reaches the caller
     * and both fields keep their registered values.
     */
    public final void unregisterSmsCodeReceiver() {
        StringBuilder sb = ValueUtils.newStringBuilder("unRegisterSmsCodeReminderReceiver isRegisted:");
        sb.append(this.isRegistered);
        SceneUtils.queryMetisValue("VerifyCodeReminderCollector", sb.toString());
        if (this.isRegistered && this.smsCodeReceiver != null) {
            ((Context) this.context.getValue()).getApplicationContext().unregisterReceiver(this.smsCodeReceiver);
            this.isRegistered = false;
            this.smsCodeReceiver = null;
            SceneUtils.queryMetisValue("VerifyCodeReminderCollector", "unRegisterSmsCodeReminderReceiver success");
        }
    }

    @Override
    public final void init() {
    }

    @Override
    public final Koin getKoin() {
        return KoinProvider.KoinProviderDefaults.requireKoin(this);
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "params");
        // Removes the fact request registered in collect; the SMS receiver's registration is left
        // as it is.
        FenceUtils.removeFence(new FactRequest.Builder(), this.verifyCodeFenceKey);
    }

    @Override
    public final int collect(Bundle bundle) {
        boolean z;
        Intrinsics.checkNotNullParameter(bundle, "params");
        SceneUtils.queryMetisValue("VerifyCodeReminderCollector", "collect >>");
        // A null from getIndividual means no fact exists yet, so a default SmartConnection is
        // created; an existing fact is left untouched.
        SmartConnectionDao smartConnectionDao = FactManager.getInstance().getMainFactClient().getSmartConnectionDao();
        if (smartConnectionDao.getIndividual(null) == null) {
            smartConnectionDao.createFact(null, new SmartConnection());
        }
        // The -1 default for a missing setting counts as enabled: -1 gives z true, and only 0
        // gives false.
        int reminderStatus = SecureSettingsAccess.getInt(((Context) this.context.getValue()).getContentResolver(), "smart_connection_notification_sync", -1);
        SceneUtils.queryMetisValue("VerifyCodeReminderCollector", FormatUtils.concat("isReminderStatusEnable: ", reminderStatus));
        if (reminderStatus != 0) {
            z = true;
        } else {
            z = false;
        }
        // In this mode the receiver is always registered.
        if (VersionGate.isAtLeastV15() && !ContextHolder.isFeatureEnabled()) {
            // z is still written to the fact store afterwards, so the flag can read false while
            // the receiver stays registered.
            registerSmsCodeReceiver();
        } else if (z) {
            registerSmsCodeReceiver();
        } else {
            unregisterSmsCodeReceiver();
        }
        ((FocusModeReceiver) this.reminderSwitchHandler.getValue()).setVerifyCodeReminderEnabled(z);
        Class<Integer> cls = Integer.TYPE;
        Intrinsics.checkNotNullParameter(cls, "clazz");
        // Only int, long, String and float are accepted as property value types.
        if (!(Intrinsics.areEqual(cls, cls) | Intrinsics.areEqual(cls, Long.TYPE) | Intrinsics.areEqual(cls, String.class) | Intrinsics.areEqual(cls, Float.TYPE))) {
            throw new IllegalArgumentException("Improper valueType passed to propertyType.".toString());
        }
        // Watches smart_connection_notification_sync in the app-secure settings table, read as an
        // int.
        SettingsProperty settingsProperty = new SettingsProperty(1, SettingsTable.APPSECURE, "smart_connection_notification_sync", cls);
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addFact(this.verifyCodeFenceKey, settingsProperty, this.reminderSwitchListener);
        // Code 0 from the request maps to 0; any other code maps to 1.
        if (builder.build().execute().getCode() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static VerifyCodeReminderCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final VerifyCodeReminderCollector INSTANCE = new VerifyCodeReminderCollector();
    }
}
