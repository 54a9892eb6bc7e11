/*
 * Follows the same shape as the other privacy-agreement formatted bodies, but with its own
 * template and argument resources. Both are read, null-checked, and passed with the TextView to
 * TextFormatUtil.formatForTextView.
 */
package com.oplus.sdp.privacy;

import com.oplus.sdp.format.TextFormatUtil;
import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

public final class PrivacyAgreementFormattedBodyAlt extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementFormattedBodyAlt(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$body");
        String string = this.$activity.getString(2131820938);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.$activity.getString(2131820895);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The argument order is: the one-argument array, its count, the template, the
        // "format(...)" label, the TextView, then the argument again. Swapping string and string2
        // would format the wrong text.
        return TextFormatUtil.formatForTextView(new Object[]{string}, 1, string2, "format(...)", $receiver, string);
    }
}
