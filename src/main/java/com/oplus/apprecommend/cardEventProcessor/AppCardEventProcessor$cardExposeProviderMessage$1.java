/*
 * Gson type token that captures CardExposeAppInfo, used to turn an expose JSON payload into that
 * class.
 */
package com.oplus.apprecommend.cardEventProcessor;

import com.google.gson.reflect.TypeToken;
import com.oplus.apprecommend.utils.CardExposeAppInfo;

public final class AppCardEventProcessor$cardExposeProviderMessage$1 extends TypeToken<CardExposeAppInfo> {
}
