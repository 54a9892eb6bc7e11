package com.oplus.sdp.text;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Turns a throwable into log text. */
public final class ThrowableText {
    private ThrowableText() {
    }

    /** Appends the throwable's stack trace to the builder and returns the whole text. */
    public static String appendTo(Throwable throwable, StringBuilder builder) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return builder.append(writer).toString();
    }
}
