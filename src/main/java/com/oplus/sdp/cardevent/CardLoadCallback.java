/*
 * Receives a card load's code, apps, boolean result and requesting Card1x2UserData.
 */
package com.oplus.sdp.cardevent;

import com.oplus.apprecommend.utils.App;

import java.util.List;

public interface CardLoadCallback {
    void onCardsLoaded(int code, List<App> apps, boolean result, Card1x2UserData userData);
}
