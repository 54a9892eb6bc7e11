/*
 * Supplies the text for a bold body TextView in the privacy-agreement view, read from one activity
 * string resource on each invoke.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

public final class PrivacyAgreementBoldBody extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementBoldBody(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        // A null receiver fails here, and the reported name "$this$boldBody" ties the lambda to a
        // bold-body slot.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$boldBody");
        return this.$activity.getString(2131820932);
    }
}
