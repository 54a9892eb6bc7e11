package com.oplus.sdp.bean;

import com.oplus.sdp.dao2.FileObserverDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that FileObserverDao writes to and reads from its ontology individual.
 */
public class FileObserverFact extends DataObject {
    public Integer changeMode;
    public Boolean changed;
    public String dirPath;
    public String fullFilePath;

    @Override
    public BaseFactDao getDao() {
        return new FileObserverDao();
    }
}
