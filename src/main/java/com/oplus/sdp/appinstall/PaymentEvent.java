package com.oplus.sdp.appinstall;

/**
 * Posted on the event hub with the payment-preference answer; hands it to AlipayCollector.
 */
public final class PaymentEvent implements Runnable {
    public final boolean paymentUser;

    public PaymentEvent(boolean paymentUser) {
        this.paymentUser = paymentUser;
    }

    @Override
    public final void run() {
        AlipayCollector.INSTANCE.setPaymentUser(this.paymentUser);
    }
}
