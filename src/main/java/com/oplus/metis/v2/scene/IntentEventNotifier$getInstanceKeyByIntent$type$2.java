package com.oplus.metis.v2.scene;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token for a String to String map.
 */
public final class IntentEventNotifier$getInstanceKeyByIntent$type$2 extends TypeToken<HashMap<String, String>> {
}
