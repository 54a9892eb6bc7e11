/*
 * Builds a privacy-agreement body text by passing a resource template, one resource argument, the
 * TextView and that same argument again to TextFormatUtil.formatForTextView.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import com.oplus.sdp.format.TextFormatUtil;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementIntroBody extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementIntroBody(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object o) {
        TextView body = (TextView) o;
        Intrinsics.checkNotNullParameter(body, "$this$body");
        PrivacyAgreementActivity privacyAgreementActivity = this.activity;
        // Intro and Rights read the same argument ID; PrivacyAgreementSectionBuilder adds this
        // body as its fifth article.
        String string = privacyAgreementActivity.getString(2131820936);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = privacyAgreementActivity.getString(2131820893);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The count 1 matches the one-element array, and the argument is passed again after the
        // view.
        return TextFormatUtil.formatForTextView(new Object[]{string}, 1, string2, "format(...)", body, string);
    }
}
