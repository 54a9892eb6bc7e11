package com.heytap.usercenter.accountsdk.model;

/**
 * Stand-in for the account SDK's signed-in account record: plain fields.
 */
public class IpcAccountEntity {
    public String accountName;
    public String authToken;
    public String ssoid;
    public String showUserName;
    public String avatar;
}
