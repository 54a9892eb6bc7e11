package com.oplus.sdp.display;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * System bar helpers for full-screen panels.
 */
public final class SystemBarUtil {
    public static final String TAG = "SystemBarUtil";

    private SystemBarUtil() {
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();

        private Holder() {
        }

        /**
         * On screens with a display cutout, lets the window extend into the short edges so that a
         * transparent status bar shows the content beneath it.
         */
        public void adaptLongScreenIfNeeded(Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(attributes);
            }
        }
    }
}
