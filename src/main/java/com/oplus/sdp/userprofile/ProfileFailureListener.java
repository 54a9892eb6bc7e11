/*
 * Logs only the error code as a warning, not the message, and counts down the shared latch so a
 * waiting thread is released on failure.
 */
package com.oplus.sdp.userprofile;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.task.ErrorCallback;

import java.util.concurrent.CountDownLatch;

public final class ProfileFailureListener implements ErrorCallback {
    public final CountDownLatch latch;

    public ProfileFailureListener(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override // com.oplus.sdp.task.ErrorCallback
    public final void onError(int errorCode, String message) {
        Logger2.warn("UserDomainManager", "getUserProfileLabelAsync: OnFailureListener: errorCode=" + errorCode);
        this.latch.countDown();
    }
}
