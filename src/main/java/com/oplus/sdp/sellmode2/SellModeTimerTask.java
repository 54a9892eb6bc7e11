/*
 * Timer task that, on each run, posts to EventHubBus a DispatchRunnable built from its
 * SellModeTool and the code 6; SellModeTool.startTimer schedules it every 15 seconds.
 */
package com.oplus.sdp.sellmode2;

import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.runnables.DispatchRunnable;

import java.util.TimerTask;

public final class SellModeTimerTask extends TimerTask {
    public static final int DEFAULT_VALUE;
    public final SellModeTool tool;

    static {
        DEFAULT_VALUE = 0;
    }

    public SellModeTimerTask(SellModeTool tool) {
        super();
        this.tool = tool;
    }

    @Override
    public final void run() {
        EventHubBus appConfig = EventHubBus.INSTANCE;
        SellModeTool tool = this.tool;
        appConfig.post(new DispatchRunnable(tool, 6));
    }
}
