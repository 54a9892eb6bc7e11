/*
 * Turns screen-lock fence events into a sell-mode decision for SellModeV27Manager. It reacts only
 * to the SellModeV27:ScreenLock key with a ScreenLockEvent, and treats state 2 as unlocked and any
 * other state as locked. The event carries only lock state, so it pairs that with a fresh
 * screen-on snapshot before calling applySellMode.
 */
package com.oplus.sdp.sellmode;

import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.lockfence.ScreenLockEvent;
import com.oplus.sdp.log2.SceneUtils;

/**
 * 代表的是设备锁屏与解锁事件的回调
 */
public final class ScreenLockListener implements EventReceiver {
    public final SellModeV27Manager manager;

    public ScreenLockListener(SellModeV27Manager sellModeV27Manager) {
        this.manager = sellModeV27Manager;
    }

    @Override
    public final void onReceive(String str, BaseFenceEvent baseFenceEvent, EventContext eventContext) {
        boolean isScreenUnLock;
        if ("SellModeV27:ScreenLock".equals(str) && (baseFenceEvent instanceof ScreenLockEvent)) {
            if (((ScreenLockEvent) baseFenceEvent).state == 2) {
                isScreenUnLock = true;
            } else {
                isScreenUnLock = false;
            }
            boolean isScreenOn = SellModeV27Manager.isScreenOn();
            SceneUtils.queryMetisValue("SellModeV27", "ScreenLockCallback isScreenOn: " + isScreenOn + ", isScreenUnLock: " + isScreenUnLock);
            this.manager.applySellMode(isScreenOn, isScreenUnLock);
        }
    }
}
