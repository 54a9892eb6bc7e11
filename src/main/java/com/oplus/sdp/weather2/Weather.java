/*
 * Serializable holder for a weather status code. Its toString prints that status followed by a
 * fixed list of other field names, each shown as null.
 */
package com.oplus.sdp.weather2;

import java.io.Serializable;

public final class Weather implements Serializable {
    /**
     * Serialization checks this value, so changing it makes earlier serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * -1 until a status is assigned.
     */
    public int status = -1;

    @Override
    public String toString() {
        return "Weather{" +
                "status=" + status +
                ", city=" + null +
                ", observeWeather=" + null +
                ", airQuality=" + null +
                ", alert=" + null +
                ", lifeIndexArrayList=" + null +
                ", dailyForecastArrayList=" + null +
                ", hourlyForecastWeatherArrayList=" + null +
                ", shortRain=" + null +
                ", weatherTipsExport=" + null +
                '}';
    }
}
