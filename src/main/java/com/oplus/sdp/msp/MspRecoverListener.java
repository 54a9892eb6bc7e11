package com.oplus.sdp.msp;

/**
 * Told when the service process comes back after an update, with the new version.
 */
public interface MspRecoverListener {
    void onMspProcessRecover(String key, int versionCode, String versionName);
}
