package com.oplus.sdp.theme;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Night (dark) mode of a context's configuration.
 */
public final class NightModeUtil {
    private NightModeUtil() {
    }

    public static boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
