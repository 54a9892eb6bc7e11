package com.oplus.sdp.awarenessclient;

import com.oplus.sdp.awarenesslog.AwarenessLog;

/**
 * Stand-in for the DeepThinker awareness SDK's registration listener: told whether a registration
 * made with the given DeepThinker version went through.
 */
public final class DtVersionCallback {
    public final long versionCode;

    public DtVersionCallback(long versionCode, AwarenessAppClient client) {
        this.versionCode = versionCode;
    }

    public void onResult(boolean registered) {
        AwarenessLog.debug("AwarenessAppClient", "register result = " + registered + ", versionCode = " + versionCode);
    }
}
