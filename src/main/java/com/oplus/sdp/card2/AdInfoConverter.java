package com.oplus.sdp.card2;

import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.apprecommend.utils.AppAdInfo;

/**
 * Turns an ad into a recommended app entry. Mode 1 marks an ad that replaces the organic entry of
 * the same package (whose recall fields it keeps), mode 2 an ad inserted on its own.
 */
public final class AdInfoConverter {
    public static AppInfo convert(AppAdInfo adInfo, AppInfo appInfo, int mode) {
        AppInfo info = adInfo.convertToAppInfo();
        if (appInfo != null) {
            info.setRecallType(appInfo.getRecallType());
            info.setRecallScore(appInfo.getRecallScore());
        }
        info.setMode(mode);
        info.setFinalScore(adInfo.getFinalScore());
        return info;
    }
}
