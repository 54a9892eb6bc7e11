/*
 * Repeats on the main handler: each run submits a background scene refresh as CallbackTask mode 0
 * and then reposts itself, so the refresh recurs every delaySeconds.
 */
package com.oplus.sdp.crypto2;

import com.oplus.sdp.log2.SceneUtils;

import java.util.Set;

public final class PeriodicScanTask implements Runnable {
    public final SceneManager manager;
    public final int delaySeconds;
    public final Set scenes;

    public PeriodicScanTask(SceneManager sceneManager, Set set, int i) {
        this.manager = sceneManager;
        this.scenes = set;
        this.delaySeconds = i;
    }

    // Refreshes the scenes in the background and reschedules itself every delaySeconds.
    @Override // java.lang.Runnable
    public final void run() {
        SceneUtils.submitTask(new CallbackTask(0, this, (Set) this.scenes));
        // The refresh is only submitted, not awaited, so the next run is scheduled regardless of
        // how long the refresh takes.
        SceneUtils.getMainHandler().postDelayed(this, this.delaySeconds * 1000L);
    }
}
