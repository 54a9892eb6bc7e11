package com.oplus.epona;

/**
 * Stand-in for the Epona IPC framework's call: runs a request synchronously or with a callback.
 */
public interface Call {
    interface Callback {
        void onReceive(Response response);
    }

    Response execute();

    void asyncExecute(Callback callback);
}
