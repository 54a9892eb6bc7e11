/*
 * Captures Collection<? extends ScenicOrderData> as a Gson TypeToken, so a JSON array keeps its
 * element type.
 */
package com.oplus.metis.v2.thirdparty.traveling;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public final class ScenicOrderAdapter$processScenicOrder$collectionType$1 extends TypeToken<Collection<? extends ScenicOrderData>> {
}
