package com.oplus.sdp.status;

/**
 * The settings table a setting name belongs to. The order is read by ordinal
 * (SettingsObserverRegistry): the platform Global, System and Secure tables, then the app's own
 * global, system and secure settings.
 */
public enum SettingsTable {
    GLOBAL,
    SYSTEM,
    SECURE,
    APPGLOBAL,
    APPSYSTEM,
    APPSECURE
}
