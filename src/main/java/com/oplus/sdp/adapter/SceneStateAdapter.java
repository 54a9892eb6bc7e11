package com.oplus.sdp.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.oplus.metis.v2.fact.core.entity.SceneState;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the saved scene list back: a JSON object whose keys are full scene ids in decimal text and
 * whose values are SceneState objects. Keys that are not numbers are skipped.
 */
public final class SceneStateAdapter implements JsonDeserializer<Map<Long, SceneState>> {
    @Override
    public Map<Long, SceneState> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        HashMap<Long, SceneState> result = new HashMap<>();
        if (json == null || !json.isJsonObject()) {
            return result;
        }
        JsonObject object = json.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            long sceneId;
            try {
                sceneId = Long.parseLong(entry.getKey());
            } catch (NumberFormatException e) {
                continue;
            }
            SceneState state = context.deserialize(entry.getValue(), SceneState.class);
            if (state != null) {
                result.put(sceneId, state);
            }
        }
        return result;
    }
}
