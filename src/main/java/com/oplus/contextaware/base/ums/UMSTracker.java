package com.oplus.contextaware.base.ums;

import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times the stages of one UMS exchange (each stage marked by name as it is reached), and gives the
 * text forms of intent and scene lists for the UMS trace log.
 */
public final class UMSTracker {

    private static final String TAG = "UMSService.UMSTracker";

    private final Map<String, Long> marks = new ConcurrentHashMap<>();

    /**
     * Records the time the named stage was reached.
     */
    public void markEvent(String event) {
        marks.put(event, SystemClock.elapsedRealtime());
    }

    /**
     * Records the time the named stage was reached and logs what came with it.
     */
    public void markEventWithInfo(String event, String info) {
        markEvent(event);
        Log.i(TAG, event + ": " + info);
    }

    /**
     * Milliseconds from the first stage to the second; -1 when either was not reached.
     */
    public long getDuration(String beginEvent, String endEvent) {
        Long begin = marks.get(beginEvent);
        Long end = marks.get(endEvent);
        return begin == null || end == null ? -1L : end - begin;
    }

    /**
     * One "[intentId|policyName|serviceId|status]" entry per intent.
     */
    public static String describeIntents(Collection<PantanalIntent> intents) {
        if (intents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("intents(").append(intents.size()).append("):");
        for (PantanalIntent intent : intents) {
            if (intent == null) {
                continue;
            }
            sb.append('[').append(intent.getIntentId())
                    .append('|').append(intent.getPolicyName())
                    .append('|').append(intent.getServiceId())
                    .append('|').append(intent.getStatus())
                    .append(']');
        }
        return sb.toString();
    }

    /**
     * One "{sceneId|status|intents}" entry per scene.
     */
    public static String describeScenes(Collection<PantanalScene> scenes) {
        if (scenes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("scenes(").append(scenes.size()).append("):");
        for (PantanalScene scene : scenes) {
            if (scene == null) {
                continue;
            }
            sb.append('{').append(scene.getSceneId())
                    .append('|').append(scene.getStatus())
                    .append('|').append(describeIntents(scene.getIntentList()))
                    .append('}');
        }
        return sb.toString();
    }

    /**
     * describeIntents for a json array of intents; unreadable text is given back as it is.
     */
    public static String describeIntents(String intentsJson) {
        try {
            return describeIntents(parseIntentList(intentsJson));
        } catch (RuntimeException e) {
            return String.valueOf(intentsJson);
        }
    }

    /**
     * describeScenes for a json array of scenes; unreadable text is given back as it is.
     */
    public static String describeScenes(String scenesJson) {
        if (scenesJson == null || scenesJson.trim().isEmpty()) {
            return describeScenes(new ArrayList<PantanalScene>());
        }
        try {
            ArrayList<PantanalScene> scenes = new Gson().fromJson(scenesJson, new TypeToken<ArrayList<PantanalScene>>() { }.getType());
            return describeScenes(scenes != null ? scenes : new ArrayList<PantanalScene>());
        } catch (RuntimeException e) {
            return scenesJson;
        }
    }

    /**
     * The intents of a json array; empty for null or blank text.
     */
    public static ArrayList<PantanalIntent> parseIntentList(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<PantanalIntent> intents = new Gson().fromJson(json, new TypeToken<ArrayList<PantanalIntent>>() { }.getType());
        return intents != null ? intents : new ArrayList<>();
    }
}
