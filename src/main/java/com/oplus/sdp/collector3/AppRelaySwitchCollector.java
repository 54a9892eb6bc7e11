/*
 * Keeps an app-relay switch fact in step with a secure setting. On collect it makes sure a
 * SmartConnection fact exists and reads the setting once to set the state on the lazily obtained
 * fact store instance. It then registers a settings property under the switch key, whose callback
 * sets the same state again from each status it receives. stopCollect hands the same key to a
 * reset routine. The Context and the fact store instance are resolved lazily, on first use.
 */
package com.oplus.sdp.collector3;

import android.content.Context;
import android.os.Bundle;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.collector.FocusModeReceiver;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.dao2.SmartConnectionDao;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.entity.SmartConnection;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.settings2.SettingsProperty;
import com.oplus.sdp.settings.SecureSettingsAccess;
import kotlin.LazyKt;
import com.oplus.sdp.status.SettingsTable;
import com.oplus.sdp.status.StatusMessage;

public final class AppRelaySwitchCollector implements DataCollector, KoinComponent {
    /**
     * Resolved through Koin on the first getValue, with synchronized initialisation so that
     * concurrent first calls share one Context.
     */
    public final Lazy context;
    /**
     * Key from ContextHolder, used to register the fact in collect and to reset it in stopCollect,
     * so the two must match.
     */
    public final String switchKey;
    /**
     * Lazily fetched fact store instance, cast to FocusModeReceiver wherever the switch state is
     * set.
     */
    public final Lazy switchListener;
    public final EventReceiver switchCallback;

    public AppRelaySwitchCollector() {
        this.context = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AppRelayContextProvider(this));
        this.switchKey = ContextHolder.keyOf("AppRelaySwitchKey");
        this.switchListener = LazyKt.lazy(AppRelayFactStoreProvider.INSTANCE);
        this.switchCallback = new EventReceiver() {
            @Override
            public final void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext eventContext) {
                boolean isOn;
                Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
                Intrinsics.checkNotNullParameter(fenceEvent, "fenceEvent");
                StatusMessage statusMessage = (StatusMessage) fenceEvent;
                SceneUtils.queryMetisValue("AppRelaySwitchCollector", ValueUtils.newStringBuilder("appRelaySwitchCallback status: ").append(statusMessage.status).toString());
                // Only the exact string "1" turns the switch on; "0", any other text or a null
                // status gives false.
                if (!Intrinsics.areEqual(statusMessage.status, "1")) {
                    isOn = false;
                } else {
                    isOn = true;
                }
                ((FocusModeReceiver) AppRelaySwitchCollector.this.switchListener.getValue()).setEnabled(isOn);
            }
        };
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void init() {
    }

    @Override
    public final int collect(Bundle params) {
        boolean isRequestSucceeded;
        int i = 0;
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("AppRelaySwitchCollector", "collect >>");
        SmartConnectionDao smartConnectionDao = FactManager.getInstance().getMainFactClient().getSmartConnectionDao();
        // Creates a default SmartConnection fact only when none exists, so repeated collect calls
        // do not add duplicates.
        if ((smartConnectionDao.getIndividual(null)) == null) {
            SmartConnection defaultValue = new SmartConnection();
            smartConnectionDao.createFact(null, defaultValue);
        }
        FocusModeReceiver stateReceiver = (FocusModeReceiver) this.switchListener.getValue();
        // A missing setting yields -1, which counts as on. Only an explicit 0 disables, so -1 and
        // 1 both give true.
        int isReminderStatusEnable = SecureSettingsAccess.getInt(((Context) this.context.getValue()).getContentResolver(), "smart_connection_app_transfer", -1);
        SceneUtils.queryMetisValue("AppRelaySwitchCollector", FormatUtils.concatInt("isReminderStatusEnable: ", isReminderStatusEnable));
        boolean isEnabled = true;
        if (isReminderStatusEnable == 0) {
            isEnabled = false;
        }
        stateReceiver.setEnabled(isEnabled);
        // Only int, long, String and float are accepted as property value types.
        Class<Integer> clazz = Integer.TYPE;
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        if (!(Intrinsics.areEqual(clazz, Integer.TYPE) | Intrinsics.areEqual(clazz, Long.TYPE)
                | Intrinsics.areEqual(clazz, String.class) | Intrinsics.areEqual(clazz, Float.TYPE))) {
            throw new IllegalArgumentException("Improper valueType passed to propertyType.".toString());
        }
        SettingsProperty property = new SettingsProperty(
                1,
                SettingsTable.APPSECURE,
                "smart_connection_app_transfer",
                Integer.TYPE
        );
        FactRequest.Builder builder = new FactRequest.Builder();
        String key = this.switchKey;
        // Ties the switch callback to this settings property under the switch key.
        builder.addFact(key, property, this.switchCallback);
        FactRequest request = builder.build();
        // The response code is inverted into the collector's return value: code 0 gives 0, and any
        // other code, such as 1 or 2, gives 1.
        if ((request.execute()).getCode() == 0) {
            isRequestSucceeded = true;
        } else {
            isRequestSucceeded = false;
        }
        if ((isRequestSucceeded ? 1 : 0) == 0) {
            i = 1;
        }
        return i;
    }

    @Override
    public final void stopCollect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        FactRequest.Builder builder = new FactRequest.Builder();
        String key = this.switchKey;
        // Uses the same switchKey as collect, so the registration made there is the one addressed.
        AlgorithmNames.resetStream(builder, key);
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static AppRelaySwitchCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class,
     * under class-initialisation locking.
     */
    private static final class InstanceHolder {
        static final AppRelaySwitchCollector INSTANCE = new AppRelaySwitchCollector();
    }
}
