package com.oplus.sdp.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.SettingsPreference;

/**
 * Writes one preference row. A row with the same intent_action is replaced.
 */
public final class PreferenceInsertionAdapter extends EntityInsertionAdapter {
    public PreferenceInsertionAdapter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `preference` (`intent_action`,`sub_domain`,`card_form`,`preference`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        SettingsPreference preference = (SettingsPreference) obj;
        if (preference.getAction() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, preference.getAction());
        }
        if (preference.getSubDomain() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, preference.getSubDomain());
        }
        statement.bindLong(3, preference.getCardForm());
        if (preference.getPreference() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, preference.getPreference());
        }
    }
}
