/*
 * Builds a privacy-agreement body that carries a link span. A value string and a template come
 * from the activity, and TextFormatUtil.formatForTextView turns them into a TextLinkBuilder for
 * the TextView. applyLinkSpan then attaches a ClickHandler to the value text, and the builder is
 * returned.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import com.oplus.sdp.ui.ClickHandler;
import com.oplus.sdp.format.TextFormatUtil;
import com.oplus.sdp.textlink.TextLinkBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementLinkText extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementLinkText(PrivacyAgreementActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        Intrinsics.checkNotNullParameter(textView, "$this$body");
        String string = this.activity.getString(2131820972);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = this.activity.getString(2131820971);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        TextLinkBuilder textLinkBuilder = TextFormatUtil.formatForTextView(new Object[]{string}, 1, string2, "format(...)", textView, string);
        // The ClickHandler is built with the activity and the integer 3. The value string passed
        // here is the same one substituted into the text, so the span is tied to that portion of
        // it.
        TextLinkBuilder.applyLinkSpan(textLinkBuilder, string, new ClickHandler(this.activity, 3));
        return textLinkBuilder;
    }
}
