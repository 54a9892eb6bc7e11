package com.oplus.sdp.appinstall;

import com.oplus.sdp.log2.SceneUtils;

/**
 * Whether the user pays with Alipay, from the DeepThinker user-profile payment preference
 * (BackgroundTask type 5 queries it and posts a PaymentEvent with the answer).
 */
public final class AlipayCollector {
    public static final AlipayCollector INSTANCE = new AlipayCollector();

    /** The last answer: true when the profile has at least one payment day; null until asked. */
    private volatile Boolean paymentUser;

    private AlipayCollector() {
    }

    public final Boolean getPaymentUser() {
        return this.paymentUser;
    }

    public final void setPaymentUser(boolean paymentUser) {
        this.paymentUser = paymentUser;
        SceneUtils.queryMetisValue("AlipayDataCollector", "paymentUser:" + paymentUser);
    }
}
