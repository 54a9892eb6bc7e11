/*
 * Fallback backend that SdkProvider picks when no matching bind service is installed. Only
 * registration does work: it stores the listener and the application context, then starts
 * asynchronous initialization unless inited is already true. Device caching, nearby-device
 * callbacks and the ability client are unsupported, and those methods only log or return null.
 */
package com.oplus.sdp.onetsdk;

import android.content.Context;
import android.os.Bundle;

import com.oplus.onet.callback.INearbyDevicesCallback;
import com.oplus.onet.device.ONetDevice;
import com.oplus.sdp.runnables.TaskRunnable;
import com.oplus.sdp.crypto.Logger2;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

public final class OafSdkImpl extends BaseOnetSdk {

    public Context appContext;
    public LinkListener callback;

    public OafSdkImpl() {
        new ConcurrentHashMap<>();
    }

    /**
     * 根据条件获取当前设备信息
     *
     * @param bundle 条件
     * @return null 不支持该方法
     */
    @Override
    public List<ONetDevice> getCachedDevices(Bundle bundle) {
        return null;
    }

    /**
     * 注册链路监听，未初始化时异步初始化
     *
     * @param listener         链路监听 {@link LinkListener}
     * @param mIKeysCallback   链路回调
     */
    @Override
    public void register2(Context context, LinkListener listener, DeviceListener mIKeysCallback) {
        Logger2.log("register() ONetSdkVersion=14.13.12");
        this.callback = listener;
        // Keeps the application context rather than the passed one, so a short-lived context is
        // not held; context must not be null.
        this.appContext = context.getApplicationContext();
        // While inited is false, each call launches another TaskRunnable.
        synchronized (this) {
            if (inited) {
                Logger2.debug(tag, "oaf already inited");
            } else {
                // runAsync with no executor runs the task on the common fork-join pool, so
                // register2 returns before initialization finishes; the returned future is
                // dropped.
                CompletableFuture.runAsync(new TaskRunnable(this, 18));
            }
        }
    }

    @Override
    public void registerNearbyDevicesChanged2(INearbyDevicesCallback nearbyDevicesCallback) {
        Logger2.warn(tag, "registerNearbyDevicesChanged() not supported!");
    }

    @Override
    public void unRegisterNearbyDevicesChanged2() {
        Logger2.warn(tag, "unRegisterNearbyDevicesChanged() not supported!");
    }

    @Override
    public AbilityClient getAbilityClient2() {
        Logger2.warn(tag, "getAbilityClient() not supported!");
        // Callers must handle null here, as they must from getCachedDevices.
        return null;
    }

    private static final String tag = "SdkOafImpl";

    public static final class OafSdkImplHolder {
        public static final OafSdkImpl instance = new OafSdkImpl();
    }
}
