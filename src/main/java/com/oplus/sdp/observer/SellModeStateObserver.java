package com.oplus.sdp.observer;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Watches the sell mode state fact: SellModeStateDao tells it each time the fact is written.
 */
public final class SellModeStateObserver {

    public void onSellModeStateChanged(DataObject fact) {
        SceneUtils.queryMetisValue("SellModeV27", "sell mode state changed: " + fact);
    }
}
