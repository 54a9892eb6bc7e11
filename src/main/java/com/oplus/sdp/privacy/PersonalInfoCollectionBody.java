/*
 * Produces the body text for a view on the personal-information screen by passing one resource
 * template and one resource argument to EnumNames.formatAndLog, then returns that call's result
 * unchanged.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import com.oplus.sdp.dispatch.EnumNames;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoCollectionBody extends Lambda implements Function1 {
    public final PersonalInformationActivity activity;

    public PersonalInfoCollectionBody(PersonalInformationActivity personalInformationActivity) {
        // Arity 1 tells the Lambda base that invoke takes exactly one argument.
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object o) {
        // A null argument throws here, and a non-TextView throws ClassCastException at the cast,
        // so no resource is read in either case.
        Intrinsics.checkNotNullParameter((TextView) o, "$this$body");
        String string = this.activity.getString(2131820836);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return EnumNames.formatAndLog(new Object[]{this.activity.getString(2131820824)}, 1, string, "format(...)");
    }
}
