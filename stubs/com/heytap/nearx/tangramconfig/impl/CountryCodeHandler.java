package com.heytap.nearx.tangramconfig.impl;

// Stand-in for the cloud config SDK's CountryCodeHandler.

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.heytap.nearx.tangramconfig.DynamicAreaHost;

import java.util.Locale;

/**
 * Works out the device's country code: the region the system properties hold, else the default
 * locale's country. DEFAULT_PARSER is the handler registered with the controller.
 */
public final class CountryCodeHandler {
    public static final Companion Companion = new Companion();

    private static final CountryCodeHandler DEFAULT_PARSER = new CountryCodeHandler();

    public static final class Companion {
        private Companion() {
        }

        public final CountryCodeHandler getDEFAULT_PARSER() {
            return DEFAULT_PARSER;
        }
    }

    public static String getCountryCode(Context context, Object logger) {
        String[] keys = {DynamicAreaHost.USER_OPLUS_REGION, DynamicAreaHost.USER_OPPO_REGION,
                DynamicAreaHost.USER_PI_REGION};
        for (String key : keys) {
            String region = SystemProperties.get(key, "");
            if (!TextUtils.isEmpty(region)) {
                return region.toUpperCase(Locale.ROOT);
            }
        }
        return Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
    }
}
