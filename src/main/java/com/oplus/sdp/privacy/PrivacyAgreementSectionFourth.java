package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.R;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Text of the fourth part of the privacy-agreement policy section, from one string resource.
 */
public final class PrivacyAgreementSectionFourth extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementSectionFourth(PrivacyAgreementActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        Intrinsics.checkNotNullParameter(textView, "$this$body");
        String string = this.activity.getString(R.string.privacy_agreement_section_fourth);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
