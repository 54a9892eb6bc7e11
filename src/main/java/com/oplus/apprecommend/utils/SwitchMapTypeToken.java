/*
 * Gson type token describing a map from string keys to number values.
 */
package com.oplus.apprecommend.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class SwitchMapTypeToken extends TypeToken<Map<String, ? extends Number>> {
}
