package com.oplus.sdp.collection;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

/**
 * Turns JSON array text (as {@link ListConverter} writes it) back into a list of strings; empty
 * text gives an empty list.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static List<String> toList(String json) {
        List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() { }.getType());
        return list != null ? list : Collections.emptyList();
    }
}
