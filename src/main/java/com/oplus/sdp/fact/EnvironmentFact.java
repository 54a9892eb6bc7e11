package com.oplus.sdp.fact;

import com.oplus.sdp.data.DataObject;

/**
 * A fact held as the object of another fact's property: the surroundings of a location, such as
 * the temperature the weather service reports for it.
 */
public class EnvironmentFact extends DataObject {
    public Integer temperature;

    public EnvironmentFact() {
    }

    public EnvironmentFact(Integer temperature) {
        this.temperature = temperature;
    }
}
