/*
 * Turns one resource string into a TextLinkBuilder bound to the section-title view. It then
 * attaches a link span covering that whole string, using a PrivacyAgreementLinkAction built from
 * the activity.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.textlink.TextLinkBuilder;

public final class PrivacyAgreementSectionTitle extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementSectionTitle(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object o) {
        TextView sectionTitle = (TextView) o;
        Intrinsics.checkNotNullParameter(sectionTitle, "$this$sectionTitle");
        String string = this.activity.getString(2131820838);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The builder wraps the same string that is later passed as the span target, so the target
        // always occurs in the text.
        TextLinkBuilder linkHelper = SceneUtils.newTextHelper(sectionTitle, string);
        PrivacyAgreementActivity privacyAgreementActivity = this.activity;
        TextLinkBuilder.applyLinkSpan(linkHelper, string, new PrivacyAgreementLinkAction(privacyAgreementActivity, 0));
        // The builder is returned, not the plain string.
        return linkHelper;
    }
}
