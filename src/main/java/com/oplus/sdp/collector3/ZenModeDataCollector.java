package com.oplus.sdp.collector3;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.collector.FocusModeReceiver;
import com.oplus.sdp.config.AppConfig;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.iu.Lazy;
import com.oplus.sdp.iu.LazyThreadSafetyMode;
import com.oplus.sdp.iu.Result;
import com.oplus.sdp.iu.ResultKt;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.u30.Koin;
import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.xu.Intrinsics;

/**
 * Watches the secure setting "op_breath_mode_status" and passes each focus-mode change to the
 * FocusModeReceiver held in focusModeController.
 */
public final class ZenModeDataCollector implements DataCollector, KoinComponent {
    public final Lazy context = com.oplus.sdp.c20.f.f(LazyThreadSafetyMode.SYNCHRONIZED, new ZenContextLookup(this));
    public final ContentObserver observer;
    public final com.oplus.sdp.iu.j focusModeController = com.oplus.sdp.c20.f.g(FactStoreGetter.instance);

    public ZenModeDataCollector() {
        Handler handler = AppConfig.Holder.INSTANCE.handler;
        // A single observer is built here, so collect and stopCollect register and unregister the
        // same object. Its callbacks run on the shared AppConfig handler.
        this.observer = new ContentObserver(handler) {
            @Override // android.database.ContentObserver
            public final void onChange(boolean z) {
                boolean z2;
                super.onChange(z);
                // Only 1 means focus mode is on. An unset value reads as the default 0, so it
                // counts as off.
                if (Settings.Secure.getInt(((Context) ZenModeDataCollector.this.context.getValue()).getContentResolver(), "op_breath_mode_status", 0) == 1) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                SceneUtils.queryMetisInt("ZenModeDataCollector", ValueUtils.concatBoolean("focusMode :", z2));
                ((FocusModeReceiver) ZenModeDataCollector.this.focusModeController.getValue()).onFocusModeChanged(z2);
            }
        };
    }

    /**
     * This only registers the observer. The current setting is not read, so nothing is reported
     * until the setting next changes.
     */
    @Override // com.oplus.sdp.collector.DataCollector
    public final int collect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        Object result;
        try {
            Uri uriFor = Settings.Secure.getUriFor("op_breath_mode_status");
            ((Context) this.context.getValue()).getContentResolver().registerContentObserver(uriFor, false, this.observer);
            result = SceneUtils.queryMetisInt("ZenModeDataCollector", "registerContentObserver");
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // A registration failure is logged and not rethrown. collect returns 0 either way.
        Throwable failure = Result.a(result);
        if (failure != null) {
            SceneUtils.logError("ZenModeDataCollector", MiscUtils.appendErrorMessage(failure, ValueUtils.newBuilder("onFailure :")));
        }
        return 0;
    }

    @Override // com.oplus.sdp.collector.DataCollector
    public final void stopCollect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        if (this.observer != null) {
            ((Context) this.context.getValue()).getContentResolver().unregisterContentObserver(this.observer);
        }
    }

    @Override // com.oplus.sdp.collector.DataCollector
    public final void init() {
    }

    @Override // com.oplus.sdp.koin2.KoinComponent
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
