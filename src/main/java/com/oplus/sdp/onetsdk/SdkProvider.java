/*
 * Chooses the backend once per process and caches it. The first getSdk call looks for a service
 * matching the bind intent and then picks OnetSdkExtend or com.oplus.onet.c.a.a by version
 * comparison, or picks OafSdkImpl when nothing matches.
 */
package com.oplus.sdp.onetsdk;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.oplus.sdp.app.AppLogger;
import com.oplus.sdp.geo.GeoUtils;
import com.oplus.sdp.crypto.Logger2;
import java.util.List;

public final class SdkProvider {

    public static BaseOnetSdk sdkInstance;

    /**
     * Class-level locking keeps concurrent first calls to one choice; later calls return the
     * cached instance without checking installed services again.
     */
    public synchronized static BaseOnetSdk getSdk() {
        if (sdkInstance == null) {
            Intent iService = new Intent();
            iService.setAction("com.oplus.onet.service.INTENT_SDK_BIND_SERVICE");
            iService.setPackage("com.oplus.onet");
            List<ResolveInfo> services = GeoUtils.getContext().getPackageManager().queryIntentServices(iService, 0);
            boolean isONetServiceExisted = services != null && services.size() > 0;
            Logger2.debug("ONetSdk", "isONetServiceExisted=" + isONetServiceExisted);
            if (isONetServiceExisted) {
                // A negative result selects OnetSdkExtend; zero or above selects the other
                // backend.
                if (AppLogger.compareVersion(1020040) < 0) {
                    sdkInstance = OnetSdkExtend.OnetSdkExtendHolder.instance;
                } else {
                    sdkInstance = com.oplus.onet.c.a.a;
                }
            } else {
                sdkInstance = OafSdkImpl.OafSdkImplHolder.instance;
            }
        }
        return sdkInstance;
    }

    /**
     * 根据判断返回使用旧的版本通信或者返回使用新的通信能力
     */
    @Deprecated
    public synchronized static BaseOnetSdk getSdkLegacy() {
        return getSdk();
    }

}
