/*
 * Gson type token that keeps the generic type List of AppTotalRequestCounter available at runtime
 * for deserialization.
 */
package com.oplus.apprecommend.advertisement;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AdvertisementInfoManager$recoverTotalDailyAdsCount$1$1 extends TypeToken<List<? extends AppTotalRequestCounter>> {
}
