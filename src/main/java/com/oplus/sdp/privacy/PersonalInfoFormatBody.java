/*
 * Builds the text for one body of the personal-information page by reading a template string and
 * one argument string from the activity's resources. Both are passed to EnumNames.formatAndLog,
 * and that call's result is returned.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import com.oplus.sdp.dispatch.EnumNames;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoFormatBody extends Lambda implements Function1 {
    public final PersonalInformationActivity activity;

    public PersonalInfoFormatBody(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The receiver TextView is only checked, never written. A null or non-TextView argument
        // fails here, before any resource is looked up.
        Intrinsics.checkNotNullParameter((TextView) obj, "$this$body");
        String string = this.activity.getString(2131820832);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return EnumNames.formatAndLog(new Object[]{this.activity.getString(2131820818)}, 1, string, "format(...)");
    }
}
