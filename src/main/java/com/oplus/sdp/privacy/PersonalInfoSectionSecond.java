package com.oplus.sdp.privacy;

import android.widget.TextView;

import com.oplus.metis.R;
import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Text of the second part of the personal-information policy section, from one string resource.
 */
public final class PersonalInfoSectionSecond extends Lambda implements Function1 {
    public final PersonalInformationActivity activity;

    public PersonalInfoSectionSecond(PersonalInformationActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        Intrinsics.checkNotNullParameter(textView, "$this$body");
        String string = this.activity.getString(R.string.personal_info_section_second);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
