package com.oplus.metis.v2.scene;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token for a String to String map.
 */
public final class IntentEventNotifier$getInstanceKeyByIntent$type$1 extends TypeToken<HashMap<String, String>> {
}
