package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.PkgNameFact;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that PkgNameFact writes to and reads from its ontology individual.
 */
public class PkgNameInfo extends DataObject {
    public String pkgName;

    @Override
    public BaseFactDao getDao() {
        return new PkgNameFact();
    }
}
