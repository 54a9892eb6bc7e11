package com.platform.usercenter.tools.sim;

/**
 * Stand-in for the account SDK tools' SIM record: plain fields filled by the caller.
 */
public class TelEntity {
    public final int slotIndex;
    public Object subId;
    public Class<?> subIdType;
    public String iccid;
    public String imsi;
    public String phoneNum;

    public TelEntity(int slotIndex) {
        this.slotIndex = slotIndex;
    }
}
