/*
 * Sends Koin log messages to Android's Log under the tag "[Koin]" when their level passes the
 * ERROR threshold set in the constructor. Ordinal 0 maps to Log.d, 1 to Log.i, and every other
 * ordinal to Log.e.
 */
package com.oplus.sdp.androidlogger;

import android.util.Log;

import org.koin.core.logger.Logger;
import org.koin.core.logger.Level;

public final class AndroidLogger extends Logger {
    public AndroidLogger() {
        super(Level.ERROR);
    }

    @Override
    public final void log(Level level, String msg) {
        // A message passes when its level orders at or after the configured level.
        if (getLevel().compareTo(level) <= 0) {
            int ordinal = level.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        Log.e("[Koin]", msg);
                    } else {
                        Log.e("[Koin]", msg);
                    }
                } else {
                    Log.i("[Koin]", msg);
                }
            } else {
                Log.d("[Koin]", msg);
            }
        }
    }
}
