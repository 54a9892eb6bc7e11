package com.oplus.sdp.appinstall;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.mdp2.MdpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The package lists that decide how an app relays to a pad or PC (mirage, relay, delayed relay),
 * read from their MDP config files (or the bundled assets) by list name. MiragePackageNotifier
 * saves new versions; they are read again on the next loadData.
 */
public final class AppSwitchListDataCollector {
    private static final String TAG = "AppSwitchListDataCollector";
    private static final String FILE_TYPE = "app-switch";
    private static final String[] LIST_NAMES = {
            "pc-connect-mirage-packages", "pad-mirage-packages", "pad-relay-packages", "pad-delay-relay-packages"};

    private static volatile AppSwitchListDataCollector instance;

    public volatile boolean isDataLoaded;
    /** Set once by start; CollectorTask 0 starts the collector only while this is false. */
    public volatile boolean started;
    private volatile HashMap<String, List<String>> appSwitchMap = new HashMap<>();

    public static AppSwitchListDataCollector getInstance() {
        if (instance == null) {
            synchronized (AppSwitchListDataCollector.class) {
                if (instance == null) {
                    instance = new AppSwitchListDataCollector();
                }
            }
        }
        return instance;
    }

    public synchronized void loadData() {
        appSwitchMap = readLists(LIST_NAMES);
        isDataLoaded = true;
    }

    /** The lists by name; empty until loadData has run. */
    public HashMap<String, List<String>> getAppSwitchMap() {
        return appSwitchMap;
    }

    /** Marks the collector started; the lists are read on each collect. */
    public synchronized void start() {
        started = true;
    }

    /** A collect request (inputData says which monitors are on) reads the lists again. */
    public void collect(Bundle inputData) {
        loadData();
    }

    /** Reads each named list from its "name.json" file; a missing or unreadable file is left out. */
    static HashMap<String, List<String>> readLists(String[] names) {
        HashMap<String, List<String>> lists = new HashMap<>();
        for (String name : names) {
            String json = MdpUtils.readFileAsString(FILE_TYPE, name + ".json");
            if (json == null || json.isEmpty()) {
                continue;
            }
            try {
                List<String> values = new ArrayList<>();
                collectStrings(JsonParser.parseString(json), values);
                lists.put(name, values);
            } catch (RuntimeException e) {
                SceneUtils.queryMetisStatus(TAG, "read " + name + " fail:" + e.getMessage());
            }
        }
        return lists;
    }

    /** The strings of a json array, or of every array inside a json object. */
    private static void collectStrings(JsonElement element, List<String> values) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                if (item.isJsonPrimitive()) {
                    values.add(item.getAsString());
                } else {
                    collectStrings(item, values);
                }
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (!entry.getValue().isJsonPrimitive()) {
                    collectStrings(entry.getValue(), values);
                }
            }
        }
    }
}
