package com.oplus.sdp.privacy;

import android.widget.TableRow;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

/**
 * Builds one table row with two cells: the column body is passed first and the column text second.
 * A receiver that is not a TableRow fails the cast.
 */
public final class PrivacyAgreementRowGroup extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.l {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementRowGroup(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // com.oplus.sdp.wu.l
    public final Object invoke(Object obj) {
        TableRow $receiver = (TableRow) obj;
        com.oplus.sdp.xu.i.i($receiver, "$this$row");
        com.garberex.appcompat.privacypolicy.a.c($receiver, new PrivacyAgreementColumnBody(this.$activity));
        com.garberex.appcompat.privacypolicy.a.c($receiver, new PrivacyAgreementColumnText(this.$activity));
        return com.oplus.sdp.iu.t.a;
    }
}
