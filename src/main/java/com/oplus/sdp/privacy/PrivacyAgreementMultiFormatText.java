/*
 * Builds a privacy-agreement body with two emphasised values. Two value strings are substituted
 * into a template by String.format, and the result is wrapped in a TextLinkBuilder for the
 * TextView. applyBoldSpan is then called once for each value before the builder is returned.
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

public final class PrivacyAgreementMultiFormatText extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementMultiFormatText(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        Intrinsics.checkNotNullParameter(textView, "$this$body");
        String string = this.activity.getString(2131820850);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.activity.getString(2131820851);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        String string3 = this.activity.getString(2131820849);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        // The values fill the template's placeholders in array order, so the template "%s and %s"
        // with "A" and "B" gives "A and B". A template with fewer placeholders ignores the extra
        // value, while one with more throws MissingFormatArgumentException.
        String format = String.format(string3, Arrays.copyOf(new Object[]{string, string2}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        TextLinkBuilder textLinkBuilder = SceneUtils.newTextHelper(textView, format);
        TextLinkBuilder.applyBoldSpan(textLinkBuilder, string);
        TextLinkBuilder.applyBoldSpan(textLinkBuilder, string2);
        return textLinkBuilder;
    }
}
