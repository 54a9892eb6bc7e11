/*
 * Fills one table row of the privacy agreement with two column bodies, PrivacyAgreementColumnText3
 * and then PrivacyAgreementColumnLabel, both reading their text from the same activity. The two
 * addTableColumnBody calls run in the order written.
 */
package com.oplus.sdp.privacy;

import android.widget.TableRow;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementRowBuilder extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementRowBuilder(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        TableRow tableRow = (TableRow) obj;
        // A non-TableRow argument fails at the cast, and a null row fails here, before either
        // column is added.
        Intrinsics.checkNotNullParameter(tableRow, "$this$row");
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addTableColumnBody(tableRow, new PrivacyAgreementColumnText3(this.activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addTableColumnBody(tableRow, new PrivacyAgreementColumnLabel(this.activity));
        return Unit.INSTANCE;
    }
}
