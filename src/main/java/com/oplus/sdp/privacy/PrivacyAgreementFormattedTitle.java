/*
 * Formats a resource template with one resource argument using String.format. It then wraps the
 * result in a TextLinkBuilder tied to the view and hands the inserted argument to
 * applyUnderlineSpan before returning the builder.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.textlink.TextLinkBuilder;

import java.util.Arrays;

public final class PrivacyAgreementFormattedTitle extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementFormattedTitle(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object o) {
        TextView body = (TextView) o;
        Intrinsics.checkNotNullParameter(body, "$this$body");
        PrivacyAgreementActivity privacyAgreementActivity = this.activity;
        String string = privacyAgreementActivity.getString(2131821111);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = privacyAgreementActivity.getString(2131821110);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // String.format uses the default locale and throws IllegalFormatException on a bad
        // specifier. For example, template "Read %s" with argument "terms" gives "Read terms"; a
        // template with no specifier ignores the argument.
        String string3 = String.format(string2, Arrays.copyOf(new Object[]{string}, 1));
        Intrinsics.checkNotNullExpressionValue(string3, "format(...)");
        TextLinkBuilder linkHelper = SceneUtils.newTextHelper(body, string3);
        // Only the argument string is passed, not the whole text, so the target is exactly the
        // piece substituted into the template.
        TextLinkBuilder.applyUnderlineSpan(linkHelper, string);
        return linkHelper;
    }
}
