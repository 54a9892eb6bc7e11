/*
 * Logs the thrown exception as a warning and counts down the shared latch, so a thread waiting on
 * it is released even when the task throws.
 */
package com.oplus.sdp.userprofile;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.task.OnFailureListener;

import java.util.concurrent.CountDownLatch;

public final class ProfileExceptionListener implements OnFailureListener {
    public final CountDownLatch latch;

    public ProfileExceptionListener(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override // com.oplus.sdp.task.OnFailureListener
    public final void onFailure(Exception exception) {
        Logger2.warn("UserDomainManager", "getUserProfileLabelAsync: OnExceptionListener: exception=" + exception);
        this.latch.countDown();
    }
}
