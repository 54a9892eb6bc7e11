package com.oplus.sdp.entity;

import com.oplus.sdp.dao2.MovieServicesDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

import java.util.List;

/**
 * A fact that MovieServicesDao writes to and reads from its ontology individual.
 */
public class MovieServices extends DataObject {
    public List<DataObject> movieOrders;
    public List<DataObject> showOrders;

    @Override
    public BaseFactDao getDao() {
        return new MovieServicesDao();
    }
}
