/*
 * Gson type token that lets ClickProtectData deserialise a map of string keys to longs.
 */
package com.oplus.contextaware.sort.algorithmprotect.data;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class ClickProtectData$setType$1 extends TypeToken<HashMap<String, Long>> {}
