package com.oplus.sdp.runnables;

import com.oplus.sdp.callback.FinishCallback;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.sellmode2.SellModeTool;

// Runs one deferred action on the target; the type selects which one.
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int type;

    public DispatchRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 6: {
                // One tick of the sell-mode timer: the tool's counter callback, when set, is told of it.
                SellModeTool tool = (SellModeTool) this.target;
                Logger2.info("SellModeTool", "timer tick, mode " + tool.mode);
                FinishCallback callback = tool.counterInterface;
                if (callback != null) {
                    callback.onFinish(String.valueOf(tool.mode));
                }
                return;
            }
            default:
                return;
        }
    }
}
