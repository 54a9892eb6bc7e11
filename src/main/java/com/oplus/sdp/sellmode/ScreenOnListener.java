/*
 * Turns screen-interactive fence events into a sell-mode decision for SellModeV27Manager. Only the
 * SellModeV27:ScreenOn key with a ScreenInteractiveEvent is handled: state 2 counts as screen on
 * and anything else as off. The lock state comes from a fresh isScreenUnlocked snapshot because
 * the event does not carry it. The pair goes to applySellMode, which runs the timer only when both
 * are true.
 */
package com.oplus.sdp.sellmode;

import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.screenfence.ScreenInteractiveEvent;

/**
 * 代表的是屏幕事件点亮与熄灭事件的回调
 */
public final class ScreenOnListener implements EventReceiver {
    public final SellModeV27Manager manager;

    public ScreenOnListener(SellModeV27Manager sellModeV27Manager) {
        this.manager = sellModeV27Manager;
    }

    @Override
    public final void onReceive(String str, BaseFenceEvent baseFenceEvent, EventContext eventContext) {
        boolean isScreenOn;
        if ("SellModeV27:ScreenOn".equals(str) && (baseFenceEvent instanceof ScreenInteractiveEvent)) {
            ScreenInteractiveEvent screenEvent = (ScreenInteractiveEvent) baseFenceEvent;
            if (screenEvent.state == 2) {
                isScreenOn = true;
            } else {
                isScreenOn = false;
            }
            boolean isScreenUnLock = SellModeV27Manager.isScreenUnlocked();
            SceneUtils.queryMetisValue("SellModeV27", "ScreenInteractiveFenceCallback isScreenOn: " + isScreenOn + ", isScreenUnLock: " + isScreenUnLock);
            this.manager.applySellMode(isScreenOn, isScreenUnLock);
        }
    }
}
