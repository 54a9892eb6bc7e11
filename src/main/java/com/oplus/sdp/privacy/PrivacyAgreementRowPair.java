/*
 * Populates a TableRow with the two column lambdas PrivacyAgreementColumnBody2 and
 * PrivacyAgreementColumnText2, both holding the privacy-agreement activity, and returns Unit.
 */
package com.oplus.sdp.privacy;

import android.widget.TableRow;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

public final class PrivacyAgreementRowPair extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementRowPair(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TableRow $receiver = (TableRow) obj;
        // A null row fails here with "$this$row" in the message, before any column is created.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$row");
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addTableColumnBody($receiver, new PrivacyAgreementColumnBody2(this.$activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addTableColumnBody($receiver, new PrivacyAgreementColumnText2(this.$activity));
        // Unit.INSTANCE is returned because Function1.invoke must produce an Object even for a
        // unit-returning builder.
        return kotlin.Unit.INSTANCE;
    }
}
