/*
 * Builds one formatted body of the privacy agreement from a value string and a template string
 * supplied by the activity, combined by TextFormatUtil.formatForTextView for the receiving
 * TextView. PrivacyAgreementSectionTwo adds this body fifth, after PrivacyAgreementFormattedBodyE
 * and before PrivacyAgreementBodyTextAlt2.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import com.oplus.sdp.format.TextFormatUtil;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementIntroText extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementIntroText(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        Intrinsics.checkNotNullParameter(textView, "$this$body");
        String string = this.activity.getString(2131820936);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.activity.getString(2131820898);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        return TextFormatUtil.formatForTextView(new Object[]{string}, 1, string2, "format(...)", textView, string);
    }
}
