/*
 * Retry callback that holds the LocationClient handed over by LocationClient.initialize.
 */
package com.oplus.ocs.location;

public final class CellFenceListener implements LocationMsgRetryUtil.RetryCallback {
    public final LocationClient locationClient;

    public CellFenceListener(LocationClient locationClient) {
        this.locationClient = locationClient;
    }
}
