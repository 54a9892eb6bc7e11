package com.oplus.sdp.entity;

import com.oplus.sdp.dao2.MovieOrderDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.fact.TimeSpan;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that MovieOrderDao writes to and reads from its ontology individual.
 */
public class KeyedReference extends DataObject implements OrderInfo {
    public String fluidCloud;
    public String launcher;
    public String param;
    public Integer orderState;
    public String serviceId;
    public String serviceInstanceId;
    public String serviceProvider;
    public TimeSpan time;

    @Override
    public BaseFactDao getDao() {
        return new MovieOrderDao();
    }

    /** The order's time, kept in time. */
    @Override
    public TimeSpan getTimeSpan() {
        return time;
    }

    @Override
    public void setTimeSpan(TimeSpan timeSpan) {
        this.time = timeSpan;
    }

    /** The order's status, kept in orderState. */
    public Integer getOrderStatus() {
        return orderState;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderState = orderStatus;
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
