package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.DemoStateDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that DemoStateDao writes to and reads from its ontology individual.
 */
public class DemoStateFact extends DataObject {
    public Double doubleParam;
    public Boolean eventValue;
    public Integer intParam;
    public String strParam;

    @Override
    public BaseFactDao getDao() {
        return new DemoStateDao();
    }
}
