package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.LocationFenceFact;
import com.oplus.sdp.model.BooleanValue;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that LocationFenceFact writes to and reads from its ontology individual.
 */
public class FactCallback<T> extends BooleanValue<T> {
    public Boolean isEnter;
    public LocationFact location;

    @Override
    public BaseFactDao getDao() {
        return new LocationFenceFact();
    }
}
