/*
 * Adapts the service's cell-fence result binder callback to a CellFenceResultListener. Each result
 * is logged, then the listener is notified without the value, list or code.
 */
package com.oplus.ocs.location;

import android.util.Log;

import java.util.ArrayList;

final class CellFenceCallbackAdapter extends com.oplus.ocs.location.enhance.CellFenceResultCallback.CellFenceResultCallbackStub {
    public final com.oplus.sdp.fence.CellFenceResultListener callback;

    public CellFenceCallbackAdapter(com.oplus.sdp.fence.CellFenceResultListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onCellFenceResult(String value, ArrayList list, int code) {
        Log.d("LocationSdk", " <- onCellFencingResult: " + list.toString() + "," + code + "," + value);
        this.callback.onResult();
    }
}
