/*
 * Returns one localized string from the personal-information activity as a view's body text; the
 * view is only null-checked.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoHeaderText extends Lambda implements Function1 {
    public final PersonalInformationActivity activity;

    public PersonalInfoHeaderText(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object o) {
        // A null or non-TextView argument fails here before any resource lookup.
        Intrinsics.checkNotNullParameter((TextView) o, "$this$body");
        String string = this.activity.getString(2131820835);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // This is the same resource ID that PersonalInfoTitleText reads, so both classes yield
        // identical text.
        return string;
    }
}
