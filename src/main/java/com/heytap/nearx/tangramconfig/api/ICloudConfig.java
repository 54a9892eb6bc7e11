package com.heytap.nearx.tangramconfig.api;

import com.oplus.sdp.iu.f;

import java.util.Map;

import org.json.JSONException;

public interface ICloudConfig {

    FileService fileService();

    boolean checkUpdate();

    void notifyConditionDimenChanged(int itemDimen);

    /**
     * Unlike the condition notice, this can throw JSONException.
     */
    void notifyProductUpdated(int itemDimen) throws JSONException;

    f<String, Integer> productVersion();

    f<String, Integer> configCodeVersion(String configCode);

    Map<String, String> conditions();

    void destroy();

    <T> T create(Class<T> type);
}
