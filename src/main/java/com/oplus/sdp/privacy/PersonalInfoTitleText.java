/*
 * Returns one localized string from the personal-information activity as a view's body text.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoTitleText extends Lambda implements Function1 {
    public final PersonalInformationActivity activity;

    public PersonalInfoTitleText(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((TextView) o, "$this$body");
        // Shares this ID with PersonalInfoHeaderText. PersonalInfoSectionBuilder adds this class,
        // not that one, as its third article.
        String string = this.activity.getString(2131820835);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
