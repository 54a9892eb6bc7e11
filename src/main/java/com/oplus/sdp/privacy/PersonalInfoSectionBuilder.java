/*
 * Fills a privacy policy view section with four article bodies for the personal-information
 * screen. Each article is a one-argument function built around the same activity and handed to
 * PrivacyPolicyViewUtilsKt.addArticleBody.
 */
package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt;
import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PersonalInfoSectionBuilder extends Lambda implements Function1 {
    /**
     * Shared with every article function created below, so all four read their strings from one
     * activity instance.
     */
    public final PersonalInformationActivity activity;

    public PersonalInfoSectionBuilder(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object o) {
        COUIPrivacyPolicyView.Section $this$section = (COUIPrivacyPolicyView.Section) o;
        Intrinsics.checkNotNullParameter($this$section, "$this$section");
        // The fixed sequence is first article, second article, title text, then detail body.
        // Moving a call changes the order in which the section receives that article.
        Function1 article$iv = new PersonalInfoFirstArticle(this.activity);
        PrivacyPolicyViewUtilsKt.addArticleBody($this$section, article$iv);
        Function1 article$iv2 = new PersonalInfoSecondArticle(this.activity);
        PrivacyPolicyViewUtilsKt.addArticleBody($this$section, article$iv2);
        Function1 article$iv3 = new PersonalInfoTitleText(this.activity);
        PrivacyPolicyViewUtilsKt.addArticleBody($this$section, article$iv3);
        Function1 article$iv4 = new PersonalInfoDetailBody(this.activity);
        PrivacyPolicyViewUtilsKt.addArticleBody($this$section, article$iv4);
        // Unit.INSTANCE is the result required from a Function1 that produces nothing.
        return Unit.INSTANCE;
    }
}
