package com.heytap.usercenter.accountsdk.http;

// Stand-in for the account SDK's AccountBasicParam.

/**
 * Request body of the basic user-info call: the user's token and the request time.
 */
public class AccountBasicParam {
    public final String userToken;
    public final long timestamp;

    public AccountBasicParam(String userToken) {
        this.userToken = userToken;
        this.timestamp = System.currentTimeMillis();
    }
}
