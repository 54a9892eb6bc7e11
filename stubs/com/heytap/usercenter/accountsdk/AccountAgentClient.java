package com.heytap.usercenter.accountsdk;

/**
 * Stand-in for the account SDK's client state. There is no account UI here, so it is never in
 * the foreground.
 */
public final class AccountAgentClient {
    private static final AccountAgentClient INSTANCE = new AccountAgentClient();

    private AccountAgentClient() {
    }

    public static AccountAgentClient get() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return false;
    }
}
