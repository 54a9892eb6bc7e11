package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.fact.Coordinate;
import com.oplus.sdp.fact.RailwayStation;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;

/**
 * The DAO for railway station facts: the station's name, region, coordinate and the time usually
 * needed to get in before departure.
 */
public class RailwayStationDao extends BaseFactDao {

    @Override
    public boolean addProperty(Individual individual, DataObject fact) {
        super.addProperty(individual, fact);
        if (fact instanceof RailwayStation) {
            RailwayStation station = (RailwayStation) fact;
            OntologyUtils.addDataTypeObject(individual, "stationName", station.stationName);
            OntologyUtils.addDataTypeObject(individual, "country", station.country);
            OntologyUtils.addDataTypeObject(individual, "countryCode", station.countryCode);
            OntologyUtils.addDataTypeObject(individual, "province", station.province);
            OntologyUtils.addDataTypeObject(individual, "city", station.city);
            OntologyUtils.addDataTypeObject(individual, "duration", station.duration);
            OntologyUtils.addDataTypeObject(individual, "travelRegion", station.travelRegion);
            OntologyUtils.addObjectTypeObject(individual, "hasCoordinates", station.coordinate);
        }
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject fact) {
        super.getFact(individual, fact);
        if (fact instanceof RailwayStation) {
            RailwayStation station = (RailwayStation) fact;
            station.stationName = OntologyUtils.getStringDataTypeObject(individual, "stationName");
            station.country = OntologyUtils.getStringDataTypeObject(individual, "country");
            station.countryCode = OntologyUtils.getStringDataTypeObject(individual, "countryCode");
            station.province = OntologyUtils.getStringDataTypeObject(individual, "province");
            station.city = OntologyUtils.getStringDataTypeObject(individual, "city");
            station.duration = OntologyUtils.getLongDataTypeObject(individual, "duration");
            station.travelRegion = OntologyUtils.getStringDataTypeObject(individual, "travelRegion");
            DataObject coordinate = OntologyUtils.getObjectTypeObject(individual, "hasCoordinates");
            station.coordinate = coordinate instanceof Coordinate ? (Coordinate) coordinate : null;
        }
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject fact) {
        super.updateFact(individual, fact);
        if (fact instanceof RailwayStation) {
            RailwayStation station = (RailwayStation) fact;
            OntologyUtils.updateDataTypeObject(individual, "stationName", station.stationName);
            OntologyUtils.updateDataTypeObject(individual, "country", station.country);
            OntologyUtils.updateDataTypeObject(individual, "countryCode", station.countryCode);
            OntologyUtils.updateDataTypeObject(individual, "province", station.province);
            OntologyUtils.updateDataTypeObject(individual, "city", station.city);
            OntologyUtils.updateDataTypeObject(individual, "duration", station.duration);
            OntologyUtils.updateDataTypeObject(individual, "travelRegion", station.travelRegion);
            OntologyUtils.updateObjectTypeObject(individual, "hasCoordinates", station.coordinate);
        }
        return true;
    }
}
