/*
 * Tracks a secure settings flag for focus mode and passes each change to the fact store. The
 * constructor builds a ContentObserver bound to the event hub handler. collect registers it for
 * the "op_breath_mode_status" URI and stopCollect unregisters it. On each change the observer
 * reads the setting, logs it and calls onFocusModeChanged on the fact store, which is cast to
 * FocusModeReceiver. The Context and fact store are both resolved lazily, so neither is touched
 * until the first callback or collect.
 */
package com.oplus.sdp.collector3;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.collector.FocusModeReceiver;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;
import com.oplus.sdp.log2.SceneUtils;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Intrinsics;

public final class ZenModeDataCollector implements DataCollector, KoinComponent {
    /**
     * Resolved through Koin on first use and shared by the observer callback, collect and
     * stopCollect.
     */
    public final Lazy context = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ZenContextLookup(this));
    /**
     * Created once per collector and reused, so unregister removes the same object that collect
     * registered.
     */
    public final ContentObserver observer;
    /**
     * FactStoreManager instance, fetched on first focus change; the observer casts it to
     * FocusModeReceiver.
     */
    public final kotlin.Lazy focusModeController = kotlin.LazyKt.lazy(FactStoreGetter.instance);

    public ZenModeDataCollector() {
        Handler handler = EventHubBus.INSTANCE.handler;
        // The handler sets the thread where onChange runs.
        this.observer = new ContentObserver(handler) {
            @Override // android.database.ContentObserver
            public final void onChange(boolean selfChange) {
                boolean isFocusMode;
                super.onChange(selfChange);
                // Only the value 1 means focus mode on; 0, any other number, or a missing setting
                // (default 0) gives false.
                if (Settings.Secure.getInt(((Context) ZenModeDataCollector.this.context.getValue()).getContentResolver(), "op_breath_mode_status", 0) == 1) {
                    isFocusMode = true;
                } else {
                    isFocusMode = false;
                }
                SceneUtils.queryMetisInt("ZenModeDataCollector", ValueUtils.concatBoolean("focusMode :", isFocusMode));
                ((FocusModeReceiver) ZenModeDataCollector.this.focusModeController.getValue()).onFocusModeChanged(isFocusMode);
            }
        };
    }

    @Override // com.oplus.sdp.collector.DataCollector
    public final int collect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        Object result;
        try {
            // Observes this single secure setting; false means changes to descendant URIs are not
            // reported.
            Uri uriFor = Settings.Secure.getUriFor("op_breath_mode_status");
            ((Context) this.context.getValue()).getContentResolver().registerContentObserver(uriFor, false, this.observer);
            // Result holds the log call's return value on success; only the catch branch stores a
            // Result.Failure.
            result = SceneUtils.queryMetisInt("ZenModeDataCollector", "registerContentObserver");
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // Non-null only when registration or the log call threw.
        Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (failure != null) {
            SceneUtils.logError("ZenModeDataCollector", MiscUtils.appendErrorMessage(failure, ValueUtils.newStringBuilder("onFailure :")));
        }
        // Always 0, even after a logged registration failure.
        return 0;
    }

    @Override // com.oplus.sdp.collector.DataCollector
    public final void stopCollect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // Unregisters the same observer instance that collect registered.
        if (this.observer != null) {
            ((Context) this.context.getValue()).getContentResolver().unregisterContentObserver(this.observer);
        }
    }

    @Override // com.oplus.sdp.collector.DataCollector
    public final void init() {
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static ZenModeDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        /**
         * Created through JVM class initialization on first getInstance call, so the observer is
         * built once.
         */
        static final ZenModeDataCollector INSTANCE = new ZenModeDataCollector();
    }
}
