/*
 * Body-text lambda for the privacy-agreement policy view: invoke checks that the TextView is
 * non-null, then returns a single string read from the activity.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

public final class PrivacyAgreementBodyTextAlt extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementBodyTextAlt(PrivacyAgreementActivity privacyAgreementActivity) {
        // super(1) declares arity one, the single TextView argument that Function1 passes to
        // invoke.
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$body");
        return this.$activity.getString(2131821113);
    }
}
