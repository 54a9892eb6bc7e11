package com.oplus.sdp.usage;

/**
 * An application fact looked up by package name and type; value holds the count read back for it.
 */
public class AppUsageData extends com.oplus.sdp.fact.AppUsageData {
    public int type;
    public Number value;
}
