package com.oplus.sdp.model;

import com.oplus.sdp.dao2.HomeSpaceDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that HomeSpaceDao writes to and reads from its ontology individual.
 */
public class HomeSpaceFact extends DataObject {
    public Boolean isLoginOrShared;
    public Boolean isTargetCustomer;

    @Override
    public BaseFactDao getDao() {
        return new HomeSpaceDao();
    }

    @Override
    public String getOntologyClassName() {
        return "HomeSpaceService";
    }
}
