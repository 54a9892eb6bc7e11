package com.oplus.sdp.fact;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;

/**
 * A point given by longitude and latitude in degrees; coordinateType names the coordinate system
 * the values are in (0 for the one the travel providers report).
 */
public class Coordinate extends CoordinateFact {
    public int coordinateType;
    public Double longitude;
    public Double latitude;

    public Coordinate() {
    }

    public Coordinate(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    @Override
    public BaseFactDao getDao() {
        return new CoordinateDao();
    }

    /**
     * Writes the point as hasLongitude and hasLatitude, the names LocationDao uses.
     */
    public static final class CoordinateDao extends BaseFactDao {
        @Override
        public boolean addProperty(Individual individual, DataObject fact) {
            Coordinate coordinate = (Coordinate) fact;
            super.addProperty(individual, fact);
            OntologyUtils.addDataTypeObject(individual, "coordinateType", coordinate.coordinateType);
            OntologyUtils.addDataTypeObject(individual, "hasLongitude", coordinate.longitude);
            OntologyUtils.addDataTypeObject(individual, "hasLatitude", coordinate.latitude);
            return true;
        }

        @Override
        public boolean getFact(Individual individual, DataObject fact) {
            Coordinate coordinate = (Coordinate) fact;
            super.getFact(individual, fact);
            Integer type = OntologyUtils.getIntDataTypeObject(individual, "coordinateType");
            coordinate.coordinateType = type == null ? 0 : type;
            coordinate.longitude = OntologyUtils.getDoubleDataTypeObject(individual, "hasLongitude");
            coordinate.latitude = OntologyUtils.getDoubleDataTypeObject(individual, "hasLatitude");
            return true;
        }

        @Override
        public boolean updateFact(Individual individual, DataObject fact) {
            Coordinate coordinate = (Coordinate) fact;
            super.updateFact(individual, fact);
            OntologyUtils.updateDataTypeObject(individual, "coordinateType", coordinate.coordinateType);
            OntologyUtils.updateDataTypeObject(individual, "hasLongitude", coordinate.longitude);
            OntologyUtils.updateDataTypeObject(individual, "hasLatitude", coordinate.latitude);
            return true;
        }
    }
}
