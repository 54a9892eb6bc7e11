package com.oplus.sdp.account;

/**
 * Binding of the app's accounts; callers hear the outcome of a bind through BindCallback.
 */
public final class AccountBinder {
    private AccountBinder() {
    }

    /** Told whether the account binding succeeded. */
    public interface BindCallback {
        void onBindResult(boolean bound);
    }
}
