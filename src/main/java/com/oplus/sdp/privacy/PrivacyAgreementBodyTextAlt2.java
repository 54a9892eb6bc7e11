/*
 * Follows the same pattern as the other formatted privacy-agreement bodies, with its own pair of
 * resources. A value string and a template string come from the activity, and
 * TextFormatUtil.formatForTextView combines them for the given TextView and returns the result.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import com.oplus.sdp.format.TextFormatUtil;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementBodyTextAlt2 extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementBodyTextAlt2(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        // Casting first means a non-TextView argument fails with ClassCastException. The null
        // check then rejects a null receiver before any resource is read.
        Intrinsics.checkNotNullParameter(textView, "$this$body");
        String string = this.activity.getString(2131820934);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.activity.getString(2131820899);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        return TextFormatUtil.formatForTextView(new Object[]{string}, 1, string2, "format(...)", textView, string);
    }
}
