package com.oplus.metis.v2.ui.settings;

import android.os.Build;
import android.os.Bundle;
import android.widget.TableLayout;

import androidx.appcompat.widget.Toolbar;

import com.garberex.appcompat.privacypolicy.COUIPrivacyPolicyView;
import com.garberex.appcompat.privacypolicy.PrivacyPolicyViewUtilsKt;
import com.oplus.metis.R;
import com.oplus.sdp.privacy.*;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The privacy agreement: a heading, then the agreement's sections and tables, built into one
 * COUIPrivacyPolicyView by the section and text builders of com.oplus.sdp.privacy.
 */
public final class PrivacyAgreementActivity extends BaseActivity {
    /** Device brand in lower case; some texts depend on it. */
    public String brandName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brandName = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        setContentView(R.layout.activity_privacy_policy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.privacy_agreement_title));
        toolbar.setNavigationOnClickListener(v -> finish());
        COUIPrivacyPolicyView view = findViewById(R.id.privacy_policy_view);
        buildAgreement(view);
    }

    private void buildAgreement(COUIPrivacyPolicyView view) {
        PrivacyPolicyViewUtilsKt.addArticleHeading(view, (Function1) new PrivacyAgreementTitleText(this));
        PrivacyPolicyViewUtilsKt.addSection(view, (Function1) new PrivacyAgreementMainSection(this));
        PrivacyPolicyViewUtilsKt.addSection(view, (Function1) new PrivacyAgreementSection(this));
        PrivacyPolicyViewUtilsKt.addSection(view, (Function1) new PrivacyAgreementSectionBuilder(this));
        PrivacyPolicyViewUtilsKt.addSection(view, (Function1) new PrivacyAgreementSectionBuilder2(this));
        PrivacyPolicyViewUtilsKt.addSection(view, (Function1) new PrivacyAgreementSectionTwo(this));
        PrivacyPolicyViewUtilsKt.addSection(view, (Function1) new PrivacyAgreementSectionLinks(this));
        PrivacyPolicyViewUtilsKt.addSection(view, (Function1) new PrivacyAgreementPolicySection(this));
        PrivacyPolicyViewUtilsKt.addSection(view, section -> {
            PrivacyPolicyViewUtilsKt.addSectionTitle(section, (Function1) new PrivacyAgreementBlockTitle(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementTitleText2(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementFormattedTitle(this));
            TableLayout table = new TableLayout(this);
            PrivacyPolicyViewUtilsKt.addTableRow(table, row -> {
                PrivacyPolicyViewUtilsKt.addTableColumnBody(row, (Function1) new PrivacyAgreementColumnHeading(this));
                PrivacyPolicyViewUtilsKt.addTableColumnBody(row, (Function1) new PrivacyAgreementColumnText4(this));
                return Unit.INSTANCE;
            });
            PrivacyPolicyViewUtilsKt.addTableRow(table, (Function1) new PrivacyAgreementRowBuilder(this));
            PrivacyPolicyViewUtilsKt.addTableRow(table, (Function1) new PrivacyAgreementRowGroup(this));
            PrivacyPolicyViewUtilsKt.addTableRow(table, (Function1) new PrivacyAgreementRowPair(this));
            PrivacyPolicyViewUtilsKt.addTableRow(table, (Function1) new PrivacyAgreementLinkRow(this));
            PrivacyPolicyViewUtilsKt.addTableRow(table, (Function1) new PrivacyAgreementLinkRow2(this));
            section.addView(table);
            return Unit.INSTANCE;
        });
        PrivacyPolicyViewUtilsKt.addSection(view, section -> {
            PrivacyPolicyViewUtilsKt.addSectionTitle(section, (Function1) new PrivacyAgreementSectionTitle3(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementHeadingText(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementBodyText(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementBodyText2(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementBodyTextAlt(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementBodyPlain(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementBodyDetail(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementBodyLabel(this));
            PrivacyPolicyViewUtilsKt.addSectionHeading(section, (Function1) new PrivacyAgreementBoldBody(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementDataBody(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementAccountBody(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementCookieBody(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementAgreeBody2(this));
            return Unit.INSTANCE;
        });
        PrivacyPolicyViewUtilsKt.addSection(view, section -> {
            PrivacyPolicyViewUtilsKt.addSectionTitle(section, (Function1) new PrivacyAgreementSectionTitle4(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementHeadingText2(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementDetailText(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementDetailText2(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementFormatText(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementMultiFormatText(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementLinkText(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementLinkedBody(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementNoticeBody(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementPlainText(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementRetentionBody2(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementRightsBody2(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementSummaryText(this));
            return Unit.INSTANCE;
        });
        PrivacyPolicyViewUtilsKt.addSection(view, section -> {
            PrivacyPolicyViewUtilsKt.addSectionTitle(section, (Function1) new PrivacyAgreementSectionTitleAlt(this));
            PrivacyPolicyViewUtilsKt.addSectionHeading(section, (Function1) new PrivacyAgreementBoldLabel(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementContactBody2(this));
            PrivacyPolicyViewUtilsKt.addArticleBody(section, (Function1) new PrivacyAgreementFooterText(this));
            return Unit.INSTANCE;
        });
    }
}
