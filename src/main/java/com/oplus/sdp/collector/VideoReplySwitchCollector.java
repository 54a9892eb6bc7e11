/*
 * Mirrors the secure setting cast_settings_smart_reminder into the enabled flag of the
 * FocusModeReceiver that FactStoreManager supplies. collect reads the setting once and applies it.
 * It then registers reminderListener for the same setting under reminderSwitchKey through a
 * FactRequest, and the listener applies each status message it is handed. stopCollect passes that
 * same key to AlgorithmNames.resetStream. The Android Context and the fact store are resolved
 * lazily on first use.
 */
package com.oplus.sdp.collector;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.oplus.metis.v2.factstore.FactStoreManager;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.collector.FocusModeReceiver;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.BuilderUtils;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.settings2.SettingsProperty;
import com.oplus.sdp.status.SettingsTable;
import com.oplus.sdp.status.StatusMessage;

import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class VideoReplySwitchCollector implements DataCollector, org.koin.core.component.KoinComponent {

    /**
     * Resolved once through Koin on the first getValue; SYNCHRONIZED makes concurrent first
     * readers wait for the same Context instead of resolving it twice.
     */
    public final kotlin.Lazy context$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new KoinContextProvider(this));
    /**
     * Shared by collect and stopCollect, so both calls name the same fact registration.
     */
    public final String reminderSwitchKey = ContextHolder.keyOf("VP_reminder_switch");
    public final kotlin.Lazy factClient$delegate = kotlin.LazyKt.lazy(FactStoreProvider.instance);
    public final EventReceiver reminderListener = new EventReceiver() {
        @Override
        public final void onReceive(String fenceKey, BaseFenceEvent baseFenceEvent, EventContext eventContext) {
            Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
            Intrinsics.checkNotNullParameter(baseFenceEvent, "fenceEvent");
            // The cast assumes every fence event for this key is a StatusMessage; any other type
            // throws ClassCastException here.
            StatusMessage statusMessage = (StatusMessage) baseFenceEvent;
            SceneUtils.queryMetisValue("VideoReplySwitchDataCollector", BuilderUtils.newBuilder("reminderSwitchStatusCallback " +
                    "reminder status: ").append(statusMessage.status).toString());
            // Only the exact string "1" enables; "0", any other value or a null status disables.
            // This is stricter than collect, where only 0 disables.
            boolean isReminderSwitchEnable = Intrinsics.areEqual(statusMessage.status, "1");
            FocusModeReceiver focusModeReceiver = (FocusModeReceiver) VideoReplySwitchCollector.this.factClient$delegate.getValue();
            focusModeReceiver.setEnabled(isReminderSwitchEnable);
        }
    };

    public static final class KoinContextProvider extends Lambda implements Function0 {
        public final org.koin.core.component.KoinComponent koinProvider;

        public KoinContextProvider(final org.koin.core.component.KoinComponent koinProvider) {
            super(0);
            this.koinProvider = koinProvider;
        }

        @Override
        public final Object invoke() {
            org.koin.core.component.KoinComponent koinComponent = this.koinProvider;
            // A scoped component resolves Context from its own scope; any other component falls
            // back to Koin's root scope.
            return (koinComponent instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        }
    }

    public static final class FactStoreProvider extends Lambda implements Function0 {
        public static final FactStoreProvider instance = new FactStoreProvider();

        public FactStoreProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return FactStoreManager.Companion.getInstance();
        }
    }

    @Override
    public final int collect(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "params");
        int i = 1;
        SceneUtils.queryMetisValue("VideoReplySwitchDataCollector", "collect >>>");
        Context context = (Context) this.context$delegate.getValue();
        ContentResolver contentResolver = context.getContentResolver();
        // The default -1 covers a missing setting, and since only 0 disables, a missing setting
        // counts as enabled: -1 != 0 gives true.
        int reminderStatus = Settings.Secure.getInt(contentResolver, "cast_settings_smart_reminder", -1);
        SceneUtils.queryMetisValue("VideoReplySwitchDataCollector", FormatUtils.formatInt("isReminderStatusEnable: ", reminderStatus));
        boolean reminderEnabled = reminderStatus != 0;
        FocusModeReceiver receiver = (FocusModeReceiver) this.factClient$delegate.getValue();
        receiver.setEnabled(reminderEnabled);
        Class clazz = Integer.TYPE;
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        // Accepts only int, long, String or float as the property type; with int, the registration
        // branch is taken.
        if (Intrinsics.areEqual(clazz,(Class)Integer.TYPE)|Intrinsics.areEqual(clazz, (Class)Long.TYPE)|Intrinsics.areEqual(clazz, (Class)String.class)|Intrinsics.areEqual(clazz, (Class)Float.TYPE)) {
            // Describes the same secure setting that collect just read, typed as int, with
            // reminderListener as its receiver.
            SettingsProperty it = new SettingsProperty(1, SettingsTable.SECURE, "cast_settings_smart_reminder", clazz);
            FactRequest.Builder builder = new FactRequest.Builder();
            builder.addFact(this.reminderSwitchKey, it, this.reminderListener);
            // Returns 0 only when the request executes with code 0; any other code leaves the
            // result at 1, whatever the setting's value.
            if (builder.build().execute().getCode() == 0) {
                i = 0;
            }
            return i;
        } else {
            throw new IllegalArgumentException("Improper valueType passed to propertyType.".toString());

        }
    }

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void init() {
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "params");
        SceneUtils.queryMetisValue("VideoReplySwitchDataCollector", "stopCollect >>>");
        // Only the key ties this reset to the registration collect made, since the builder is new.
        AlgorithmNames.resetStream(new FactRequest.Builder(), this.reminderSwitchKey);
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static VideoReplySwitchCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, so concurrent first
     * callers still get a single instance without locking.
     */
    private static final class InstanceHolder {
        static final VideoReplySwitchCollector INSTANCE = new VideoReplySwitchCollector();
    }
}
