package com.oplus.epona;

/**
 * Stand-in for the Epona IPC framework's asynchronous response callback.
 */
public interface ResponseCallback {
    void onResponse(Response response);
}
