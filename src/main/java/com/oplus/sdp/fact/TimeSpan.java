package com.oplus.sdp.fact;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.entity.ValueBox;
import com.oplus.sdp.worker.ValueType;

/**
 * A span of time held as the object of another fact's property: start and end as text, the
 * value it carries, and the type its times are stored under.
 */
public class TimeSpan extends DataObject {
    public String startTime;
    public String endTime;
    public ValueBox valueBox;
    public ValueType granularity;

    public TimeSpan() {
    }

    public TimeSpan(String startTime, String endTime, ValueBox valueBox, ValueType granularity) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.valueBox = valueBox;
        this.granularity = granularity;
    }
}
