package com.oplus.sdp.settings;

/**
 * Key of a settings class's map, as registered in registry3.ClassMapRegistry.
 */
public interface ConfigKey {
}
