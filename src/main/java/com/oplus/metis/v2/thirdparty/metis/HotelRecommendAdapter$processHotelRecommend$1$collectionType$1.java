/*
 * Fixes Collection<? extends HotelRecommandData> in its generic supertype so Gson can read that
 * element type at runtime.
 */
package com.oplus.metis.v2.thirdparty.metis;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public final class HotelRecommendAdapter$processHotelRecommend$1$collectionType$1
        extends TypeToken<Collection<? extends HotelRecommandData>> {
}
