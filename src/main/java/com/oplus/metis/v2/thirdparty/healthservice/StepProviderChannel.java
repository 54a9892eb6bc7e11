/*
 * Pairs a step-change listener with the content observer that notifies it; the observer keeps a
 * reference back to this channel and calls the listener's onStepChanged.
 */
package com.oplus.metis.v2.thirdparty.healthservice;

public final class StepProviderChannel {
    public final StepChangeListener listener;
    public final StepProviderObserver observer;

    public interface StepChangeListener {
        void onStepChanged();
    }

    public StepProviderChannel(HealthServiceAdapter listener) {
        this.listener = listener;
        this.observer = new StepProviderObserver(this);
    }
}
