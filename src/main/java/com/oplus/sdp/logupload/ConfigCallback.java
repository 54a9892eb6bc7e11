package com.oplus.sdp.logupload;

/**
 * Result of an upload started for a pushed trace config: a finished upload marks the trace as
 * uploaded, a failed one is only logged.
 */
public final class ConfigCallback {
    public final TraceConfigManager configManager;

    public ConfigCallback(TraceConfigManager configManager) {
        this.configManager = configManager;
    }

    public final void onSuccess(String traceId) {
        try {
            configManager.markUploaded(Long.parseLong(traceId));
        } catch (NumberFormatException e) {
            configManager.logger.printDebug("NearX-HLog_ConfigCallback", "bad traceId : " + traceId);
        }
    }

    public final void onFailure(String traceId, int code, String message) {
        configManager.logger.printDebug("NearX-HLog_ConfigCallback",
                "upload failed, traceId : " + traceId + ", code : " + code + ", " + message);
    }
}
