package com.oplus.metis.v2.thirdparty.manual;

/**
 * One manual fact pushed in a fact list: its subject, its value and t, when it expires (null:
 * never set, 0: delete at once, -1: never expires).
 */
public class ManualFactData {
    public String subject;

    public Long t;

    public ManualValue value;
}
