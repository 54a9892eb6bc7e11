package com.oplus.sdp.discrete;

import com.heytap.log.Logger;

import java.util.Random;

/**
 * Whether the CDN config request is spread over a random delay, the longest delay in ms (at least
 * 2000), and the preference key keeping the agreed deadline.
 */
public final class DiscreteConfig {
    public boolean enabled = false;
    public Random random;
    public String prefKey = "hlog-discrete-time";
    public int maxDelay = 10000;
    public final Logger logger;

    public DiscreteConfig(Logger logger) {
        this.logger = logger;
    }
}
