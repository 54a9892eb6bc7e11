/*
 * Uses the same template resource as PersonalInfoFormatBody but a different argument string, with
 * both supplied by the activity. EnumNames.formatAndLog receives them as a one-element argument
 * array and produces the returned value.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import com.oplus.sdp.dispatch.EnumNames;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoFormatTextAlt extends Lambda implements Function1 {
    public final PersonalInformationActivity activity;

    public PersonalInfoFormatTextAlt(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((TextView) obj, "$this$body");
        String string = this.activity.getString(2131820832);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The count 1 passed beside the array matches its single element.
        return EnumNames.formatAndLog(new Object[]{this.activity.getString(2131820826)}, 1, string, "format(...)");
    }
}
