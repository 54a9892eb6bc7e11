package com.oplus.sdp.callback2;

/**
 * 结果回调接口
 *
 */
public interface ResultCallback {
    /**
     * 调用成功回调
     */
    void onSuccess();

    /**
     * 调用失败回调
     */
    void onFailure();
}
