package com.oplus.sdp.callback10;

/**
 * 结果回调
 */
public interface ResultCallback {
    /**
     * 结果回调
     * @param result 结果
     */
    void onResult(int result);
}
