/*
 * Gson adapter that stores a UTraceContext as a single JSON string, with UTraceCompat doing the
 * text conversion in both directions.
 */
package com.oplus.sdp.crypto;

import com.google.gson.JsonParseException;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.oplus.utrace.sdk.UTraceCompat;
import com.oplus.utrace.sdk.UTraceContext;

import java.lang.reflect.Type;

public final class UTraceJsonSerializer implements JsonSerializer<UTraceContext>, JsonDeserializer<UTraceContext> {
    @Override
    public final UTraceContext deserialize(JsonElement json, Type type, com.google.gson.JsonDeserializationContext deserializationContext)
            throws JsonParseException {
        UTraceContext traceContext;
        // Any failure, from a non-string element to unreadable trace text, is logged and turns
        // into null, so Gson gets a null field instead of an exception.
        try {
            traceContext = UTraceCompat.INSTANCE.readFromJsonString(json.getAsString());
        } catch (Exception e) {
            Logger2.error("ContextAwareBase.UTraceJsonSerializer",
                    CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("deserializer Exception=")));
            traceContext = null;
        }
        return traceContext;
    }

    @Override
    public final JsonPrimitive serialize(UTraceContext src, Type typeOfSrc, com.google.gson.JsonSerializationContext serializationContext) {
        UTraceContext traceContext = (UTraceContext) src;
        // Wraps the text from writeToJsonString in a string primitive, the same shape that
        // deserialize reads back with getAsString.
        return new JsonPrimitive(UTraceCompat.INSTANCE.writeToJsonString(traceContext));
    }
}
