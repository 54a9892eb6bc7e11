package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.factmodel.Attraction;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;

/**
 * Writes and reads an attraction's info and flag as the properties of its individual (named by
 * the POI id).
 */
public class AttractionDao extends BaseFactDao {
    @Override
    public boolean addProperty(Individual individual, DataObject fact) {
        Attraction attraction = (Attraction) fact;
        super.addProperty(individual, fact);
        OntologyUtils.addDataTypeObject(individual, "info", attraction.info);
        OntologyUtils.addDataTypeObject(individual, "flag", attraction.flag);
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject fact) {
        Attraction attraction = (Attraction) fact;
        super.getFact(individual, fact);
        attraction.info = OntologyUtils.getStringDataTypeObject(individual, "info");
        attraction.flag = OntologyUtils.getBooleanDataTypeObject(individual, "flag");
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject fact) {
        Attraction attraction = (Attraction) fact;
        super.updateFact(individual, fact);
        OntologyUtils.updateDataTypeObject(individual, "info", attraction.info);
        OntologyUtils.updateDataTypeObject(individual, "flag", attraction.flag);
        return true;
    }
}
