/*
 * Gson type token that keeps the HashSet<UsageAppInfo> generic type, so JSON can be read into a
 * typed set.
 */
package com.oplus.apprecommend.recall.appUsageManager.newApp;

import com.google.gson.reflect.TypeToken;
import com.oplus.apprecommend.recall.appUsageManager.utils.UsageAppInfo;

import java.util.HashSet;

public final class RecoverRecommendAppTypeToken extends TypeToken<HashSet<UsageAppInfo>> {
}
