package com.oplus.sdp.settings;

/**
 * Base type of the settings classes whose maps registry3.ClassMapRegistry holds.
 */
public abstract class SettingBase {
}
