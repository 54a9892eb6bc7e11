/*
 * Fills the main privacy-agreement section in this order: a title lambda, a body whose text is
 * chosen from the activity's brandName, an extra body, and a heading built by
 * PrivacyAgreementBoldText. The brand choice is made on each invoke and stored in a Ref.ObjectRef
 * that the value body receives. The section content therefore depends on brandName at the moment
 * this lambda runs.
 */
package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.log2.SceneUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class PrivacyAgreementMainSection extends Lambda implements Function1 {
    public final PrivacyAgreementActivity activity;

    public PrivacyAgreementMainSection(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.activity = privacyAgreementActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        COUIPrivacyPolicyView.Section section = (COUIPrivacyPolicyView.Section) obj;
        Intrinsics.checkNotNullParameter(section, "$this$section");
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addSectionTitle(section, new PrivacyAgreementSectionTitle2(this.activity));
        // Passes the current brandName, under the activity tag, to SceneUtils.queryMetisInt before
        // the text is chosen.
        SceneUtils.queryMetisInt("PrivacyAgreementActivity", ValueUtils.newStringBuilder("brandName = ").append(this.activity.brandName).toString());
        // A Ref.ObjectRef is a mutable holder, and PrivacyAgreementValueBody receives the holder
        // itself, so it sees the element set by the branches below.
        Ref.ObjectRef<String> valueHolder = new Ref.ObjectRef<>();
        String string4 = this.activity.getString(2131821115);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
        valueHolder.element = string4;
        // The text depends on the device brand; the first string is the default
        if (kotlin.text.StringsKt.contains(this.activity.brandName, "realme", false)) {
            String string5 = this.activity.getString(2131821133);
            Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
            valueHolder.element = string5;
        } else if (kotlin.text.StringsKt.contains(this.activity.brandName, "oppo", false)) {
            String string6 = this.activity.getString(2131821115);
            Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
            valueHolder.element = string6;
        } else if (kotlin.text.StringsKt.contains(this.activity.brandName, "salami", false)) {
            String string7 = this.activity.getString(2131821109);
            Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
            valueHolder.element = string7;
        }
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PrivacyAgreementValueBody(valueHolder));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addArticleBody(section, new PrivacyAgreementBodyExtra(this.activity));
        com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt.addSectionHeading(section, new PrivacyAgreementBoldText(this.activity));
        return Unit.INSTANCE;
    }
}
