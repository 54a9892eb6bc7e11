/*
 * Builds styled text for a TextView. The text is copied into a spannable builder, and static
 * helpers find a substring and cover it with an underline, a bold text appearance or a clickable
 * link span. applyLinkSpan also installs LinkTouchMethod and a transparent highlight, so touch
 * shows the pressed colour instead of a selection highlight.
 */
package com.oplus.sdp.textlink;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.support.privacypolicy.R;

public final class TextLinkBuilder extends SpannableStringBuilder {
    public final TextView textView;

    public TextLinkBuilder(TextView textView, String text) {
        super(text);
        Intrinsics.checkNotNullParameter(textView, "textView");
        this.textView = textView;
    }

    public static void applyUnderlineSpan(TextLinkBuilder builder, String linkText) {
        // Only the first case-sensitive occurrence is styled; in 'terms and terms' just the first
        // 'terms' gets the span.
        int start = StringsKt.indexOf(builder, linkText, 0, false);
        // A missing substring gives -1, and the text is left unstyled.
        if (start >= 0) {
            builder.setSpan(
                new UnderlineSpan(), start, start + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void applyBoldSpan(TextLinkBuilder builder, String linkText) {
        int start = StringsKt.indexOf(builder, linkText, 0, false);
        if (start >= 0) {
            builder.setSpan(
                new TextAppearanceSpan(builder.textView.getContext(), R.style.boldAppearanceButton),
                start,
                start + linkText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void applyLinkSpan(TextLinkBuilder builder, String linkText, View.OnClickListener listener) {
        // The movement method and highlight are set even when the substring is absent, and each
        // call installs a new LinkTouchMethod.
        builder.textView.setMovementMethod(new LinkTouchMethod());
        builder.textView.setHighlightColor(Color.TRANSPARENT);
        int start = StringsKt.indexOf(builder, linkText, 0, false);
        if (start >= 0) {
            builder.setSpan(
                    new ListenerLinkSpan(listener,builder.textView.getContext()),
                    start,
                    start + linkText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public final char charAt(int index) {
        return super.charAt(index);
    }

    @Override
    public final int length() {
        return super.length();
    }

}
