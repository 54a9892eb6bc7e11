/*
 * Fills one table row of the privacy agreement. Given the TableRow, it adds two column cells
 * through PrivacyPolicyViewUtilsKt.addTableColumnBody, each built by a text builder bound to the
 * same activity.
 */
package com.oplus.sdp.privacy;

import android.widget.TableRow;

import com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementLinkRow2 extends Lambda<Object> implements Function1<Object, Object> {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementLinkRow2(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object o) {
        // The cast rejects any other type, and the null check rejects a missing row before any
        // cell is added.
        TableRow tableRow2 = (TableRow) o;
        Intrinsics.checkNotNullParameter(tableRow2, "$this$row");
        // The two cells are added in this call order, first then second, and each gets a new
        // builder instance.
        PrivacyPolicyViewUtilsKt.addTableColumnBody(tableRow2, new PrivacyAgreementRowFirst(this.activity));
        PrivacyPolicyViewUtilsKt.addTableColumnBody(tableRow2, new PrivacyAgreementRowSecond(this.activity));
        // The builder returns Unit; its effect is the cells added to the row.
        return Unit.INSTANCE;
    }
}
