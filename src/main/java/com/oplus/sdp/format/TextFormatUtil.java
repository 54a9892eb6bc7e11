package com.oplus.sdp.format;

import android.widget.TextView;

import com.oplus.sdp.textlink.TextLinkBuilder;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Formats a template for a TextView and marks the inserted value.
 */
public final class TextFormatUtil {
    private TextFormatUtil() {
    }

    /**
     * Formats format with the first count args, wraps the text for textView and styles the first
     * occurrence of highlight in bold. Callers may add further spans (a link) to the result.
     */
    public static TextLinkBuilder formatForTextView(Object[] args, int count, String format, String tag, TextView textView, String highlight) {
        String text = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(text, tag);
        TextLinkBuilder builder = new TextLinkBuilder(textView, text);
        TextLinkBuilder.applyBoldSpan(builder, highlight);
        return builder;
    }
}
