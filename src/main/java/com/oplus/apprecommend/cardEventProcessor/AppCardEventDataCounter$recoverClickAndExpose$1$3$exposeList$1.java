/*
 * Gson type token that captures List<Daily1x2CardEventCounter>, so a JSON array can be
 * deserialized into a list of that element type.
 */
package com.oplus.apprecommend.cardEventProcessor;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AppCardEventDataCounter$recoverClickAndExpose$1$3$exposeList$1 extends TypeToken<List<? extends Daily1x2CardEventCounter>> {
}
