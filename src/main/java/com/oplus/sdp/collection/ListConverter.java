package com.oplus.sdp.collection;

import com.google.gson.Gson;

import java.util.List;

/**
 * Turns a list of statistics items into the JSON array text that the statistics upload carries.
 */
public final class ListConverter {
    private ListConverter() {
    }

    public static String convert(List<?> list) {
        return new Gson().toJson(list);
    }
}
