/*
 * Builds a privacy-agreement body text by passing a resource template, one resource argument, the
 * TextView and that same argument again to TextFormatUtil.formatForTextView.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import com.oplus.sdp.format.TextFormatUtil;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementUsageBody extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementUsageBody(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object o) {
        TextView body = (TextView) o;
        Intrinsics.checkNotNullParameter(body, "$this$body");
        PrivacyAgreementActivity privacyAgreementActivity = this.activity;
        // No other body shown here reads this argument ID, so changing it affects only this text.
        String string = privacyAgreementActivity.getString(2131820938);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = privacyAgreementActivity.getString(2131820877);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The count 1 matches the one-element array, and the argument is passed again after the
        // view.
        return TextFormatUtil.formatForTextView(new Object[]{string}, 1, string2, "format(...)", body, string);
    }
}
