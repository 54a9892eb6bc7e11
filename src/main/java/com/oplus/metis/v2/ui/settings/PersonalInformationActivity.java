package com.oplus.metis.v2.ui.settings;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt;
import com.oplus.metis.R;
import com.oplus.sdp.privacy.*;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The personal information list: a heading, then the sections built by the personal-information
 * builders of com.oplus.sdp.privacy into one COUIPrivacyPolicyView.
 */
public final class PersonalInformationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.personal_information_title));
        toolbar.setNavigationOnClickListener(v -> finish());
        COUIPrivacyPolicyView view = findViewById(R.id.privacy_policy_view);
        PrivacyPolicyViewUtilsKt.addArticleHeading(view, (Function1) new PersonalInfoTitle(this));
        PrivacyPolicyViewUtilsKt.addSection(view, (Function1) new PersonalInfoSection(this));
        PrivacyPolicyViewUtilsKt.addSection(view, (Function1) new PersonalInfoSectionBuilder(this));
        PrivacyPolicyViewUtilsKt.addSection(view, (Function1) new PersonalInfoSectionBuilder2(this));
        PrivacyPolicyViewUtilsKt.addSection(view, (Function1) new PersonalInfoPolicySection(this));
        PrivacyPolicyViewUtilsKt.addSection(view, (Function1) new PersonalInfoSectionSimple(this));
        PrivacyPolicyViewUtilsKt.addSection(view, (Function1) new PersonalInfoSingleSectionBuilder(this));
        PrivacyPolicyViewUtilsKt.addSection(view, section -> {
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PersonalInfoFormatBody(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PersonalInfoFormatTextAlt(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PersonalInfoFormattedBody2(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PersonalInfoFormatTextTwo(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PersonalInfoFormattedBodyTwo2(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PersonalInfoPlainText2(this));
            return Unit.INSTANCE;
        });
    }
}
