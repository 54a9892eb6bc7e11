/*
 * Switches the travel rule subdomains according to whether the scene service package declares the
 * support_train_remote_view meta-data flag. collect registers an install/uninstall fence for that
 * single package and then applies the rules once; every fence event applies them again through
 * TravelingFenceCallback. addOrRemoveTrainRule enables the train and travel-preparation subdomains
 * and disables the internal one when the flag is true, does the reverse otherwise, and notifies
 * observers only when a switch changed. stopCollect resets the fence key that collect registered.
 */
package com.oplus.sdp.appinstall;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.breeno.ObserverHolder;
import com.oplus.sdp.breeno.SubDomainSwitchObserver;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import com.oplus.sdp.koin2.KoinProvider;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;

public final class TravelingDataCollector implements DataCollector, KoinProvider {
    /**
     * The same key registers the fence in collect and is passed to resetStream in stopCollect.
     */
    public final String installFenceKey = ContextHolder.getValue("TravelingDataCollectorAPP_INSTALL_UNINSTALL");
    /**
     * Shared switch holder; the booleans returned by its enable and disable calls decide whether
     * observers are notified.
     */
    public final SubDomainSwitchObserver ruleModule = ObserverHolder.INSTANCE;

    @Override // com.oplus.sdp.koin2.KoinProvider
    public final Koin getKoin() {
        return KoinProvider.KoinProviderDefaults.requireKoin(this);
    }

    @Override // com.oplus.sdp.collector.DataCollector
    public final void init() {
    }

    @Override // com.oplus.sdp.collector.DataCollector
    public final int collect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("TravelingDataCollector", "startCollect.");
        ArrayList packages = new ArrayList();
        packages.add("com.coloros.sceneservice");
        // The fence config receives its own copy of the one-package list.
        ArrayList packagesCopy = new ArrayList();
        packagesCopy.addAll(packages);
        AppInstallFenceConfig installHandler = new AppInstallFenceConfig(packagesCopy, 3);
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addFact(this.installFenceKey, installHandler, new TravelingFenceCallback());
        builder.build().execute().getCode();
        // Applied right away, so the rules match the current install state without waiting for a
        // fence event.
        addOrRemoveTrainRule();
        return 0;
    }

    @Override // com.oplus.sdp.collector.DataCollector
    public final void stopCollect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        AlgorithmNames.resetStream(new FactRequest.Builder(), this.installFenceKey);
    }

    /**
     * Acts on every event, whatever its key or type; each one re-reads the package meta-data.
     */
    public final class TravelingFenceCallback implements EventReceiver {
        @Override // com.oplus.sdp.fence.EventReceiver
        public final void onReceive(String key, BaseFenceEvent fenceEvent, EventContext extension) {
            Intrinsics.checkNotNullParameter(key, "fenceKey");
            Intrinsics.checkNotNullParameter(fenceEvent, "fenceEvent");
            SceneUtils.queryMetisInt("TravelingDataCollector", ValueUtils.newStringBuilder("onReceive fenceEvent ").append(fenceEvent.eventId).toString());
            TravelingDataCollector.this.addOrRemoveTrainRule();
        }
    }

    /**
     * Passes flag 128, PackageManager.GET_META_DATA, so metaData is filled in. Any throwable, such
     * as the package not being installed, is caught and logged, and the switches stay unchanged.
     */
    public final void addOrRemoveTrainRule() {
        Object result;
        try {
            ApplicationInfo applicationInfo = SdpApplication.getInstance().getPackageManager()
                    .getApplicationInfo("com.coloros.sceneservice", PackageManager.ApplicationInfoFlags.of(128L));
            Intrinsics.checkNotNull(applicationInfo);
            // Keep the train rules when the scene service can show the train remote view, otherwise the internal one
            if (applicationInfo.metaData != null && applicationInfo.metaData.getBoolean("support_train_remote_view")) {
                // The non-short-circuit | runs both the enable and the disable even when the first
                // already reports a change, and observers are notified if either one returned
                // true.
                if (this.ruleModule.enableSubDomain("context_aware_train", "context_aware_travel_preparation")
                        | this.ruleModule.disableSubDomain("context_aware_internal_travel_preparation")) {
                    this.ruleModule.notifySubDomainSwitchObserver();
                    result = Unit.INSTANCE;
                } else {
                    // Neither call changed a switch, so observers are not notified.
                    result = SceneUtils.queryMetisValue("TravelingDataCollector", "no need to notify rule module");
                }
            } else if (this.ruleModule.disableSubDomain("context_aware_train", "context_aware_travel_preparation")
                    | this.ruleModule.enableSubDomain("context_aware_internal_travel_preparation")) {
                this.ruleModule.notifySubDomainSwitchObserver();
                result = Unit.INSTANCE;
            } else {
                result = SceneUtils.queryMetisValue("TravelingDataCollector", "no need to notify rule module");
            }
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            SceneUtils.updateMetisValue("TravelingDataCollector", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("addOrRemoveTrainRuleIfNeed fail ")));
        }
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static TravelingDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Class initialisation builds INSTANCE once, on the first getInstance call, with no explicit
     * locking.
     */
    private static final class InstanceHolder {
        static final TravelingDataCollector INSTANCE = new TravelingDataCollector();
    }
}
