package com.oplus.sdp.events;

import com.oplus.app.OplusAppEnterInfo;
import com.oplus.sdp.appinstall.AppSwitchObserver;
import com.oplus.sdp.appinstall.InstructionActivityDataCollector;

/**
 * Posted by AppSwitchObserver.onActivityEnter: hands the entered activity to the instruction
 * activity collector on the event hub thread.
 */
public final class AppEnterEvent implements Runnable {
    public final int kind;
    public final OplusAppEnterInfo info;
    public final InstructionActivityDataCollector collector;

    public AppEnterEvent(int kind, OplusAppEnterInfo info, InstructionActivityDataCollector collector) {
        this.kind = kind;
        this.info = info;
        this.collector = collector;
    }

    @Override
    public final void run() {
        AppSwitchObserver.handleActivityEnter$lambda$0(this.info, this.collector);
    }
}
