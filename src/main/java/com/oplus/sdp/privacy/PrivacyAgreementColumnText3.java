/*
 * Returns one resource string from the privacy-agreement activity as a table column body.
 * PrivacyAgreementRowBuilder adds it to its row before PrivacyAgreementColumnLabel.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementColumnText3 extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementColumnText3(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((TextView) obj, "$this$columnBody");
        String string = this.activity.getString(2131820954);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
