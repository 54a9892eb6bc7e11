/*
 * Returns one localized string as a view's body text, reading it through the privacy-agreement
 * activity rather than the personal-information one.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoPlainText extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PersonalInfoPlainText(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object o) {
        // The view is only validated here; a null view throws before the lookup.
        Intrinsics.checkNotNullParameter((TextView) o, "$this$body");
        String string = this.activity.getString(2131820839);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
