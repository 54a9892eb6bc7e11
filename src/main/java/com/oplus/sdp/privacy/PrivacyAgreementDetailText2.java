/*
 * Returns one fixed string resource from the activity as the text of a body paragraph. The
 * TextView it receives is only checked.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementDetailText2 extends Lambda<Object> implements Function1<Object, Object> {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementDetailText2(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object o) {
        // A non-TextView throws ClassCastException, and null fails this check before the resource
        // is read.
        Intrinsics.checkNotNullParameter((TextView) o, "$this$body");
        String string = this.activity.getString(2131820944);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The string is returned unformatted.
        return string;
    }
}
