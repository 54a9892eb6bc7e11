/*
 * Callback that receives an InterceptorChain as its single result.
 */
package com.oplus.sdp.route;

import com.oplus.sdp.epona2.InterceptorChain;

public interface RouteCallback {
    void onResult(InterceptorChain result);
}
