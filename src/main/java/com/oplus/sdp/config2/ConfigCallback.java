/*
 * Single-method callback that receives one AppOpushInfo value.
 */
package com.oplus.sdp.config2;

import com.oplus.apprecommend.config.opush.AppOpushInfo;

public interface ConfigCallback {
    void onReceive(AppOpushInfo info);
}
