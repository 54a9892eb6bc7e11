/*
 * Formats one privacy-agreement template with one argument, both taken from the activity's
 * strings, through TextFormatUtil.formatForTextView, and returns the result as body content for a
 * TextView.
 */
package com.oplus.sdp.privacy;

import com.oplus.sdp.format.TextFormatUtil;
import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

public final class PrivacyAgreementFormattedBodyC extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementFormattedBodyC(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$body");
        String string = this.$activity.getString(2131820937);
        // Each lookup is checked right after its call, so a null string fails before the helper is
        // reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.$activity.getString(2131820896);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The count 1 must match the one-element array, and the argument also goes in last, beside
        // the TextView.
        return TextFormatUtil.formatForTextView(new Object[]{string}, 1, string2, "format(...)", $receiver, string);
    }
}
