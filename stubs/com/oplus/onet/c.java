package com.oplus.onet;

import android.content.Context;
import android.os.Bundle;

import com.oplus.onet.callback.INearbyDevicesCallback;
import com.oplus.onet.device.ONetDevice;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.link.LinkCallbackWrapper;
import com.oplus.sdp.onetsdk.AbilityClient;
import com.oplus.sdp.onetsdk.BaseOnetSdk;
import com.oplus.sdp.onetsdk.DeviceListener;
import com.oplus.sdp.onetsdk.LinkListener;

import java.util.List;

/**
 * Stand-in for the ONet service SDK (its minified class com.oplus.onet.c): keeps the context and link listener from register2 and, once the link is
 * open, the open link (c_4). This app holds no client that opens the ONet link, so the link stays
 * closed and the listener is told so.
 */
public class c extends BaseOnetSdk {
    private static final String TAG = "SdkONetImpl";

    public Context d_3;
    public LinkListener i_3;
    /** The open link; null while the link is closed. */
    public volatile Object c_4;
    /** Whether the ability client has been set up. */
    public boolean h;

    /** Whether the link is open. */
    public boolean e() {
        return c_4 != null;
    }

    @Override
    public void register2(Context context, LinkListener linkListener, DeviceListener linkCallback) {
        d_3 = context.getApplicationContext();
        i_3 = linkListener;
        mainHandler.post(new com.oplus.onet.a(this, linkListener, linkCallback == null ? null : new LinkCallbackWrapper(linkCallback)));
    }

    @Override
    public AbilityClient getAbilityClient2() {
        Logger2.warn(TAG, "getAbilityClient() link not open");
        return null;
    }

    @Override
    public void registerNearbyDevicesChanged2(INearbyDevicesCallback nearbyDevicesCallback) {
        Logger2.warn(TAG, "registerNearbyDevicesChanged() not supported!");
    }

    @Override
    public void unRegisterNearbyDevicesChanged2() {
        Logger2.warn(TAG, "unRegisterNearbyDevicesChanged() not supported!");
    }

    @Override
    public List<ONetDevice> getCachedDevices(Bundle bundle) {
        Logger2.warn(TAG, "getCachedDevices() link not open");
        return null;
    }

    /** The shared instance. */
    public static final class a {
        public static final c a = new c();
    }
}
