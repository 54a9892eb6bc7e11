package com.oplus.sdp.textutil;

import kotlin.text.StringsKt;

/**
 * Text checks for Java callers (Kotlin's isNullOrBlank is inline-only).
 */
public final class TextChecks {

    private TextChecks() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }
}
