/*
 * Builds one body paragraph of the privacy agreement. It reads a template and a single argument
 * string, then passes the template, the argument and the body TextView to
 * TextFormatUtil.formatForTextView, and returns that helper's result.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import com.oplus.sdp.format.TextFormatUtil;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementCookieBody extends Lambda<Object> implements Function1<Object, Object> {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementCookieBody(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object o) {
        TextView textView = (TextView) o;
        Intrinsics.checkNotNullParameter(textView, "$this$body");
        // This argument string is also passed as the helper's final parameter, beside the
        // TextView.
        String string = this.activity.getString(2131820933);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.activity.getString(2131820910);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The argument count of 1 must match the one-element array passed before it.
        return TextFormatUtil.formatForTextView(new Object[]{string}, 1, string2, "format(...)", textView, string);
    }
}
