/*
 * Gson type token that captures CardClickAppInfo, used to deserialize click JSON into that class.
 */
package com.oplus.apprecommend.cardEventProcessor;

import com.google.gson.reflect.TypeToken;
import com.oplus.apprecommend.utils.CardClickAppInfo;

public final class AppCardEventProcessor$cardClickProviderMessage$1 extends TypeToken<CardClickAppInfo> {
}
