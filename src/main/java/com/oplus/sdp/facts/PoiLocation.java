package com.oplus.sdp.facts;

import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * Where a remembered POI lies: its longitude and latitude.
 */
public class PoiLocation extends DataObject {

    public Double longitude;

    public Double latitude;

    @Override
    public BaseFactDao getDao() {
        return new PoiLocationDao();
    }

    public static final class PoiLocationDao extends BaseFactDao {
        @Override
        public boolean addProperty(Individual individual, DataObject fact) {
            PoiLocation location = (PoiLocation) fact;
            OntologyUtils.addDataTypeObject(individual, "longitude", location.longitude);
            OntologyUtils.addDataTypeObject(individual, "latitude", location.latitude);
            return true;
        }

        @Override
        public boolean getFact(Individual individual, DataObject fact) {
            PoiLocation location = (PoiLocation) fact;
            location.longitude = OntologyUtils.getDoubleDataTypeObject(individual, "longitude");
            location.latitude = OntologyUtils.getDoubleDataTypeObject(individual, "latitude");
            return true;
        }

        @Override
        public boolean updateFact(Individual individual, DataObject fact) {
            PoiLocation location = (PoiLocation) fact;
            OntologyUtils.updateDataTypeObject(individual, "longitude", location.longitude);
            OntologyUtils.updateDataTypeObject(individual, "latitude", location.latitude);
            return true;
        }
    }
}
