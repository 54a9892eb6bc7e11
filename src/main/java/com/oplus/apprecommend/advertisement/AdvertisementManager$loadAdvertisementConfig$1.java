/*
 * Gson type token for deserializing an AdvertisementPosition configuration object.
 */
package com.oplus.apprecommend.advertisement;

import com.google.gson.reflect.TypeToken;

public final class AdvertisementManager$loadAdvertisementConfig$1 extends TypeToken<AdvertisementPosition> {
}
