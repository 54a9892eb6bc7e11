package com.heytap.nearx.tangramconfig.api;

// Stand-in for the cloud config SDK's AreaHost.

import com.heytap.nearx.tangramconfig.TangramConfigCtrl;

/**
 * Gives the cloud config controller the URL its config updates come from, and is attached to the
 * controller once it is built.
 */
public interface AreaHost {
    String getConfigUpdateUrl();

    void onAttach(TangramConfigCtrl cloudConfig);
}
