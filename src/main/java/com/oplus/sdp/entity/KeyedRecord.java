package com.oplus.sdp.entity;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.fact.TimeSpan;

/**
 * A show order, kept under the movie services individual's hasShowOrder property.
 */
public class KeyedRecord extends DataObject implements OrderInfo {
    public String serviceInstanceId;
    public String serviceProvider;
    public String serviceId;
    public String param;
    public TimeSpan timeSpan;
    public Integer entryStatus;
    public Integer orderStatus;
    public Long damaiTimeStamp;
    public String launcher;
    public String fluidCloud;

    @Override
    public TimeSpan getTimeSpan() {
        return timeSpan;
    }

    @Override
    public void setTimeSpan(TimeSpan timeSpan) {
        this.timeSpan = timeSpan;
    }

    @Override
    public String getLauncher() {
        return launcher;
    }

    @Override
    public void setLauncher(String launcher) {
        this.launcher = launcher;
    }

    @Override
    public String getFluidCloud() {
        return fluidCloud;
    }

    @Override
    public void setFluidCloud(String fluidCloud) {
        this.fluidCloud = fluidCloud;
    }
}
