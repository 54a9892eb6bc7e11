package com.oplus.sdp.callback2;

/**
 * the interface Task
 *
 */
public interface Task {
    /**
     * 运行
     */
    void run();
}
