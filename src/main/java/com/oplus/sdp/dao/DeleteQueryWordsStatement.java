/*
 * Supplies the shared DELETE that removes query_words_info rows whose taskId equals the bound
 * value. A NULL value matches none.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeleteQueryWordsStatement extends androidx.room.SharedSQLiteStatement {
    public DeleteQueryWordsStatement(ContextAwareDataBase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM query_words_info WHERE taskId =?";
    }
}
