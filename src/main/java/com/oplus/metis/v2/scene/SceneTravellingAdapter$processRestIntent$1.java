/*
 * Gson type token capturing HashMap<String, String> for deserializing string-to-string JSON maps.
 */
package com.oplus.metis.v2.scene;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class SceneTravellingAdapter$processRestIntent$1 extends TypeToken<HashMap<String, String>> {
}
