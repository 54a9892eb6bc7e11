package com.oplus.sdp.privacy;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.garberex.appcompat.privacypolicy.a;
import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import com.oplus.sdp.functions.Function1;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.kotlin.Unit;

/**
 * Adds four articles to one COUIPrivacyPolicyView.Section for PersonalInformationActivity, then
 * returns Unit.INSTANCE.
 */
public final class PersonalInfoSectionBuilder extends Lambda implements Function1 {
    public final PersonalInformationActivity activity;

    public PersonalInfoSectionBuilder(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object o) {
        COUIPrivacyPolicyView.Section $this$section = (COUIPrivacyPolicyView.Section) o;
        Intrinsics.checkNotNullParameter($this$section, "$this$section");
        // The a.a calls run strictly in this order, each with a fresh lambda bound to the same
        // activity.
        Function1 article$iv = new PersonalInfoFirstArticle(this.activity);
        a.a($this$section, article$iv);
        Function1 article$iv2 = new PersonalInfoSecondArticle(this.activity);
        a.a($this$section, article$iv2);
        // The third and fourth articles are PersonalInfoTitleText, then PersonalInfoDetailBody.
        Function1 article$iv3 = new PersonalInfoTitleText(this.activity);
        a.a($this$section, article$iv3);
        Function1 article$iv4 = new PersonalInfoDetailBody(this.activity);
        a.a($this$section, article$iv4);
        return Unit.INSTANCE;
    }
}
