/*
 * Decides whether commerce ads are enabled and mirrors the decision as 1 or 0 into a secure
 * setting. The decision is recomputed on each config push through onReceive and on each day-change
 * callback through daysChangeListener. Both paths call updateCommerceAdState, which writes
 * commerceState and the setting, while isCommerceAdEnabled only reads commerceState.
 */
package com.oplus.sdp.recommend;

import android.provider.Settings;

import com.oplus.apprecommend.config.opush.AppOpushInfo;
import com.oplus.sdp.appopush.AppOpushManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.config2.ConfigCallback;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.statistics.DaysChangeListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdvertisementBlockManager implements ConfigCallback {
    public static final AdvertisementBlockManager instance = new AdvertisementBlockManager();
    /**
     * When true, the next update disables ads; setting it alone does not rerun the update.
     */
    public static volatile boolean commerceOverride = false;
    /**
     * This starts true. The first update still writes to Settings, so the stored value matches it.
     */
    public static AtomicBoolean commerceState = new AtomicBoolean(true);
    /**
     * Set on the first update call in the process, whatever that call decides.
     */
    private static final AtomicBoolean settingWritten = new AtomicBoolean(false);

    public static final void updateCommerceAdState() {
        // A missing registration time reads as 0, so the age is the whole epoch time and passes
        // any realistic day limit.
        long regTime = PreferenceUtils.getLong2(SdpApplication.instance, "reg_time", 0L);
        AppOpushManager.INSTANCE.getClass();
        int commerceNewDeviceAdLimit = AppOpushManager.opushInfo.getCommerceNewDeviceAdLimit();
        long currentTimeMillis = System.currentTimeMillis();
        AppLogger.log("AdvertisementBlockManager", "regTime=" + regTime + " adLimitDaysToNewDevice=" + commerceNewDeviceAdLimit);
        boolean enabled = true;
        // ads are enabled only once the device is older than the configured number of days and nothing blocks them
        if (!(currentTimeMillis - regTime > ((long) commerceNewDeviceAdLimit) * 86400000 && AppOpushManager.opushInfo.getRecallType() != -2 && !commerceOverride)) {
            enabled = false;
        }
        // This is the value commerceState must hold for this call to count as a change.
        boolean previous = !enabled;
        // The swap only succeeds from the opposite value. So after the first update the setting is
        // written only on a real flip, and only once among racing callers.
        boolean firstUpdate = !settingWritten.getAndSet(true);
        // On the first update the setting is written even if the swap fails, for example when the
        // computed value equals the initial true.
        if (!commerceState.compareAndSet(previous, enabled) && !firstUpdate) {
            AppLogger.log("AdvertisementBlockManager", "commerce ad state already is " + enabled + ", no update needed");
            return;
        }
        Settings.Secure.putInt(SdpApplication.instance.getContentResolver(), "app_recommend_commerce_state", enabled ? 1 : 0);
        AppLogger.log("AdvertisementBlockManager", "commerce ad state updated from " + previous + " to " + enabled);
    }

    public static final boolean isCommerceAdEnabled() {
        boolean state = commerceState.get();
        AppLogger.log("AdvertisementBlockManager", ValueUtils.concatBoolean("commerce state is ", state));
        return state;
    }

    @Override
    public final void onReceive(AppOpushInfo appRecommendConfig) {
        Intrinsics.checkNotNullParameter(appRecommendConfig, "appRecommendConfig");
        updateCommerceAdState();
    }

    public static final List<String> newDeviceAdLimitKeys = ListFactory.listOfElement("M_AppSugNewDeviceAdLimit");

    /**
     * Recomputes the state when fired, so a device that crosses the day limit can switch on
     * without waiting for a config push.
     */
    public static final DaysChangeListener daysChangeListener = new DaysChangeListener() {
        @Override
        public final void onDaysChanged() {
            AppLogger.log("AdvertisementBlockManager", "days change listener..");
            AdvertisementBlockManager.updateCommerceAdState();
        }
    };
}
