/*
 * Gson type token that captures the generic type List<DailyCardEventCounter>, so a JSON array can
 * be read back as that list.
 */
package com.oplus.apprecommend.cardEventProcessor;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AppCardEventDataCounter$recoverClickAndExpose$1$1$clickList$1 extends TypeToken<List<? extends DailyCardEventCounter>> {
}
