/*
 * Produces a privacy-agreement body from a template resource and one value resource, both looked
 * up on the activity. Combining them is left to TextFormatUtil.formatForTextView, which also
 * receives the target TextView.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import com.oplus.sdp.format.TextFormatUtil;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementBodyText2 extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementBodyText2(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        Intrinsics.checkNotNullParameter(textView, "$this$body");
        String string = this.activity.getString(2131820935);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.activity.getString(2131820883);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The argument array holds exactly one element, matching the count 1 beside it. The same
        // value string is passed again as the final argument, so both positions receive the same
        // text.
        return TextFormatUtil.formatForTextView(new Object[]{string}, 1, string2, "format(...)", textView, string);
    }
}
