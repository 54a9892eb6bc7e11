package com.oplus.sdp.model;

import com.oplus.sdp.dao2.AppPreferenceDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that AppPreferenceDao writes to and reads from its ontology individual.
 */
public class AppPreference extends DataObject {
    public String action;
    public Integer appType;
    public String pkgName;

    @Override
    public BaseFactDao getDao() {
        return new AppPreferenceDao();
    }
}
