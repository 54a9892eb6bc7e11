/*
 * Top-level Gson-mapped record that nests an OutEvent under outer_event next to a Long timestamp.
 * Both stay null when their keys are absent, so callers must null-check them before reading
 * further.
 */
package com.oplus.metis.v2.net.baidu;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
final public class RouteData {

    @SerializedName(
        value = "outer_event"
    )
    private OutEvent outerEvent;

    @SerializedName(
        value = "timestamp"
    )
    private Long timestamp;

    public final OutEvent getOuterEvent() {
        return outerEvent;
    }

    public final Long getTimestamp() {
        return timestamp;
    }

    public final void setOuterEvent(OutEvent outerEvent) {
        this.outerEvent = outerEvent;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
