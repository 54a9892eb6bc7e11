package com.oplus.deepthinker.sdk.app.aidl.eventfountain;

/**
 * Stand-in for the DeepThinker SDK's base event callback: apps extend it and override
 * onEventStateChanged.
 */
public abstract class EventCallback extends IEventCallback.Stub {
    @Override
    public abstract void onEventStateChanged(DeviceEventResult result);
}
