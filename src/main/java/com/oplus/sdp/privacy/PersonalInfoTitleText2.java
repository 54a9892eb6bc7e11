/*
 * Supplies a single unformatted string from the activity's resources as body text. The TextView
 * argument is only null-checked and is not modified.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoTitleText2 extends Lambda implements Function1 {
    public final PersonalInformationActivity activity;

    public PersonalInfoTitleText2(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((TextView) obj, "$this$body");
        String string = this.activity.getString(2131820821);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // A null from getString would already have thrown above, so the returned string is never
        // null.
        return string;
    }
}
