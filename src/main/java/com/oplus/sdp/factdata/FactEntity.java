package com.oplus.sdp.factdata;

import com.oplus.sdp.data.DataObject;

/**
 * A stored fact that expires: FactCleaner deletes it some days after its primary timestamp, else
 * after its fallback timestamp, else when its expire flag is set. Timestamps are epoch
 * milliseconds in text, empty when unknown.
 */
public class FactEntity extends DataObject {

    /**
     * One timestamp of the fact, as epoch milliseconds in text.
     */
    public static class Stamp {
        public String value;
    }

    public String key;
    public Stamp primaryTimestamp = new Stamp();
    public Stamp fallbackTimestamp = new Stamp();
    public Integer expireFlag;

    @Override
    public String getKey() {
        return key;
    }
}
