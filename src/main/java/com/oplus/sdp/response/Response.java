package com.oplus.sdp.response;

import android.os.Bundle;

/**
 * The answer to a client request: a bundle holding a result code, an optional message and any
 * result values a handler puts into it. toBundle gives the bundle that goes back to the client.
 */
public class Response {
    public static final String KEY_RESULT_CODE = "result_code";
    public static final String KEY_RESULT_MESSAGE = "result_message";

    public final Bundle data;

    public Response(Bundle bundle) {
        this.data = bundle == null ? new Bundle() : bundle;
    }

    public Response(int resultCode, String message) {
        this(new Bundle());
        setResultCode(resultCode);
        data.putString(KEY_RESULT_MESSAGE, message);
    }

    public final void setResultCode(int resultCode) {
        data.putInt(KEY_RESULT_CODE, resultCode);
    }

    public final Bundle getBundle() {
        return data;
    }

    public final Bundle toBundle() {
        return data;
    }
}
