/*
 * Backend used when the bind service exists and AppLogger.compareVersion returns a negative
 * result. register2 stores the context and link listener in inherited fields, then either calls
 * onLinkOpened at once when c_4 is already set, or posts a com.oplus.onet.a task to the main
 * thread with the listener and the wrapped device listener. getAbilityClient2 hands out the shared
 * AbilityClientExtend and injects the holder's service on the first call.
 */
package com.oplus.sdp.onetsdk;

import android.content.Context;
import android.os.Bundle;

import com.oplus.onet.device.ONetDevice;
import com.oplus.sdp.link.LinkCallbackWrapper;
import com.oplus.sdp.crypto.Logger2;
import java.util.List;

/**
 * 基于扩展服务的ONet相关底座封装
 */
public final class OnetSdkExtend extends com.oplus.onet.c {

    private static final String TAG = "SdkONetImplExtend";

    @Override
    public void register2(Context context,
        LinkListener linkListener, DeviceListener linkCallback) {

        Logger2.debug(TAG, "register() ONetSdkVersion=14.13.12");
        d_3 = context.getApplicationContext();
        i_3 = linkListener;
        if (c_4 != null) {
            Logger2.debug(TAG, "open callback now");
            try {
                // Exceptions thrown by the listener are logged and never leave register2.
                linkListener.onLinkOpened();
            } catch (Exception e) {
                Logger2.debug(TAG, "register: Exception:" + e.toString());
            }
        } else {
            Logger2.debug(TAG, "getLinkCallbackExtend :linkCallback=" + linkCallback);
            LinkCallbackWrapper callback = null;
            // A null device listener is passed on as a null wrapper.
            if (linkCallback != null) {
                callback = new LinkCallbackWrapper(linkCallback);
            }
            mainHandler.post(
                new com.oplus.onet.a(this,
                    linkListener, callback));
        }
    }

    @Override
    public AbilityClient getAbilityClient2() {
        // While e() is false, null is returned and the injection below is deferred.
        if (!e()) {
            return null;
        }
        Logger2.debug(TAG,"getAbilityClient");
        AbilityClientExtend clientExtend = AbilityClientExtend.AbilityClientExtendHolder.instance;

        // 首次获取时注入扩展服务
        if (!h) {
            // Both fields get the same holder service, and because h is then true, a later change
            // to the holder is never copied in.
            clientExtend.service = clientExtend.serviceExtend =
                ServiceExtendHolder.ServiceExtendHolderInstance.instance.service;
            h = true;
        }
        return clientExtend;
    }

    @Override
    public List<ONetDevice> getCachedDevices(Bundle bundle) {
        Logger2.warn(TAG,"getCachedDevicesWithBundle() not supported!");
        return null;
    }

    public static final class OnetSdkExtendHolder {
        public static final OnetSdkExtend instance = new OnetSdkExtend();
    }

}
