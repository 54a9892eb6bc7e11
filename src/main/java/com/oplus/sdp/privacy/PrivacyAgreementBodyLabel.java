/*
 * Returns one fixed resource string from the privacy-agreement activity as body text. The TextView
 * receiver is checked for null but left unchanged, and a null string from getString throws before
 * anything is returned.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementBodyLabel extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementBodyLabel(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((TextView) obj, "$this$body");
        String string = this.activity.getString(2131820973);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
