/*
 * Binds BusStation objects to the default DAO behaviour: the add, get, update and lookup overrides
 * delegate to DefaultDao unchanged and return true where a boolean is expected, and
 * fireStatisticsId supplies a fixed id.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.entity.BusStation;
import org.apache.jena.ontology.Individual;

public final class BusStationDao extends DefaultDao {
    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        // The cast only checks that the object is a BusStation.
        super.addProperty(individual, (BusStation) dataObject);
        return true;
    }

    @Override
    public final String fireStatisticsId() {
        // Fixed tag, distinct from the ids returned by the other DAOs here, such as
        // movie_order_dao.
        return "bus_station_dao";
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        super.getFact(individual, (BusStation) dataObject);
        return true;
    }

    @Override
    public final Individual getIndividual(DataObject dataObject) {
        return super.getIndividual(dataObject);
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        super.updateFact(individual, (BusStation) dataObject);
        return true;
    }
}
