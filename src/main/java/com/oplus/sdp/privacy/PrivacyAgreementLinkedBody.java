/*
 * Builds body content for a privacy-agreement TextView in which two strings are given bold spans.
 * A template is filled with both strings via String.format, SceneUtils.newTextHelper wraps the
 * TextView and the result in a TextLinkBuilder, and each string goes to applyBoldSpan. The
 * builder, not a String, is returned.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import com.oplus.sdp.textlink.TextLinkBuilder;

import java.util.Arrays;

public final class PrivacyAgreementLinkedBody extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementLinkedBody(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$body");
        String provider1 = this.$activity.getString(2131820930);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(provider1, "getString(...)");
        String provider2 = this.$activity.getString(2131820931);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(provider2, "getString(...)");
        String template = this.$activity.getString(2131820929);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
        // Here is a positional example: the template "%1$s and %2$s" with provider1 "A" and
        // provider2 "B" gives "A and B". String.format uses the default locale and throws if the
        // template asks for a third argument.
        String formatted = String.format(template, Arrays.copyOf(new Object[]{provider1, provider2}, 2));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        TextLinkBuilder builder = com.oplus.sdp.log2.SceneUtils.newTextHelper($receiver, formatted);
        TextLinkBuilder.applyBoldSpan(builder, provider1);
        TextLinkBuilder.applyBoldSpan(builder, provider2);
        return builder;
    }
}
