/*
 * Reads boot-setup state and gets or sets the metis_strengthen_service_toggle secure setting, the
 * enhancement service master switch. Writes go through the inherited setSecureIntValue and accept
 * only 0 or 1. Reads return the setting only when it is 0 or 1 and otherwise defer to a
 * configuration value. Every path logs its outcome at debug level.
 */
package com.oplus.sdp.settings3;

import android.content.Context;
import android.provider.Settings;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.common.AppLogger;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.format.LogFormatter;

public final class EnhancementServicesSettingsValueProxy extends AppProviderSettingsValueProxy {

    // 系统功能主开关
    private static final String METIS_STRENGTHEN_SERVICE_TOGGLE = "metis_strengthen_service_toggle";
    private static final String TAG = "EnhancementServicesSettingsValueProxy";

    /**
     * Boot registration counts as finished only when the global DEVICE_PROVISIONED is 1 and the
     * secure user_setup_complete is also 1; a missing setting reads as -1 and so yields false, and
     * the second setting is read only after the first passes.
     */
    public static boolean isBootRegFinished(SdpApplication context) {
        int isDpInt = Settings.Global.getInt(
                context.getContentResolver(),
                Settings.Global.DEVICE_PROVISIONED,
                -1);
        Logger2.debug(TAG, FormatUtils.concatInt("DEVICE_PROVISIONED:", isDpInt));
        boolean isDp = (1 == isDpInt);
        if (isDp) {
            int isSetupCompleteInt = Settings.Secure.getInt(
                    context.getContentResolver(),
                    "user_setup_complete",
                    -1);
            Logger2.debug(TAG, FormatUtils.concatInt("USER_SETUP_COMPLETE:", isSetupCompleteInt));
            boolean isSetupComplete = (1 == isSetupCompleteInt);
            if (isSetupComplete) {
                boolean isBootRegFinished = true;
                Logger2.debug(TAG, ValueUtils.concatBoolean("isBootRegFinished:", isBootRegFinished));
                return isBootRegFinished;
            }
        }
        boolean isBootRegFinished = false;
        Logger2.debug(TAG, ValueUtils.concatBoolean("isBootRegFinished:", isBootRegFinished));
        return isBootRegFinished;
    }

    /**
     * 设置系统功能主开关
     */
    public static void setToggleState(final Context context, int state) {
        // The log line always ends with true after the region label, whatever the state.
        StringBuilder builder = LogFormatter.concat("setToggleState:", state, " REGION.equals(REGION_DOMESTIC):");
        SdpApplication application = SdpApplication.instance;
        Logger2.debug(TAG, builder.append(true).toString());
        // Values other than 0 and 1 are dropped without logging, so state 2 writes nothing.
        if (state == 0 || state == 1) {
            try {
                setSecureIntValue(context, state, METIS_STRENGTHEN_SERVICE_TOGGLE);
            } catch (Exception e) {
                Logger2.warn(TAG,
                        CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("setToggleState error: ")));
            }
        }
    }


    /**
     * 获取系统功能主开关
     */
    public static int getToggleState(final Context context) {
        // -1 remains the result if the read throws, and it is also the default passed for an unset
        // setting.
        int state = -1; // 默认值设为-1，表示未设置
        try {
            SdpApplication application = SdpApplication.instance;
            state = getSecureIntValue(context, -1, METIS_STRENGTHEN_SERVICE_TOGGLE);
        } catch (Exception e) {
            Logger2.warn(TAG,
                    CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("getToggleState error: ")));
        }

        StringBuilder builder = LogFormatter.concat("getToggleState:", state, " REGION.equals(REGION_DOMESTIC):");
        SdpApplication application = SdpApplication.instance;
        Logger2.debug(TAG, builder.append(true).toString());

        // 如果读取到有效值，直接返回
        if (state == 0 || state == 1) {
            return state;
        }

        // Any other value, such as -1 when the setting is unset, falls back to the integer
        // configured under default_close_metis, with 1 also passed in.
        return AppLogger.getConfigInt(SdpApplication.instance, 1,
                "default_close_metis");
    }
}
