package com.heytap.usercenter.accountsdk.utils;

/**
 * Stand-in for the account SDK's status-code messages.
 */
public final class StatusCodeUtil {
    public static String matchResultMsg(String code) {
        if ("2000".equals(code)) {
            return "network error";
        }
        if ("1000".equals(code)) {
            return "success";
        }
        return "unknown error " + code;
    }
}
