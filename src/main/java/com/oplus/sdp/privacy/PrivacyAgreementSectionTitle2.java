/*
 * Supplies a section-title string for the privacy-agreement view, fetched from one activity
 * resource whenever invoke is called on a TextView.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

public final class PrivacyAgreementSectionTitle2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementSectionTitle2(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextView $receiver = (TextView) obj;
        // A null TextView fails here with "$this$sectionTitle" in the message; the returned title
        // does not use the view.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$sectionTitle");
        return this.$activity.getString(2131820976);
    }
}
