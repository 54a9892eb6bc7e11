/*
 * Parses one fixed content URI once, when the class initializes, and shares the result as a public
 * constant.
 */
package com.oplus.sdp.alarm3;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmUris {
    public static final Uri alarmUri;

    static {
        Uri parse = Uri.parse("content://com.coloros.alarmclock.ai");
        Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
        alarmUri = parse;
    }
}
