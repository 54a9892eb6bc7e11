package com.oplus.sdp.fence;

/**
 * A fence registered under a key: it watches what its configuration names and reports each event,
 * with its current state, to its receiver. The owner calls onCreate when the fence is added,
 * onUpdate when its configuration or receiver changes, and onDestroy when it is removed.
 */
public abstract class BaseFence implements com.oplus.sdp.koin2.KoinProvider {

    public final String fenceKey;

    public BaseAbilityFence fenceConfig;

    public EventReceiver fenceCallback;

    public BaseFence(String fenceKey, BaseAbilityFence fenceConfig, EventReceiver fenceCallback) {
        this.fenceKey = fenceKey;
        this.fenceConfig = fenceConfig;
        this.fenceCallback = fenceCallback;
    }

    /**
     * Starts watching once the fence is added.
     */
    public void onCreate() {
        onStart();
        onFirstSubscribe();
    }

    /**
     * Stops watching when the fence is removed.
     */
    public void onDestroy() {
        onLastUnsubscribe();
    }

    /**
     * Takes the new configuration and receiver; watching restarts so the new configuration
     * applies.
     */
    public void onUpdate(BaseAbilityFence newConfig, EventReceiver newCallback) {
        onLastUnsubscribe();
        this.fenceConfig = newConfig;
        this.fenceCallback = newCallback;
        onFirstSubscribe();
    }

    /**
     * Called once the fence is added, before it starts watching.
     */
    public void onStart() {
    }

    /**
     * Registers whatever the fence watches.
     */
    public void onFirstSubscribe() {
    }

    /**
     * Unregisters what onFirstSubscribe registered.
     */
    public void onLastUnsubscribe() {
    }

    /**
     * The fence's current state; null for a fence that keeps none.
     */
    public Result getCurrentState() {
        return null;
    }

    /**
     * An event handed to the fence from outside, reported on to the receiver.
     */
    public void onEvent(BaseFenceEvent event, Result result) {
        reportEvent(event, result);
    }

    public final void reportEvent(BaseFenceEvent event, Result state) {
        EventReceiver callback = this.fenceCallback;
        if (callback != null) {
            callback.onReceive(fenceKey, event, new EventContext(state));
        }
    }

    /**
     * Reports the event together with the fence's current state.
     */
    public static void dispatchEvent(BaseFence fence, BaseFenceEvent event) {
        fence.reportEvent(event, fence.getCurrentState());
    }
}
