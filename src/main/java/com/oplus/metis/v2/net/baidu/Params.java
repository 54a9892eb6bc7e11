/*
 * Gson-mapped destination parameters, with name and type strings plus a duration under the keys
 * destination_name, destination_type and duration. Because duration is a primitive int, a missing
 * key or a JSON null leaves it at 0.
 */
package com.oplus.metis.v2.net.baidu;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class Params {

    @SerializedName(
        value = "destination_name"
    )
    private String destinationName;

    @SerializedName(
        value = "destination_type"
    )
    private String destinationType;

    @SerializedName(
        value = "duration"
    )
    private int duration;

    public final String getDestinationName() {
        return destinationName;
    }

    public final String getDestinationType() {
        return destinationType;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public final void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    /**
     * No range check is made; any int is stored, including negatives.
     */
    public final void setDuration(int duration) {
        this.duration = duration;
    }
}
