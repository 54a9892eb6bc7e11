/*
 * Keeps scene fence configs and result listeners keyed by fence id, and turns the union of the
 * configs' monitorEvent bits into a set of source events. One callback stays registered with the
 * event source for that set. onUpdated stores a config and calls updateRegistration. That method
 * re-registers only when the bit union changed or nothing is registered, removing the old
 * registration first and then launching DeepThinkerRegisterCoroutine on the IO dispatcher.
 * SceneEventCallback maps each incoming event type back to a bit and delivers the result to every
 * listener whose config watches that bit. onRemoved tears the registration down once no config is
 * left.
 */
package com.oplus.metis.modules.datacollector.sceneidentify.fence.frameworks.drivers;

import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback;
import com.oplus.sdp.fence.BaseAbilityFence;
import com.oplus.sdp.listener2.FinishListener;
import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import com.oplus.sdp.deepthinker2.AbilityAdapter;
import com.oplus.sdp.deepthinker2.DeepThinkerRegisterCoroutine;
import com.oplus.sdp.deepthinker3.DeepThinkerRegisterRetryUtil;
import com.oplus.sdp.fence4.AbsDeepThinkerFence;
import com.oplus.sdp.fence4.StartupAwareComponent;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import com.oplus.sdp.fence5.FenceEventManager.FenceListener;
import com.oplus.sdp.listener2.ResultListener;
import com.oplus.sdp.logcache.LogFacade;
import com.oplus.sdp.scene.SceneFenceConfig;
import com.oplus.sdp.scene.SceneIdentify;
import com.oplus.sdp.scenefence2.SceneFenceEvent;
import com.oplus.sdp.scenefence2.SceneFenceState;
import com.oplus.sdp.apprecommend2.ListFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class DeepThinkerSceneFenceAdapter extends StartupAwareComponent implements SceneIdentify, FenceListener, FinishListener {
   /**
    * Listeners and configs share fence-id keys. Dispatch looks up the listener by the config's
    * key, so a config with no listener under its id reaches no one.
    */
   public final LinkedHashMap<String, ResultListener> listeners = new LinkedHashMap<>();
   public final LinkedHashMap<String, SceneFenceConfig> fenceConfigs = new LinkedHashMap<>();

   /**
    * Created on first use and then reused, so register and unregister both pass the same callback
    * object to the source.
    */
   public final Lazy eventCallback = LazyKt.lazy((Function0) (new Function0() {
      @Override
      public final IEventCallback invoke() {
         return (IEventCallback) (new DeepThinkerSceneFenceAdapter.SceneEventCallback());
      }
   }));

   public final Lazy managerLazy = LazyKt.lazy((Function0) SceneFenceManagerLookup.INSTANCE);
   /**
    * Static, so it is shared by every instance of this class. unregisterCallback and onStartup
    * clear it.
    */
   public static volatile boolean registered;
   /**
    * The bit union last used to build an EventConfig. updateRegistration compares it with
    * combinedMask to decide whether to re-register.
    */
   public int subscribedMask;
   public final Lazy eventSourceLazy;
   /**
    * Serialises unregisterCallback's call to the source and its flag update.
    */
   public final Object lock;


   @Override
   public final void onRemoved(String id) {
      this.fenceConfigs.remove(id);
      this.listeners.remove(id);

      // Teardown depends on configs, not listeners. Resetting subscribedMask to 0 makes the next
      // non-zero mask compare as a change.
      if (this.fenceConfigs.isEmpty() != false) {
         this.unregisterCallback();
         DeepThinkerRegisterRetryUtil manager = (DeepThinkerRegisterRetryUtil) this.managerLazy.getValue();
         manager.removeObserver(this);
         this.subscribedMask = 0;
      }
   }

   public final void updateRegistration() {
      int mask = this.combinedMask();
      // Example: with subscribedMask 1, adding a config that watches 2 gives mask 3. That differs
      // from 1, so the events are rebuilt. The same mask while registered leaves everything
      // untouched.
      boolean change = (this.subscribedMask != mask) | !registered;

      if (change) {
         this.subscribedMask = this.combinedMask();
         HashSet events = new HashSet();

         // Each bit selects one source event type: 1→211, 2→215, 4→218, 8→205, 16→209, 32→212,
         // 128→208. SceneEventCallback applies the inverse mapping.
         if ((this.subscribedMask & 1) != 0) {
            events.add(new Event(211, (Bundle) null));
         }

         if ((this.subscribedMask & 2) != 0) {
            events.add(new Event(215, (Bundle) null));
         }

         if ((this.subscribedMask & 4) != 0) {
            events.add(new Event(218, (Bundle) null));
         }

         if ((this.subscribedMask & 8) != 0) {
            events.add(new Event(205, (Bundle) null));
         }

         if ((this.subscribedMask & 16) != 0) {
            events.add(new Event(209, (Bundle) null));
         }

         if ((this.subscribedMask & 32) != 0) {
            events.add(new Event(212, (Bundle) null));
         }

         if ((this.subscribedMask & 128) != 0) {
            events.add(new Event(208, (Bundle) null));
         }

         // Bit 64 requests event 10007 with a businessId list of [404] in its bundle. The callback
         // accepts 10007 only when the incoming bundle's businessId is 404.
         if ((this.subscribedMask & 64) != 0) {
            Bundle weARDandBusinessIdBundle = new Bundle();
            weARDandBusinessIdBundle.putIntegerArrayList("businessId", ListFactory.toArrayList(new Integer[]{404}));
            events.add(new Event(10007, weARDandBusinessIdBundle));
         }

         EventConfig configx = new EventConfig((Set) events);

         // The old registration is removed synchronously before the new one is launched.
         if (registered) {
            this.unregisterCallback();
         }

         // Registration finishes asynchronously on the IO dispatcher, so the registered flag is
         // not set here.
         BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new DeepThinkerRegisterCoroutine(this, configx, null));
      }
   }

   /**
    * ORs monitorEvent across all configs; an empty map gives 0. For example, configs watching 1
    * and 64 give 65.
    */
   public final int combinedMask() {
      LinkedHashMap<String, SceneFenceConfig> configs = this.fenceConfigs;
      ArrayList<SceneFenceConfig> destination = new ArrayList<>(configs.size());
      for (Map.Entry<String, SceneFenceConfig> entry : configs.entrySet()) {
         destination.add(entry.getValue());
      }

      Iterable iterable = CollectionsKt.toList(destination);
      int accumulator = 0;
      for (SceneFenceConfig config : (Iterable<SceneFenceConfig>) iterable) {
         accumulator |= config.monitorEvent;
      }
      return accumulator;
   }

   @Override
   public final void onUpdated(String id, BaseAbilityFence fence) {
      SceneFenceConfig sceneFenceConfig = (SceneFenceConfig) fence;
      this.fenceConfigs.put(id, sceneFenceConfig);
      this.updateRegistration();
   }

   @Override
   public final void onFenceEvent(String key, int eventType, Integer eventState) {
      try {
         // A null state drops the event. Otherwise the event is wrapped with a fixed package name
         // and an empty bundle and fed through the same callback as source events.
         if (eventState != null) {
            DeviceEventResult result = new DeviceEventResult(eventType, eventState, "com.example.datacollectordemo", new Bundle());
            ((IEventCallback) this.eventCallback.getValue()).onEventStateChanged(result);
         }
      } catch (Throwable throwable) {
         // sneakyThrow itself throws, so the outer throw is never reached.
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public final void onFinished() {
      this.onStartup();
   }

   @Override
   public final void onQueried(String type, ResultListener listener) {
      this.listeners.put(type, listener);
   }

   @Override
   public final void onStartup() {
      LogFacade.debug("DataCollector_DeepThinkerSceneFenceAdapter", "registerFenceWhenDeepthinkerStartUp");

      // Clearing the flag first makes updateRegistration rebuild even when the bit union is
      // unchanged. With no listeners stored, nothing is registered.
      registered = false;
      Map<String, ResultListener> currentListeners = this.listeners;
      if (!(currentListeners == null || currentListeners.isEmpty())) {
         this.updateRegistration();
      }
   }

   public final void unregisterCallback() {
      synchronized (lock) {
         // The source's result code is only logged; the flag is cleared whatever the code is.
         String msg = "unregisterEventCallback resultCode: "
               + ((DeepThinkerWrapper) eventSourceLazy.getValue()).thinker.unregisterEventListener((IEventCallback) eventCallback.getValue());
         LogFacade.debug("DataCollector_DeepThinkerSceneFenceAdapter", msg);
         registered = false;
      }
   }

   // rethrows checked exceptions of the callback without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public DeepThinkerSceneFenceAdapter() {
      this.lock = new Object();
      // Resolved through Koin once, on first access, and then cached for every later register and
      // unregister.
      this.eventSourceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Function0) (new SceneFenceEventSourceLookup(this)));
   }


   /**
    * An inner class, so it reads the enclosing adapter's configs and listeners directly.
    */
   public final class SceneEventCallback extends EventCallback {
      @Override
      public final void onEventStateChanged(DeviceEventResult event) {
         if (event != null) {
            int originalEventType = event.eventType;
            int originalEventState = event.eventStateType;
            if (event.pkgName == null) {
               LogFacade.warn("DeviceEventResult", "getPkgName: This event is not supported.");
            }
            String packageName = event.pkgName;
            // An event without a package name draws a warning and is dropped. A pid of -1 only
            // draws a warning, and the event is still delivered.
            if (packageName == null) {
               return;
            }
            if (event.pid == -1) {
               LogFacade.warn("DeviceEventResult", "getPid: This event is not supported.");
            }
            int sceneIdentifyWhitelistUpload = event.pid;
            Bundle bundleArgs = event.getBundle();
            String msg = "originalEventType : " + originalEventType + ", originalEventState: " + originalEventState
                  + ", packageName: " + packageName + ", pid: " + sceneIdentifyWhitelistUpload;
            LogFacade.debug("DataCollector_DeepThinkerSceneFenceAdapter", msg);


            SceneFenceEvent sceneFenceEvent;
            // Event types map back to the bits used in updateRegistration, for example 215 → 2.
            // Unknown types become -1.
            switch (originalEventType) {
               case 205:
                  sceneFenceEvent = new SceneFenceEvent(8);
                  break;
               case 208:
                  sceneFenceEvent = new SceneFenceEvent(128);
                  break;
               case 209:
                  sceneFenceEvent = new SceneFenceEvent(16);
                  break;
               case 211:
                  sceneFenceEvent = new SceneFenceEvent(1);
                  break;
               case 212:
                  sceneFenceEvent = new SceneFenceEvent(32);
                  break;
               case 215:
                  sceneFenceEvent = new SceneFenceEvent(2);
                  break;
               case 218:
                  sceneFenceEvent = new SceneFenceEvent(4);
                  break;
               case 10007:
                  if (bundleArgs != null && bundleArgs.getInt("businessId") == 404) {
                     sceneFenceEvent = new SceneFenceEvent(64);
                  } else {
                     sceneFenceEvent = new SceneFenceEvent(-1);
                  }
                  break;
               default:
                  sceneFenceEvent = new SceneFenceEvent(-1);
                  break;
            }
            SceneFenceEvent fenceEvent = sceneFenceEvent;

            SceneFenceState fenceState;
            // States 0 and 1 pass through and any other value becomes -1. Every state carries the
            // package name, pid and bundle.
            switch (originalEventState) {
               case 0:
                  fenceState = new SceneFenceState(0, packageName, sceneIdentifyWhitelistUpload, bundleArgs);
                  break;
               case 1:
                  fenceState = new SceneFenceState(1, packageName, sceneIdentifyWhitelistUpload, bundleArgs);
                  break;
               default:
                  fenceState = new SceneFenceState(-1, packageName, sceneIdentifyWhitelistUpload, bundleArgs);
                  break;
            }


            DeepThinkerSceneFenceAdapter service = DeepThinkerSceneFenceAdapter.this;
            Iterator iterator = service.fenceConfigs.entrySet().iterator();


            // Example: event 211 becomes eventId 1, which reaches a config watching 65 (1 & 65 =
            // 1) but not one watching 64. Only listeners that are AbilityAdapter instances receive
            // the result.
            while (iterator.hasNext()) {
               Map.Entry fence = (Map.Entry) iterator.next();
               SceneFenceConfig config = (SceneFenceConfig) fence.getValue();
               boolean containFence = (fenceEvent.eventId & config.monitorEvent) != 0;
               if (containFence != false) {
                  Object listener = service.listeners.get(fence.getKey());
                  AbsDeepThinkerFence handler = listener instanceof AbilityAdapter ? (AbilityAdapter) listener : null;

                  if (handler != null) {
                     handler.onResult(fenceEvent, fenceState);
                  }
               }
            }


         }
      }
   }
}
