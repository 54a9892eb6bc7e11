package com.oplus.sdp.fence;

/**
 * The configuration of a fence: the ability it watches and the events of it to report.
 */
public class BaseAbilityFence {

    public final String name;

    public final int monitorEvent;

    public BaseAbilityFence(String name, int monitorEvent) {
        this.name = name;
        this.monitorEvent = monitorEvent;
    }
}
