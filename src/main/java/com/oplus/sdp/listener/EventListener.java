package com.oplus.sdp.listener;

import com.oplus.sdp.apprecommend3.AppRecommendInfo;

/**
 * Called once for each event, with only the AppRecommendInfo passed in.
 */
public interface EventListener {
    void onEvent(AppRecommendInfo appRecommendInfo);
}
