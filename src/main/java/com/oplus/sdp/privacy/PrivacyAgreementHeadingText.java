/*
 * Returns one localized string from the privacy-agreement activity as a view's body text; the view
 * is only null-checked.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementHeadingText extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementHeadingText(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object o) {
        // A null or non-TextView argument fails here before the resource is read.
        Intrinsics.checkNotNullParameter((TextView) o, "$this$body");
        String string = this.activity.getString(2131821119);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
