package com.oplus.sdp.httputil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses HTTP dates (RFC 1123, RFC 1036 and asctime forms). Gives null when no pattern fits.
 */
public final class DateParser {
    private static final String[] DEFAULT_PATTERNS = {
            "EEE, dd MMM yyyy HH:mm:ss zzz", "EEE, dd-MMM-yy HH:mm:ss zzz", "EEE MMM d HH:mm:ss yyyy"};

    public static Date parse(String value, String[] patterns) {
        if (value == null) {
            return null;
        }
        String text = value.length() > 1 && value.startsWith("'") && value.endsWith("'")
                ? value.substring(1, value.length() - 1) : value;
        for (String pattern : patterns != null ? patterns : DEFAULT_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
