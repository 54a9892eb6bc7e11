/*
 * Lazily resolves its Koin dependencies and forwards mock fence-trigger broadcasts to listeners
 * kept per fence category. Five SYNCHRONIZED lazies each wrap a lookup that reads from this
 * component's Koin. The inner receiver parses the broadcast extras into key, event, optional state
 * and category, logs the key, and calls the matching listener.
 */
package com.oplus.sdp.fence5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.logcache.LogFacade;

import java.util.HashMap;

public final class FenceEventManager implements org.koin.core.component.KoinComponent {
    public FenceEventReceiver receiver;
    /**
     * Each lazy below resolves its object from Koin on first read, not at construction.
     */
    public final Lazy context$delegate;
    // Listeners keyed by fence category.
    public final HashMap<String, FenceListener> fenceListeners;
    public final Lazy sceneIdentify$delegate;
    public final Lazy locationFence$delegate;
    public final Lazy fenceConfigListener$delegate;
    public final Lazy boundlessLocationListener$delegate;

    /**
     * Receives the fence key, the parsed event number and the parsed state, which is null when the
     * broadcast had no state.
     */
    public interface FenceListener {
        void onFenceEvent(String fenceKey, int triggeredFenceEvent, Integer triggeredFenceState);
    }


    public FenceEventManager() {

        // SYNCHRONIZED makes concurrent first reads of a lazy run its lookup once.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;


        context$delegate = LazyKt.lazy(
                mode,
                new ContextLookup(this)
        );
        fenceListeners = new HashMap<>();
        sceneIdentify$delegate = LazyKt.lazy(
                mode,
                new SceneIdentifyLookup(this)
        );
        locationFence$delegate = LazyKt.lazy(
                mode,
                new LocationFenceLookup(this)
        );
        fenceConfigListener$delegate = LazyKt.lazy(
                mode,
                new FenceConfigListenerLookup(this)
        );
        boundlessLocationListener$delegate = LazyKt.lazy(
                mode,
                new BoundlessLocationListenerLookup(this)
        );
    }

    /**
     * The default returns the global Koin instance; because this final class is not a
     * KoinScopeComponent, every lookup resolves from that Koin's root scope.
     */
    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }



    // Receives mock fence trigger broadcasts and forwards them to the listener of the fence category.
    public final class FenceEventReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                BaseBundle extras = intent.getExtras();
                if (extras != null) {
                    // String.valueOf turns a missing key into the text "null" instead of failing.
                    String fenceKey = String.valueOf(extras.get("fenceKey"));
                    StringBuilder msgBuilder = new StringBuilder("MockTriggerFenceEventReceiver fenceKey: ");
                    msgBuilder.append(fenceKey);
                    String msg = msgBuilder.toString();

                    StringBuilder tagBuilder = new StringBuilder("DataCollector_");
                    String processorName = "MockFenceEventProcessor";
                    tagBuilder.append(processorName);

                    LogFacade.debug(tagBuilder.toString(), msg);
                    String fenceEventText = String.valueOf(extras.get("triggered_fence_event"));
                    int triggeredFenceEvent;
                    Object fenceState = extras.get("triggered_fence_state");
                    String fenceStateText;
                    Integer triggeredFenceState;
                    try {
                        // A missing event becomes the text "null", which fails parsing, so no
                        // listener is called.
                        triggeredFenceEvent = Integer.parseInt(fenceEventText);
                        // An absent state stays null; a present but non-numeric one throws and
                        // drops the whole broadcast.
                        if (fenceState != null && (fenceStateText = fenceState.toString()) != null) {
                            triggeredFenceState = Integer.parseInt(fenceStateText);
                        } else {
                            triggeredFenceState = null;
                        }
                    } catch (NumberFormatException e) {
                        LogFacade.debug(tagBuilder.toString(), "MockTriggerFenceEventReceiver invalid fence event or state");
                        return;
                    }

                    // A missing category becomes "null" and matches only a listener stored under
                    // that key.
                    String triggeredFenceCategory = String.valueOf(extras.get("triggered_fence_category"));
                    if (fenceListeners.containsKey(triggeredFenceCategory)) {
                        FenceListener listener = fenceListeners.get(triggeredFenceCategory);
                        if (listener != null) {
                            // Example: fenceKey "k1", event "3", category "c" and no state call
                            // the listener of "c" with ("k1", 3, null).
                            listener.onFenceEvent(fenceKey, triggeredFenceEvent, triggeredFenceState);
                        }
                    }
                }
            }
        }
    }
}
