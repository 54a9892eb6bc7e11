/*
 * Logs the result at debug level and counts down the shared latch to release a waiting thread. The
 * result must be a Bundle or null, because the cast runs before the countdown.
 */
package com.oplus.sdp.userprofile;

import android.os.Bundle;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.task.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

public final class ProfileSuccessListener implements OnSuccessListener {
    public final CountDownLatch latch;

    public ProfileSuccessListener(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override // com.oplus.sdp.task.OnSuccessListener
    public final void onSuccess(Object result) {
        Logger2.debug("UserDomainManager", "getUserProfileLabelAsync: OnSuccessListener: bundle=" + ((Bundle) result));
        this.latch.countDown();
    }
}
