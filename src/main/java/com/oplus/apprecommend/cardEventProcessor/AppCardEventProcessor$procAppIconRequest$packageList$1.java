/*
 * Gson type token that captures List<String>, so a JSON array of package names can be
 * deserialized.
 */
package com.oplus.apprecommend.cardEventProcessor;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AppCardEventProcessor$procAppIconRequest$packageList$1 extends TypeToken<List<? extends String>> {
}
