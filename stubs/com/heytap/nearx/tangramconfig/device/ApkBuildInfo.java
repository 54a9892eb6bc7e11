package com.heytap.nearx.tangramconfig.device;

import java.util.Map;

/**
 * Stand-in for the HeyTap cloud config SDK's build info sent with config requests: channel id,
 * build number, region, the adg bucket and custom parameters. Here it is only held.
 */
public final class ApkBuildInfo {
    public final String channelId;
    public final String buildNo;
    public final String region;
    public final int adg;
    public final Map<String, String> customParams;

    public ApkBuildInfo(String channelId, String buildNo, String region, int adg, Map<String, String> customParams) {
        this.channelId = channelId;
        this.buildNo = buildNo;
        this.region = region;
        this.adg = adg;
        this.customParams = customParams;
    }
}
