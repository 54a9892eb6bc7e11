package com.platform.usercenter.basic.core.mvvm;

/**
 * Stand-in for the account platform's response envelope: code, message, data and an optional
 * error, as the server sent them.
 */
public class CoreResponse<T> {
    public static class ErrorResp {
        public int code;
        public String message;
    }

    public int code;
    public String message;
    public T data;
    public ErrorResp error;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public ErrorResp getError() {
        return error;
    }
}
