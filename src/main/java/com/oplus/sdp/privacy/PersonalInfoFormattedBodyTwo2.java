/*
 * Builds the text of one body paragraph. It is a one-argument Kotlin lambda: given the body
 * TextView, it reads a template string from the activity, fills its one placeholder with a second
 * string resource, and returns whatever EnumNames.formatAndLog gives back.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import com.oplus.sdp.dispatch.EnumNames;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoFormattedBodyTwo2 extends Lambda<Object> implements Function1<Object, Object> {
    public final PersonalInformationActivity activity;

    public PersonalInfoFormattedBodyTwo2(PersonalInformationActivity personalInformationActivity) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes exactly one argument, the body
        // TextView.
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((TextView) o, "$this$body");
        String string = this.activity.getString(2131820836);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The template comes from the first resource and the filler from the second; the TextView
        // is only checked here and is not passed on.
        return EnumNames.formatAndLog(new Object[]{this.activity.getString(2131820810)}, 1, string, "format(...)");
    }
}
