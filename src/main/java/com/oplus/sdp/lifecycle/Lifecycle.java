/*
 * Two-method contract for components that can be started and stopped.
 */
package com.oplus.sdp.lifecycle;

/**
 * 声明周期
 */
public interface Lifecycle {

    void start();

    void stop();

}
