package com.heytap.usercenter.accountsdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;

/**
 * Stand-in for the account SDK's local user-info cache: one JSON entry per cache key in the
 * app's shared preferences.
 */
public final class AccountPrefUtils {
    private static final String PREFS = "account_sdk_user_info";
    private static final Gson GSON = new Gson();

    public static BasicUserInfo getUserInfo(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        String json = prefs(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, BasicUserInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static void saveUserInfo(Context context, String key, BasicUserInfo info) {
        if (context == null || key == null) {
            return;
        }
        prefs(context).edit().putString(key, info != null ? GSON.toJson(info) : null).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
