package com.oplus.sdp.crypto;

import com.google.gson.JsonParseException;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.x8.JsonDeserializer;
import com.oplus.sdp.x8.JsonElement;
import com.oplus.sdp.x8.JsonPrimitive;
import com.oplus.sdp.x8.JsonSerializer;
import com.oplus.utrace.sdk.UTraceCompat;
import com.oplus.utrace.sdk.UTraceContext;

import java.lang.reflect.Type;

/**
 * Stores a UTraceContext as a single JSON string primitive and reads it back from that string.
 */
public final class UTraceJsonSerializer implements JsonSerializer<UTraceContext>, JsonDeserializer<UTraceContext> {
    @Override
    public final Object a(JsonElement json, Type type, com.oplus.sdp.a9.p.a deserializationContext)
            throws JsonParseException {
        UTraceContext traceContext;
        // Parse errors are logged and give null, so a bad field does not abort the enclosing
        // deserialization.
        try {
            traceContext = UTraceCompat.INSTANCE.readFromJsonString(json.o());
        } catch (Exception e) {
            Logger2.error("ContextAwareBase.UTraceJsonSerializer",
                    CryptoHelper.appendExceptionMessage(e, ValueUtils.newBuilder("deserializer Exception=")));
            traceContext = null;
        }
        return traceContext;
    }

    @Override
    public final JsonPrimitive b(Object src) {
        UTraceContext traceContext = (UTraceContext) src;
        return new JsonPrimitive(UTraceCompat.INSTANCE.writeToJsonString(traceContext));
    }
}
