package com.oplus.sdp.onetsdk;

/**
 * 发现手机之间的链路打开监听
 */
public interface LinkListener {

    /**
     * Called when a LinkEndpoint was opened.
     */
    void onLinkOpened();

    /**
     * Called When meet a error for connect
     */
    void onLinkError();

}
