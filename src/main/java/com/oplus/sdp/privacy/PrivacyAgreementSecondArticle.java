package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.R;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Text of the second article of a privacy-agreement section, from one string resource.
 */
public final class PrivacyAgreementSecondArticle extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementSecondArticle(PrivacyAgreementActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        Intrinsics.checkNotNullParameter(textView, "$this$body");
        String string = this.activity.getString(R.string.privacy_agreement_second_article);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
