package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.fact.Airport;
import com.oplus.sdp.fact.Coordinate;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;

/**
 * The DAO for airport facts: the airport's name and code, region, mobile country code,
 * coordinate and the time usually needed to get in before departure.
 */
public class AirportDao extends BaseFactDao {

    @Override
    public boolean addProperty(Individual individual, DataObject fact) {
        super.addProperty(individual, fact);
        if (fact instanceof Airport) {
            Airport airport = (Airport) fact;
            OntologyUtils.addDataTypeObject(individual, "airportName", airport.airportName);
            OntologyUtils.addDataTypeObject(individual, "airportCode", airport.airportCode);
            OntologyUtils.addDataTypeObject(individual, "country", airport.country);
            OntologyUtils.addDataTypeObject(individual, "countryCode", airport.countryCode);
            OntologyUtils.addDataTypeObject(individual, "province", airport.province);
            OntologyUtils.addDataTypeObject(individual, "city", airport.city);
            OntologyUtils.addDataTypeObject(individual, "duration", airport.duration);
            OntologyUtils.addDataTypeObject(individual, "travelRegion", airport.travelRegion);
            OntologyUtils.addDataTypeObject(individual, "mcc", airport.mcc);
            OntologyUtils.addObjectTypeObject(individual, "hasCoordinates", airport.coordinate);
        }
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject fact) {
        super.getFact(individual, fact);
        if (fact instanceof Airport) {
            Airport airport = (Airport) fact;
            airport.airportName = OntologyUtils.getStringDataTypeObject(individual, "airportName");
            airport.airportCode = OntologyUtils.getStringDataTypeObject(individual, "airportCode");
            airport.country = OntologyUtils.getStringDataTypeObject(individual, "country");
            airport.countryCode = OntologyUtils.getStringDataTypeObject(individual, "countryCode");
            airport.province = OntologyUtils.getStringDataTypeObject(individual, "province");
            airport.city = OntologyUtils.getStringDataTypeObject(individual, "city");
            airport.duration = OntologyUtils.getLongDataTypeObject(individual, "duration");
            airport.travelRegion = OntologyUtils.getStringDataTypeObject(individual, "travelRegion");
            airport.mcc = OntologyUtils.getIntDataTypeObject(individual, "mcc");
            DataObject coordinate = OntologyUtils.getObjectTypeObject(individual, "hasCoordinates");
            airport.coordinate = coordinate instanceof Coordinate ? (Coordinate) coordinate : null;
        }
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject fact) {
        super.updateFact(individual, fact);
        if (fact instanceof Airport) {
            Airport airport = (Airport) fact;
            OntologyUtils.updateDataTypeObject(individual, "airportName", airport.airportName);
            OntologyUtils.updateDataTypeObject(individual, "airportCode", airport.airportCode);
            OntologyUtils.updateDataTypeObject(individual, "country", airport.country);
            OntologyUtils.updateDataTypeObject(individual, "countryCode", airport.countryCode);
            OntologyUtils.updateDataTypeObject(individual, "province", airport.province);
            OntologyUtils.updateDataTypeObject(individual, "city", airport.city);
            OntologyUtils.updateDataTypeObject(individual, "duration", airport.duration);
            OntologyUtils.updateDataTypeObject(individual, "travelRegion", airport.travelRegion);
            OntologyUtils.updateDataTypeObject(individual, "mcc", airport.mcc);
            OntologyUtils.updateObjectTypeObject(individual, "hasCoordinates", airport.coordinate);
        }
        return true;
    }
}
