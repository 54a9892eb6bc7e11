package android.net.wifi;

import android.content.Context;

import com.oplus.app.ShortcutCarDistanceListener;

/**
 * Stand-in for the OEM framework's Wi-Fi manager extension. No car-distance detection exists
 * here: registration is refused and the listener is never called.
 */
public class OplusWifiManager {
    public OplusWifiManager(Context context) {
    }

    public boolean registerCarDistanceDetectionListener(int type, ShortcutCarDistanceListener listener) {
        return false;
    }

    public boolean unregisterCarDistanceDetectionListener(ShortcutCarDistanceListener listener) {
        return false;
    }
}
