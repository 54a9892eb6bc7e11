/*
 * Fills a TableRow of the privacy-agreement view with two column bodies,
 * PrivacyAgreementColumnBody then PrivacyAgreementColumnText, each bound to the same activity,
 * through PrivacyPolicyViewUtilsKt.addTableColumnBody.
 */
package com.oplus.sdp.privacy;

import android.widget.TableRow;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

public final class PrivacyAgreementRowGroup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementRowGroup(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TableRow $receiver = (TableRow) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$row");
        // The call order sets which column lambda is handed to the row first; the lambdas are only
        // created here and produce text when invoked.
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addTableColumnBody($receiver, new PrivacyAgreementColumnBody(this.$activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addTableColumnBody($receiver, new PrivacyAgreementColumnText(this.$activity));
        return kotlin.Unit.INSTANCE;
    }
}
