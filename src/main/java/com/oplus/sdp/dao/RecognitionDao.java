package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.entity.SettingsPreference;

/**
 * Data access for the preference table, implemented by PreferenceDao.
 */
public interface RecognitionDao {
    void insert(SettingsPreference settingsPreference);

    SettingsPreference getByAction(String action);

    SettingsPreference[] getAll();

    void deleteByAction(String action);
}
