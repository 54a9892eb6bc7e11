package com.oplus.sdp.privacy;

import android.content.Intent;
import android.view.View;

import com.oplus.metis.v2.ui.settings.PersonalInformationActivity;
import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

/**
 * Link action of a privacy-agreement title. type 0 opens the personal-information screen.
 */
public final class PrivacyAgreementLinkAction implements View.OnClickListener {
    public final PrivacyAgreementActivity activity;
    public final int type;

    public PrivacyAgreementLinkAction(PrivacyAgreementActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (this.type == 0) {
            this.activity.startActivity(new Intent(this.activity, PersonalInformationActivity.class));
        }
    }
}
