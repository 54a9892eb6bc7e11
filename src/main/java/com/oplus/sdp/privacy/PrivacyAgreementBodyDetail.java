/*
 * Builds one privacy-agreement body by reading a value string and a template string from the
 * activity. It passes them, with the target TextView, to TextFormatUtil.formatForTextView and
 * returns that helper's result.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import com.oplus.sdp.format.TextFormatUtil;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementBodyDetail extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementBodyDetail(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        Intrinsics.checkNotNullParameter(textView, "$this$body");
        String string = this.activity.getString(2131820938);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.activity.getString(2131820884);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The value is passed twice: once as the only element of the argument array and once on
        // its own as the last parameter. The count 1 matches that one-element array.
        return TextFormatUtil.formatForTextView(new Object[]{string}, 1, string2, "format(...)", textView, string);
    }
}
