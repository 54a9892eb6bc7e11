package com.heytap.usercenter.accountsdk.model;

/**
 * Stand-in for the account SDK's basic user info record: plain fields (Gson-readable).
 */
public class BasicUserInfo {
    public String userName;
    public String accountName;
    public String avatarUrl;
    public long validTime;
}
