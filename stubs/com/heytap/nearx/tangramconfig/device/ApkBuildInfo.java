package com.heytap.nearx.tangramconfig.device;

import java.util.Map;

/**
 * Stand-in for the HeyTap cloud config SDK's build info sent with config requests: channel id,
 * build number, region, the adg bucket and custom parameters. No request is sent here, so none is kept.
 */
public final class ApkBuildInfo {
    public ApkBuildInfo(String channelId, String buildNo, String region, int adg, Map<String, String> customParams) {
    }
}
