/*
 * Returns one fixed string resource from the activity as the text of a body paragraph. The
 * TextView it receives is only checked and is not changed.
 */
package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalInfoPlainText2 extends Lambda<Object> implements Function1<Object, Object> {
    public final PersonalInformationActivity activity;

    public PersonalInfoPlainText2(PersonalInformationActivity personalInformationActivity) {
        super(1);
        this.activity = personalInformationActivity;
    }

    @Override
    public final Object invoke(Object o) {
        // A non-TextView argument throws ClassCastException, and a null one fails this check
        // before any resource is read.
        Intrinsics.checkNotNullParameter((TextView) o, "$this$body");
        String string = this.activity.getString(2131820835);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The string is returned as read, with no formatting step.
        return string;
    }
}
