package com.heytap.nearx.tangramconfig.api;

import kotlin.Pair;

import java.util.Map;

import org.json.JSONException;

/**
 * Contract for a cloud config client. It covers file access, update checks, notifications keyed by
 * an integer dimension, lookups that return string and integer pairs, condition maps, teardown and
 * typed creation.
 */
public interface ICloudConfig {

    FileService fileService();

    boolean checkUpdate();

    void notifyConditionDimenChanged(int itemDimen);

    void notifyProductUpdated(int itemDimen) throws JSONException;

    Pair<String, Integer> productVersion();

    Pair<String, Integer> configCodeVersion(String configCode);

    Map<String, String> conditions();

    void destroy();

    <T> T create(Class<T> type);
}
