/*
 * Callback that receives a fence event together with its Result.
 */
package com.oplus.sdp.listener2;

import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.Result;

public interface ResultListener {
    void onResult(BaseFenceEvent baseFenceEvent, Result result);
}
