/*
 * Gson type token that captures RecommendMessageInfo, so a message JSON can be deserialized into
 * that class.
 */
package com.oplus.apprecommend.cardEventProcessor;

import com.google.gson.reflect.TypeToken;
import com.oplus.sdp.apprecommend.RecommendMessageInfo;

public final class AppCardEventProcessor$procAppIconRequest$msgInfo$1 extends TypeToken<RecommendMessageInfo> {
}
