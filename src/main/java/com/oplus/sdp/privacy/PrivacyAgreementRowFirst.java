package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.R;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Text of the first cell of a privacy-agreement table row, from one string resource.
 */
public final class PrivacyAgreementRowFirst extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementRowFirst(PrivacyAgreementActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        Intrinsics.checkNotNullParameter(textView, "$this$columnBody");
        String string = this.activity.getString(R.string.privacy_agreement_row_first);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
