/*
 * Keeps satellite support and enablement flags as two boolean data-type properties on one fixed
 * ontology individual, built on SharedDao. createFact ignores the name it is given and always
 * creates SATELLITE_INDIVIDUAL, and getSatelliteIndividual looks up that same name on each call.
 * The setters and the DAO paths therefore all act on one individual. The add, create and update
 * paths pass a description to SceneUtils.queryMetisValue with CLIENT_NAME before calling the
 * parent; getFact does not.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.SatelliteFact;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class SatelliteDao extends SharedDao {
    public static final String CLIENT_NAME = "SatelliteDao";
    private static final String IS_SATELLITE_ENABLE = "isSatelliteEnable";
    private static final String IS_SUPPORT_SATELLITE = "isSupportSatellite";
    private static final String SATELLITE_INDIVIDUAL = "SatelliteIndividual";

    /**
     * Looks the individual up by name on every call rather than holding a reference.
     */
    public final Individual getSatelliteIndividual() {
        return OntologyUtils.getIndividualByIndividualName(SATELLITE_INDIVIDUAL);
    }

    /**
     * Updates only isSatelliteEnable on the shared individual and leaves isSupportSatellite as it
     * was; no fact object or parent call is involved.
     */
    public final void setSatelliteEnable(boolean fact) {
        Individual oUtils = getSatelliteIndividual();
        OntologyUtils.updateDataTypeObject(oUtils, IS_SATELLITE_ENABLE, fact);
    }

    /**
     * Counterpart of setSatelliteEnable for the support flag; the enable flag is left as it was.
     */
    public final void setSupportSatellite(boolean fact) {
        Individual oUtils = getSatelliteIndividual();
        OntologyUtils.updateDataTypeObject(oUtils, IS_SUPPORT_SATELLITE, fact);
    }

    @Override
    public final boolean addProperty(Individual fromIndividual, DataObject fact) {
        SatelliteFact satelliteFact = (SatelliteFact) fact;
        // The message appends the fact, so its toString output is what gets reported; this runs
        // before the parent's addProperty.
        SceneUtils.queryMetisValue(CLIENT_NAME, new StringBuilder().append("addProperty: ").append(
                satelliteFact).toString());
        super.addProperty(fromIndividual, fact);
        OntologyUtils.addDataTypeObject(fromIndividual, IS_SUPPORT_SATELLITE,
                satelliteFact.supportSatellite);
        OntologyUtils.addDataTypeObject(fromIndividual, IS_SATELLITE_ENABLE,
                satelliteFact.satelliteEnable);
        return true;
    }

    @Override
    public final Individual createFact(String toIndividualName, DataObject fact) {
        // The reported name is always SATELLITE_INDIVIDUAL, matching the individual actually
        // created below rather than the argument.
        SceneUtils.queryMetisValue(CLIENT_NAME,
                new StringBuilder().append("createFact: ").append(SATELLITE_INDIVIDUAL).toString());
        // toIndividualName is ignored; passing SATELLITE_INDIVIDUAL keeps every satellite fact on
        // the individual that getSatelliteIndividual returns.
        return super.createFact(SATELLITE_INDIVIDUAL, fact);
    }

    @Override
    public final String fireStatisticsId() {
        return "satelliteDao";
    }

    @Override
    public final boolean getFact(Individual fromIndividual, DataObject fact) {
        SatelliteFact satelliteFact = (SatelliteFact) fact;
        super.getFact(fromIndividual, fact);
        // Both flags are read back as booleans, matching the boolean values that the setters and
        // the add and update paths store.
        satelliteFact.supportSatellite = OntologyUtils.getBooleanDataTypeObject(fromIndividual,
                IS_SUPPORT_SATELLITE);
        satelliteFact.satelliteEnable = OntologyUtils.getBooleanDataTypeObject(fromIndividual,
                IS_SATELLITE_ENABLE);
        return true;
    }

    @Override
    public final boolean updateFact(Individual fromIndividual, DataObject fact) {
        SatelliteFact satelliteFact = (SatelliteFact) fact;
        SceneUtils.queryMetisValue(CLIENT_NAME,
                new StringBuilder().append("updateFact: ").append(satelliteFact).toString());
        super.updateFact(fromIndividual, fact);
        OntologyUtils.updateDataTypeObject(fromIndividual, IS_SUPPORT_SATELLITE,
                satelliteFact.supportSatellite);
        OntologyUtils.updateDataTypeObject(fromIndividual, IS_SATELLITE_ENABLE,
                satelliteFact.satelliteEnable);
        return true;
    }
}
