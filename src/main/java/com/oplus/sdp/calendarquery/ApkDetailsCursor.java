package com.oplus.sdp.calendarquery;

/**
 * The Koin key of the apk details query. Callers only take a lazy reference to its definition
 * (AppUsageUtil), and call no member on it.
 */
public interface ApkDetailsCursor {
}
