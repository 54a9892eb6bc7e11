package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.AddressDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that AddressDao writes to and reads from its ontology individual.
 */
public class AddressFact extends DataObject {
    public LocationFact homeAddress;
    public LocationFact officeAddress;

    @Override
    public BaseFactDao getDao() {
        return new AddressDao();
    }
}
