/*
 * Builds the text of a bold privacy-agreement heading. A value string is substituted into a
 * template with String.format, and the result is wrapped in a TextLinkBuilder for the target
 * TextView. The value is then passed to applyUnderlineSpan on that builder, and the builder is
 * returned.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import com.oplus.sdp.textlink.TextLinkBuilder;
import com.oplus.sdp.log2.SceneUtils;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementBoldText extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementBoldText(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        Intrinsics.checkNotNullParameter(textView, "$this$boldBody");
        String string = this.activity.getString(2131820844);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.activity.getString(2131820843);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // Arrays.copyOf with length 1 yields a one-element array with the same contents. With a
        // template "See %s" and the value "terms", the result is "See terms".
        String format = String.format(string2, Arrays.copyOf(new Object[]{string}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        TextLinkBuilder textLinkBuilder = SceneUtils.newTextHelper(textView, format);
        // The same value string that was substituted above is passed here, not the whole formatted
        // text, so the span call receives a piece of text that occurs in the builder's content.
        TextLinkBuilder.applyUnderlineSpan(textLinkBuilder, string);
        return textLinkBuilder;
    }
}
