package com.oplus.sdp.weather;

import com.oplus.sdp.crypto.CallbackRegistry;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Registered by WeatherAdapter.init: on a registry change it starts the weather wake-up cycle,
 * once. The cycle re-arms itself on every firing, so a cycle already armed is left alone.
 */
public final class WeatherListener implements CallbackRegistry.Callback2 {
    @Override
    public final void onChanged() {
        if (WeatherWakeUpManager.INSTANCE.getTimerId() == null) {
            SceneUtils.queryMetisInt("WeatherWakeUp", "start wake-up cycle");
            WeatherWakeUpManager.INSTANCE.scheduleWakeUpTimer();
        }
    }
}
