package com.oplus.contextaware.base.ums;

/**
 * One entry of the UMS service id answer: an intent action and a service that serves it.
 */
public final class ServiceIdBean {
    private String action;
    private String serviceID;

    public String getAction() {
        return action;
    }

    public String getServiceID() {
        return serviceID;
    }

    @Override
    public String toString() {
        return "ServiceIdBean(action=" + action + ", serviceID=" + serviceID + ")";
    }
}
