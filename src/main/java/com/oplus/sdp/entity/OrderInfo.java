package com.oplus.sdp.entity;

import com.oplus.sdp.fact.TimeSpan;

/**
 * An order fact's time and the launcher and fluid cloud entries it opens.
 */
public interface OrderInfo {
    TimeSpan getTimeSpan();

    void setTimeSpan(TimeSpan timeSpan);

    String getLauncher();

    void setLauncher(String launcher);

    String getFluidCloud();

    void setFluidCloud(String fluidCloud);
}
