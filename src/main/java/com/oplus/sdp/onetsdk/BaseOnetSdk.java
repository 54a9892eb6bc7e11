/*
 * Abstract base for the interchangeable backends that SdkProvider picks from. It adds
 * registration, nearby-device and ability-client hooks to DeviceProvider.
 */
package com.oplus.sdp.onetsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oplus.onet.callback.INearbyDevicesCallback;

/**
 * sdk提供的标准能力对应的接口
 */
public abstract class BaseOnetSdk implements DeviceProvider {

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that a value written on one thread is seen by others; it starts false.
     */
    public volatile boolean inited;


    public BaseOnetSdk() {
        inited = false;
    }
    public abstract AbilityClient getAbilityClient2();

    public abstract void register2(Context context, LinkListener linkListener, DeviceListener linkCallback);

    public abstract void registerNearbyDevicesChanged2(INearbyDevicesCallback nearbyDevicesCallback);

    public abstract void unRegisterNearbyDevicesChanged2();

}
