package com.oplus.sdp.datachange;

/**
 * The kind of data a collector reports to its listeners; TOP_APP is a new app in the foreground.
 */
public enum DataChangeType {
    TOP_APP
}
