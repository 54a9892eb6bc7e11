package com.oplus.contextaware.datacollector;

import android.content.ContentValues;

import com.oplus.sdp.log2.SceneUtils;

/**
 * Receives user intent data rows handed in from outside. The rows carry no table of their own in
 * this app, so each is only logged.
 */
public final class UserIntentDataProvider {
    public static void handleValues(UserIntentDataProvider provider, ContentValues values) {
        SceneUtils.queryMetisValue("UserIntentDataProvider", "handleValues: " + values);
    }
}
