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

public final class PrivacyAgreementContactBody extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementContactBody(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object o) {
        TextView body = (TextView) o;
        Intrinsics.checkNotNullParameter(body, "$this$body");
        PrivacyAgreementActivity privacyAgreementActivity = this.activity;
        // Consent and Contact read the same argument ID; PrivacyAgreementSectionBuilder adds this
        // body as its sixth and last article.
        String string = privacyAgreementActivity.getString(2131820934);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = privacyAgreementActivity.getString(2131820888);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The view is forwarded to the helper along with the template, and the argument is
        // repeated.
        return TextFormatUtil.formatForTextView(new Object[]{string}, 1, string2, "format(...)", body, string);
    }
}
