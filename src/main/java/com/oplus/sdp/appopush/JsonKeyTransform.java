package com.oplus.sdp.appopush;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

/**
 * Regex replacement of AppOpushManager's RF config text: a matched {@code key=} becomes the JSON
 * key {@code "key":}.
 */
public final class JsonKeyTransform extends Lambda<CharSequence> implements Function1<MatchResult, CharSequence> {
    public static final JsonKeyTransform INSTANCE = new JsonKeyTransform();

    public JsonKeyTransform() {
        super(1);
    }

    @Override
    public final CharSequence invoke(MatchResult matchResult) {
        return "\"" + matchResult.getGroupValues().get(1) + "\":";
    }
}
