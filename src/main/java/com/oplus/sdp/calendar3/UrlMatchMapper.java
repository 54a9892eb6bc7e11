package com.oplus.sdp.calendar3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

/**
 * Maps a URL match found in an event description to the matched text.
 */
public final class UrlMatchMapper extends Lambda<String> implements Function1<MatchResult, String> {
    public static final UrlMatchMapper INSTANCE = new UrlMatchMapper();

    public UrlMatchMapper() {
        super(1);
    }

    @Override
    public final String invoke(MatchResult matchResult) {
        return matchResult.getValue();
    }
}
