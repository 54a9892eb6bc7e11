/*
 * Builds a body text by passing one resource template and one resource argument to
 * EnumNames.formatAndLog and returns its result unchanged.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import com.oplus.sdp.dispatch.EnumNames;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoSharingBody extends Lambda implements Function1 {
    public final PersonalInformationActivity activity;

    public PersonalInfoSharingBody(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((TextView) o, "$this$body");
        // This template ID is the same one PersonalInfoDetailBody uses for its inner pass, so both
        // fill one pattern with different arguments.
        String string = this.activity.getString(2131820833);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The count 1 equals the length of the argument array.
        return EnumNames.formatAndLog(new Object[]{this.activity.getString(2131820825)}, 1, string, "format(...)");
    }
}
