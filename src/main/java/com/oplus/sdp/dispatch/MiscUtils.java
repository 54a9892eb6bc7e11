/*
 * Static helpers that map integer codes to constant names, build small strings, and provide a
 * service iterator that hands out one Android coroutine dispatcher factory.
 */
package com.oplus.sdp.dispatch;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class MiscUtils {

    public static int normalizeFlag(int i) {
        switch (i) {
            case 1:
                return 1;
            default:
                // Only 1 is accepted; any other value throws NullPointerException through throw
                // null.
                throw null;
        }
    }

    public static String modeToString(int mode) {
        if (mode == 1) {
            return "NONE";
        } else if (mode == 2) {
            return "LOWER_CASE";
        } else if (mode == 3) {
            return "CANONICAL";
        } else {
            return "null";
        }
    }

    public static String trimSubstring(String str, int endOffset, int start) {
        // Drops endOffset characters from the end and starts at start, so ("abcdef", 1, 2) gives
        // substring(2, 5) = "cde"; offsets out of range throw StringIndexOutOfBoundsException.
        return str.substring(start, str.length() - endOffset);
    }

    public static String concatIntent(String prefix, PantanalIntent intent) {
        return prefix + intent;
    }

    public static String appendLongAndChar(StringBuilder builder, long value, char c) {
        builder.append(value);
        builder.append(c);
        // Returns the builder's whole contents, not just the part appended here.
        return builder.toString();
    }

    public static Iterator loadServices() {
        try {
            // The list holds exactly one factory, so the iterator yields a single element.
            return Arrays.asList(new MainDispatcherFactory[]{new kotlinx.coroutines.android.AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            // Any failure while building the factory is rethrown as ServiceConfigurationError and
            // keeps the original as its cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static String appendErrorMessage(Throwable e, StringBuilder builder) {
        // A null message is appended as the text "null".
        builder.append(e.getMessage());
        return builder.toString();
    }

    public static String authStateToString(int i) {
        switch (i) {
            case 1:
                return "UNINITIATED";
            case 2:
                return "CHALLENGE_RECEIVED";
            case 3:
                return "MSG_TYPE1_GENERATED";
            case 4:
                return "MSG_TYPE2_RECEVIED";
            case 5:
                return "MSG_TYPE3_GENERATED";
            case 6:
                return "FAILED";
            default:
                // Codes outside 1 to 6 give the string "null".
                return "null";
        }
    }
}
