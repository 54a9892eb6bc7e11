package com.oplus.onet;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.link.LinkCallbackWrapper;
import com.oplus.sdp.onetsdk.LinkListener;

/**
 * Stand-in for the ONet SDK's minified register task (com.oplus.onet.a). Posted to the main thread by register2: tells the link
 * listener the outcome. No ONet link client exists in this app, so the outcome is an error.
 */
public final class a implements Runnable {
    public final c sdk;
    public final LinkListener linkListener;

    public a(c sdk, LinkListener linkListener, LinkCallbackWrapper callback) {
        this.sdk = sdk;
        this.linkListener = linkListener;
    }

    @Override
    public void run() {
        if (sdk.c_4 != null) {
            linkListener.onLinkOpened();
        } else {
            Logger2.warn("SdkONetImpl", "link not available");
            linkListener.onLinkError();
        }
    }
}
