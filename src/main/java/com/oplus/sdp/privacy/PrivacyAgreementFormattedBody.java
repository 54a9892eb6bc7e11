/*
 * Produces formatted body content for a privacy-agreement TextView. One activity string is the
 * argument and another is the template, and TextFormatUtil.formatForTextView combines them with
 * the TextView and returns the result.
 */
package com.oplus.sdp.privacy;

import com.oplus.sdp.format.TextFormatUtil;
import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

public final class PrivacyAgreementFormattedBody extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementFormattedBody(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$body");
        String string = this.$activity.getString(2131820933);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.$activity.getString(2131820880);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The first string fills the template's single slot and is also passed alone as the last
        // argument; the count 1 matches the array's length.
        return TextFormatUtil.formatForTextView(new Object[]{string}, 1, string2, "format(...)", $receiver, string);
    }
}
