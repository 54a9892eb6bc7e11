package com.oplus.sdp.log2;

import android.content.Context;

import java.io.File;

/**
 * Files the crypto records were kept in before they moved to shared preferences.
 */
public final class CacheFiles {
    private CacheFiles() {
    }

    public static File resolveFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }
}
