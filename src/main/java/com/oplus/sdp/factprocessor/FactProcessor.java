package com.oplus.sdp.factprocessor;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.appclear.AppClearDataBatch;
import com.oplus.sdp.appdeath.AppDiedFence;
import com.oplus.sdp.appdeath.AppListEvent;
import com.oplus.sdp.appinstall.AppInstallFenceConfig;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.apprecommend3.AppEventType;
import com.oplus.sdp.appswitch2.AppSwitchFence;
import com.oplus.sdp.boundless.BoundlessLocationFence;
import com.oplus.sdp.boundless.BoundlessLocationFenceConfig;
import com.oplus.sdp.cellularfence.CellularFence;
import com.oplus.sdp.cellularfence.CellularFenceConfig;
import com.oplus.sdp.deepthinker2.AbilityAdapter;
import com.oplus.sdp.devicefence.ServiceRequestHandler;
import com.oplus.sdp.deviceevent.DeviceAbilityFence;
import com.oplus.sdp.event2.AppFenceConfig;
import com.oplus.sdp.fence.BaseAbilityFence;
import com.oplus.sdp.fence.BaseFence;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.Fact;
import com.oplus.sdp.fence.FenceFact;
import com.oplus.sdp.fence.FenceHandler;
import com.oplus.sdp.fence.KeyFact;
import com.oplus.sdp.fence.app.AppRecommendFence;
import com.oplus.sdp.fence2.AppClearDataFence;
import com.oplus.sdp.fence6.AppInstallFence;
import com.oplus.sdp.geofence.GeofenceRegistration;
import com.oplus.sdp.location2.LocationSwitchFence;
import com.oplus.sdp.locationfence4.LocationFenceConfig;
import com.oplus.sdp.lockfence.LockFenceConfig;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.nearby.DeviceAbilityEvent;
import com.oplus.sdp.nearbyfence.SceneFenceSession;
import com.oplus.sdp.residence2.ResidenceFenceConfig;
import com.oplus.sdp.scene.SceneFenceConfig;
import com.oplus.sdp.screenfence.ScreenInteractiveFence;
import com.oplus.sdp.screenfence.ScreenInteractiveWatcher;
import com.oplus.sdp.screenlock.ScreenLockFence;
import com.oplus.sdp.settings.SettingsPropertyListener;
import com.oplus.sdp.settings2.SettingsProperty;
import com.oplus.sdp.sleepwake2.SleepWakeupEvent;
import com.oplus.sdp.wakeupfence.SceneAwareSession;
import com.oplus.sdp.wififence.WifiFenceRequest;
import com.oplus.sdp.wifistate.WifiStateFence;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the facts of a FactRequest: a FenceFact builds the fence its configuration names and creates
 * it under its key (or updates the one there), a KeyFact destroys the fence its key holds.
 */
public class FactProcessor {

    public final ConcurrentHashMap<String, BaseFence> fences = new ConcurrentHashMap<>();

    public synchronized Response<Void> process(List<Fact> facts) {
        if (facts == null) {
            return Response.failure("facts is null");
        }
        for (Fact fact : facts) {
            if (fact == null || fact.key == null) {
                return Response.failure("fact key is null");
            }
            if (fact instanceof FenceFact) {
                FenceFact fenceFact = (FenceFact) fact;
                BaseFence fence = fences.get(fact.key);
                BaseFence created = createFence(fact.key, fenceFact.fence, fenceFact.callback);
                if (created == null) {
                    return Response.failure("no fence for config " + fenceFact.fence);
                }
                if (fence != null && fence.getClass() == created.getClass()) {
                    fence.onUpdate(fenceFact.fence, fenceFact.callback);
                    continue;
                }
                if (fence != null) {
                    fence.onDestroy();
                }
                fences.put(fact.key, created);
                created.onCreate();
                SceneUtils.queryMetisValue("FactProcessor", "create fence " + fact.key + ": " + created.getClass().getSimpleName());
            } else if (fact instanceof KeyFact) {
                BaseFence fence = fences.remove(fact.key);
                if (fence != null) {
                    fence.onDestroy();
                }
            }
        }
        return Response.success(null);
    }

    /** The fence that watches what the configuration names; null for a configuration no fence serves. */
    static BaseFence createFence(String key, BaseAbilityFence config, EventReceiver callback) {
        if (config instanceof WifiFenceRequest) {
            return new WifiStateFence(key, config, callback);
        } else if (config instanceof AppFenceConfig) {
            return new AppSwitchFence(key, (AppFenceConfig) config, callback);
        } else if (config instanceof AppEventType) {
            return new AppRecommendFence(key, (AppEventType) config, callback);
        } else if (config instanceof ScreenInteractiveFence) {
            return new ScreenInteractiveWatcher(key, (ScreenInteractiveFence) config, callback);
        } else if (config instanceof LockFenceConfig) {
            return new ScreenLockFence(key, (LockFenceConfig) config, callback);
        } else if (config instanceof AppInstallFenceConfig) {
            return new AppInstallFence(key, (AppInstallFenceConfig) config, callback);
        } else if (config instanceof AppClearDataBatch) {
            return new AppClearDataFence(key, (AppClearDataBatch) config, callback);
        } else if (config instanceof SettingsProperty) {
            return new SettingsPropertyListener(key, (SettingsProperty) config, callback);
        } else if (config instanceof SleepWakeupEvent) {
            return new SceneAwareSession(key, (SleepWakeupEvent) config, callback);
        } else if (config instanceof DeviceAbilityFence) {
            return new ServiceRequestHandler(key, (DeviceAbilityFence) config, callback);
        } else if (config instanceof DeviceAbilityEvent) {
            return new SceneFenceSession(SdpApplication.getInstance(), key, (DeviceAbilityEvent) config, callback);
        } else if (config instanceof LocationSwitchFence) {
            return new com.oplus.sdp.locationswitch.LocationSwitchFence(key, (LocationSwitchFence) config, callback);
        } else if (config instanceof LocationFenceConfig) {
            return new GeofenceRegistration(key, (LocationFenceConfig) config, callback);
        } else if (config instanceof SceneFenceConfig) {
            return new AbilityAdapter(key, config, callback);
        } else if (config instanceof ResidenceFenceConfig) {
            return new FenceHandler(key, (ResidenceFenceConfig) config, callback);
        } else if (config instanceof BoundlessLocationFenceConfig) {
            return new BoundlessLocationFence(key, (BoundlessLocationFenceConfig) config, callback);
        } else if (config instanceof CellularFenceConfig) {
            return new CellularFence(key, (CellularFenceConfig) config, callback);
        } else if (config instanceof AppListEvent) {
            return new AppDiedFence(key, (AppListEvent) config, callback);
        }
        return null;
    }
}
