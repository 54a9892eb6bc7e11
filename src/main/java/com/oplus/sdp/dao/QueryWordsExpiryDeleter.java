/*
 * Supplies Room's shared DELETE, which removes query_words_info rows whose expireTimestamp is
 * strictly below its single bound argument.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class QueryWordsExpiryDeleter extends androidx.room.SharedSQLiteStatement {
    public QueryWordsExpiryDeleter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM query_words_info WHERE expireTimestamp < ?";
    }
}
