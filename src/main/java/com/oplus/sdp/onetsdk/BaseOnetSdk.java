package com.oplus.sdp.onetsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oplus.metis.modules.datacollector.deviceAbility.base.onet.ONetAdapter;
import com.oplus.metis.modules.datacollector.deviceAbility.base.onet.ONetAdapter$mINearbyDevicesCallback$1;

/**
 * sdk提供的标准能力对应的接口
 */
public abstract class BaseOnetSdk implements DeviceProvider {

    /**
     * Work posted here runs on the main thread, whichever thread posts it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile, so a flag written by asynchronous initialisation is visible to other threads.
     */
    public volatile boolean inited;


    public BaseOnetSdk() {
        inited = false;
    }
    public abstract AbilityClient getAbilityClient2();

    public abstract void register2(Context context, ONetAdapter.LinkListenerImpl linkListener, ONetAdapter.LinkCallbackImpl linkCallback);

    public abstract void registerNearbyDevicesChanged2(ONetAdapter$mINearbyDevicesCallback$1 nearbyDevicesCallback);

    public abstract void unRegisterNearbyDevicesChanged2();

}
