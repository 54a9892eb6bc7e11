/*
 * Returns one localized string for a table column body; the TextView it receives is only
 * null-checked.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementColumnText extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementColumnText(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object o) {
        // A null or non-TextView argument fails here before the resource is read.
        Intrinsics.checkNotNullParameter((TextView) o, "$this$columnBody");
        String string = this.activity.getString(2131820952);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
