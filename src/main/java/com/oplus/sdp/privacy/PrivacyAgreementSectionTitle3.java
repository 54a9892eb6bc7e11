/*
 * Supplies the title text of a privacy-agreement section as one resource string from the activity.
 * The sectionTitle receiver TextView is only null-checked and not changed, and a null string from
 * getString throws.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementSectionTitle3 extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementSectionTitle3(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((TextView) obj, "$this$sectionTitle");
        String string = this.activity.getString(2131820940);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
