/*
 * Produces one body text for the personal-information page by pairing its own template resource
 * with one argument resource, both read through the activity. It returns whatever
 * EnumNames.formatAndLog builds from them.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import com.oplus.sdp.dispatch.EnumNames;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoFormatTextTwo extends Lambda implements Function1 {
    public final PersonalInformationActivity activity;

    public PersonalInfoFormatTextTwo(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((TextView) obj, "$this$body");
        // checkNotNullExpressionValue throws if getString yields null, so a missing resource fails
        // before formatting rather than inside it.
        String string = this.activity.getString(2131820836);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return EnumNames.formatAndLog(new Object[]{this.activity.getString(2131820819)}, 1, string, "format(...)");
    }
}
