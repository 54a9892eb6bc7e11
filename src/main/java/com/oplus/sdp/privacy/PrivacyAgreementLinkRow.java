/*
 * Fills a TableRow with two columns. Each column is a one-argument function around the same
 * privacy-agreement activity, passed to PrivacyPolicyViewUtilsKt.addTableColumnBody first then
 * second.
 */
package com.oplus.sdp.privacy;

import android.widget.TableRow;

import com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PrivacyAgreementLinkRow extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementLinkRow(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object o) {
        TableRow row = (TableRow) o;
        // A null row throws here before either column function is created.
        Intrinsics.checkNotNullParameter(row, "$this$row");
        Function1 column$iv = new PrivacyAgreementRowFirstColumn(this.activity);
        PrivacyPolicyViewUtilsKt.addTableColumnBody(row, column$iv);
        Function1 column$iv2 = new PrivacyAgreementRowSecondColumn(this.activity);
        PrivacyPolicyViewUtilsKt.addTableColumnBody(row, column$iv2);
        // Unit.INSTANCE is the result a Function1 returns when it produces nothing.
        return Unit.INSTANCE;
    }
}
