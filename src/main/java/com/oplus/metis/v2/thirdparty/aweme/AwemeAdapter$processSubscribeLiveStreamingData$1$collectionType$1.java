/*
 * Gson type token for a collection of SubscribeData, so the element type survives erasure when
 * JSON is parsed into a collection.
 */
package com.oplus.metis.v2.thirdparty.aweme;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public final class AwemeAdapter$processSubscribeLiveStreamingData$1$collectionType$1
        extends TypeToken<Collection<? extends SubscribeData>> {
}
