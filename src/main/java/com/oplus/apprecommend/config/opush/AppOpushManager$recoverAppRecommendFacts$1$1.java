/*
 * Gson type token for deserializing JSON into an AppOpushInfo instance.
 */
package com.oplus.apprecommend.config.opush;

import com.google.gson.reflect.TypeToken;

public final class AppOpushManager$recoverAppRecommendFacts$1$1 extends TypeToken<AppOpushInfo> {
}
