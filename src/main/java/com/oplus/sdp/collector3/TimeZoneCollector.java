/*
 * Mirrors the global automatic-time-zone setting into the fact store. collect reads auto_time_zone
 * once and pushes the result through setTimeZoneAutoEnabled. It then registers a fact request
 * under timeZoneFenceKey, so later changes to the same setting reach timeZoneSwitchListener, which
 * updates the same flag. The fact store and Context are resolved lazily on first use, and
 * stopCollect leaves the registration in place.
 */
package com.oplus.sdp.collector3;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.oplus.sdp.callback.FormatUtils;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.collector.FocusModeReceiver;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.koin2.KoinProvider;
import org.koin.core.Koin;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.settings2.SettingsProperty;
import kotlin.LazyKt;
import com.oplus.sdp.status.SettingsTable;
import com.oplus.sdp.status.StatusMessage;

public final class TimeZoneCollector implements DataCollector, KoinProvider {

    public final Lazy context = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextResolver(this));
    /**
     * Built once per instance; the same key names the fact request registered in collect.
     */
    public final String timeZoneFenceKey = ContextHolder.buildFenceKey("Time_Zone");
    /**
     * Holds the FactStoreManager singleton, and each use casts it to FocusModeReceiver.
     */
    public final Lazy timeZoneSwitchHandler = LazyKt.lazy(FactStoreProvider.INSTANCE);
    public final EventReceiver timeZoneSwitchListener = new EventReceiver() {
        @Override
        public final void onReceive(String str, BaseFenceEvent baseFenceEvent, EventContext eventContext) {
            Intrinsics.checkNotNullParameter(str, "fenceKey");
            Intrinsics.checkNotNullParameter(baseFenceEvent, "fenceEvent");
            // The cast assumes every event delivered for this key is a StatusMessage; any other
            // event type throws ClassCastException.
            StatusMessage statusMessage = (StatusMessage) baseFenceEvent;
            StringBuilder sb = ValueUtils.newStringBuilder("timeZoneSwitchStatusCallback reminder status: ");
            sb.append(statusMessage.status);
            // Only the exact string "1" enables the flag; "0", "2" or null all give false. This is
            // stricter than collect, where any value but 0 counts as on.
            SceneUtils.queryMetisValue("TimeZoneCollector", sb.toString());
            ((FocusModeReceiver) TimeZoneCollector.this.timeZoneSwitchHandler.getValue()).setTimeZoneAutoEnabled(Intrinsics.areEqual(statusMessage.status, "1"));
        }
    };

    @Override
    public final void init() {
    }

    @Override
    public final Koin getKoin() {
        return KoinProvider.KoinProviderDefaults.requireKoin(this);
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        // Only validates the bundle; the fact request registered by collect stays active.
        Intrinsics.checkNotNullParameter(bundle, "params");
    }

    @Override
    public final int collect(Bundle bundle) {
        boolean isAutoEnabled;
        Intrinsics.checkNotNullParameter(bundle, "params");
        // A missing setting yields -1, which counts as enabled because only 0 turns the flag off:
        // -1 gives true, 0 gives false.
        int intNotThrow = Settings.Global.getInt(((Context) this.context.getValue()).getContentResolver(), "auto_time_zone", -1);
        SceneUtils.queryMetisValue("TimeZoneCollector", FormatUtils.concat("isTimeZoneStatusEnable: ", intNotThrow));
        boolean isImproperValueType = true;
        if (intNotThrow != 0) {
            isAutoEnabled = true;
        } else {
            isAutoEnabled = false;
        }
        ((FocusModeReceiver) this.timeZoneSwitchHandler.getValue()).setTimeZoneAutoEnabled(isAutoEnabled);
        Class<Integer> cls = Integer.TYPE;
        Intrinsics.checkNotNullParameter(cls, "clazz");
        // Only int, long, String and float are accepted as property value types.
        if (Intrinsics.areEqual(cls, cls) | Intrinsics.areEqual(cls, Long.TYPE) | Intrinsics.areEqual(cls, String.class) | Intrinsics.areEqual(cls, Float.TYPE)) {
            isImproperValueType = false;
        }
        if (!isImproperValueType) {
            // Describes the watched value: key auto_time_zone in the global settings table, read
            // as an int.
            SettingsProperty settingsProperty = new SettingsProperty(1, SettingsTable.GLOBAL, "auto_time_zone", cls);
            FactRequest.Builder builder = new FactRequest.Builder();
            // One request binds the fence key, the watched setting and the listener together.
            builder.addFact(this.timeZoneFenceKey, settingsProperty, this.timeZoneSwitchListener);
            // A result code of 0 maps to 0; any other code maps to 1.
            if (builder.build().execute().getCode() == 0) {
                return 0;
            }
            return 1;
        }
        throw new IllegalArgumentException("Improper valueType passed to propertyType.".toString());
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static TimeZoneCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final TimeZoneCollector INSTANCE = new TimeZoneCollector();
    }
}
