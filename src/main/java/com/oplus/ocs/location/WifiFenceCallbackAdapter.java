/*
 * Adapts the service's wifi-fence result binder callback to a WifiFenceResultListener. Each result
 * is logged, then the listener is notified without the value, list or code.
 */
package com.oplus.ocs.location;

import android.util.Log;

import java.util.ArrayList;

final class WifiFenceCallbackAdapter extends com.oplus.ocs.location.enhance.WifiFenceResultCallback.WifiFenceResultCallbackStub {
    public final com.oplus.sdp.fence.WifiFenceResultListener callback;

    public WifiFenceCallbackAdapter(com.oplus.sdp.fence.WifiFenceResultListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onWifiFenceResult(String value, ArrayList list, int code) {
        Log.d("LocationSdk", " <- onWifiFencingResult: " + list.toString() + "," + code + "," + value);
        this.callback.onResult();
    }
}
