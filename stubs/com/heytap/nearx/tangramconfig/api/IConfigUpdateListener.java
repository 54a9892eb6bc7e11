package com.heytap.nearx.tangramconfig.api;

// Stand-in for the cloud config SDK's IConfigUpdateListener.

import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo;
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo;

/**
 * Told about the progress, end and failure of a config update.
 */
public interface IConfigUpdateListener {
    void addConfigUpdateListener(IConfigUpdateListener updateListener);

    void onConfigUpdateAfter(ConfigVersionInfo state);

    void onConfigUpdateFailed(ConfigVersionInfo state);

    void onConfigUpdateProgress(CheckupdateInfo checkupdateInfo, ConfigVersionInfo configVersionInfo);
}
