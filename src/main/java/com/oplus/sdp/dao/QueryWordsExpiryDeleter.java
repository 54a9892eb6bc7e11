package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class QueryWordsExpiryDeleter extends com.oplus.sdp.k1.t {
    public QueryWordsExpiryDeleter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String b() {
        // Strict less-than: a row expiring exactly at the cutoff is kept.
        return "DELETE FROM query_words_info WHERE expireTimestamp < ?";
    }
}
