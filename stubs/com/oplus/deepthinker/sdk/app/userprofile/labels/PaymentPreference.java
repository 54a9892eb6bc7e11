package com.oplus.deepthinker.sdk.app.userprofile.labels;

/**
 * Stand-in for the DeepThinker SDK's payment-preference label value (read from JSON with Gson).
 */
public class PaymentPreference {
    private int numOfPaymentDay;

    public int getNumOfPaymentDay() {
        return numOfPaymentDay;
    }
}
