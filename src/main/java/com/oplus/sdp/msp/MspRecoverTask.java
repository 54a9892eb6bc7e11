package com.oplus.sdp.msp;

import android.content.Context;

import com.oplus.sdp.appinfo.PackageConfig;

/**
 * Records the installed version code as the one recovered to, so the next check compares with it.
 */
public final class MspRecoverTask implements Runnable {
    public final Context context;
    public final int kind;

    public MspRecoverTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int versionCode = PackageConfig.of(context).versionCode;
        context.getApplicationContext().getSharedPreferences("sp_common_file", 0).edit().putInt("key_version_code", versionCode).apply();
    }
}
