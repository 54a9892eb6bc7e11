/*
 * Returns one plain resource string from the privacy-agreement activity as body text, with no
 * formatting or spans. The TextView receiver is only null-checked, and a null result from
 * getString throws instead of being returned.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementPlainText extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementPlainText(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((TextView) obj, "$this$body");
        String string = this.activity.getString(2131820974);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
