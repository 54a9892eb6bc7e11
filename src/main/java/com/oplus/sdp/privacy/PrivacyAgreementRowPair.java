package com.oplus.sdp.privacy;

import android.widget.TableRow;

import com.oplus.metis.v2.ui.settings.PrivacyAgreementActivity;

/**
 * Builds one table row with two cells, ColumnBody2 first and ColumnText2 second. A receiver that
 * is not a TableRow fails the cast.
 */
public final class PrivacyAgreementRowPair extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.l {
    public final PrivacyAgreementActivity $activity;

    public PrivacyAgreementRowPair(PrivacyAgreementActivity privacyAgreementActivity) {
        super(1);
        this.$activity = privacyAgreementActivity;
    }

    @Override // com.oplus.sdp.wu.l
    public final Object invoke(Object obj) {
        TableRow $receiver = (TableRow) obj;
        com.oplus.sdp.xu.i.i($receiver, "$this$row");
        com.garberex.appcompat.privacypolicy.a.c($receiver, new PrivacyAgreementColumnBody2(this.$activity));
        com.garberex.appcompat.privacypolicy.a.c($receiver, new PrivacyAgreementColumnText2(this.$activity));
        return com.oplus.sdp.iu.t.a;
    }
}
