package com.heytap.usercenter.accountsdk.utils;

import com.google.gson.Gson;

/**
 * Stand-in for the HeyTap account SDK's shared Gson holder.
 */
public final class GsonUtil {
    public static final Gson gson = new Gson();
}
