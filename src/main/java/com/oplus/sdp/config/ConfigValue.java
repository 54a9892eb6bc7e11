package com.oplus.sdp.config;

/**
 * One decrypted scene config: its name, and how long it stays cached before the delayed task
 * drops it again.
 */
public final class ConfigValue {
    public final String name;
    public final long delayMillis;

    public ConfigValue(String name, long delayMillis) {
        this.name = name;
        this.delayMillis = delayMillis;
    }
}
