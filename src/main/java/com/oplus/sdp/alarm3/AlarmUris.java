package com.oplus.sdp.alarm3;

import android.net.Uri;

import com.oplus.sdp.xu.i;

/**
 * Holds the alarm clock provider's content URI, parsed once at class load.
 */
public final class AlarmUris {
    public static final Uri alarmUri;

    static {
        Uri parse = Uri.parse("content://com.coloros.alarmclock.ai");
        i.h(parse, "parse(...)");
        alarmUri = parse;
    }
}
