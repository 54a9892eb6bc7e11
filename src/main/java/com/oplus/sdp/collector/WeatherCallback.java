/*
 * Receives the outcome of a weather subscription made by WeatherDataCollector: a failure only logs
 * its message, and a success posts a DispatchRunnable carrying the owning collector to the shared
 * EventHubBus.
 */
package com.oplus.sdp.collector;

import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.database.DispatchRunnable;
import com.oplus.sdp.weather.WeatherApi;

public final class WeatherCallback implements WeatherApi.Callback {

    public final WeatherDataCollector owner;

    public WeatherCallback(WeatherDataCollector weatherDataCollector) {
        super();
        owner = weatherDataCollector;
        return;
    }


    @Override
    public final void onFail(String s) {
        SceneUtils.updateMetisValue("WeatherDataCollector", AlgorithmNames.concatStrings("onFail:", s));
    }


    @Override
    public final void onSuccess() {
        EventHubBus eventHubBus = EventHubBus.Holder.instance;
        WeatherDataCollector owner = this.owner;
        // The owner travels inside the runnable, so whatever handles it can reach the collector
        // that subscribed.
        eventHubBus.post(new DispatchRunnable(3, null, null, owner));
    }
}
