package com.oplus.sdp.logging;

/**
 * Log level handed to the cloud config controller's builder.
 */
public enum LogLevel {
    LEVEL_DEBUG
}
