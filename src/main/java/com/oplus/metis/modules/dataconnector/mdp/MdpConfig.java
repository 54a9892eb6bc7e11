package com.oplus.metis.modules.dataconnector.mdp;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oplus.sdp.push.DataUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The MDP file toggle list ("mdp-toggle-config.json"): for each config id, "1" when its file is to
 * be requested. One instance per process, created under the class lock by its first user, which
 * sets {@link #context} first.
 */
public final class MdpConfig {
    public static volatile MdpConfig instance;
    public static Context context;

    private static final String TAG = "DataCon-MdpConfig";
    private static final String TOGGLE_FILE_NAME = "mdp-toggle-config.json";

    private final ConcurrentHashMap<String, String> fileToggles = new ConcurrentHashMap<>();

    /**
     * Operation 1 reads the toggles from the downloaded file; operation 0 gives the toggles known,
     * reading them from the saved toggle file first when none are loaded yet. Returns the toggle
     * map, empty when there is no toggle list.
     */
    public ConcurrentHashMap<String, String> handleFile(int operation, File file) {
        if (operation == 1) {
            load(file);
        } else if (fileToggles.isEmpty() && context != null) {
            File saved = new File(DataUtil.getMdpPath(context) + TOGGLE_FILE_NAME);
            if (saved.exists()) {
                load(saved);
            }
        }
        return fileToggles;
    }

    private void load(File file) {
        if (file == null) {
            return;
        }
        try {
            JsonElement element = JsonParser.parseString(DataUtil.readFileText(file));
            if (!element.isJsonObject()) {
                Log.w(TAG, "toggle file is not a json object: " + file.getName());
                return;
            }
            JsonObject toggles = element.getAsJsonObject();
            fileToggles.clear();
            for (Map.Entry<String, JsonElement> entry : toggles.entrySet()) {
                JsonElement value = entry.getValue();
                if (value != null && value.isJsonPrimitive()) {
                    fileToggles.put(entry.getKey(), value.getAsString());
                }
            }
            Log.d(TAG, "file toggles loaded: " + fileToggles.size());
        } catch (RuntimeException e) {
            Log.w(TAG, "read toggle file failed: " + e.getMessage());
        }
    }
}
