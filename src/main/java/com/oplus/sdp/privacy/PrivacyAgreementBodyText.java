/*
 * Resolves one privacy-agreement string resource and returns it unchanged as the text of a body
 * TextView in the policy view.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

public final class PrivacyAgreementBodyText extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementBodyText(PrivacyAgreementActivity privacyAgreementActivity) {
        // The activity is stored, not the string, so the lookup happens later inside invoke.
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$body");
        return this.$activity.getString(2131821112);
    }
}
