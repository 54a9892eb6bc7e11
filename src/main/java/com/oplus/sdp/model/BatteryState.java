package com.oplus.sdp.model;

import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * The host device's battery: level in percent and whether it is charging, each with the time it
 * was read. Linked to the host device under "hasBatteryState".
 */
public class BatteryState extends DataObject {

    public TimedValue<Integer> level;

    public TimedValue<Boolean> charging;

    @Override
    public BaseFactDao getDao() {
        return new BatteryStateDao();
    }

    /**
     * Stores level under "batteryValue" and charging under "chargingState", both as timed values.
     */
    public static final class BatteryStateDao extends BaseFactDao {
        @Override
        public boolean addProperty(Individual individual, DataObject fact) {
            BatteryState batteryState = (BatteryState) fact;
            OntologyUtils.addObjectTypeObject(individual, "batteryValue", batteryState.level);
            OntologyUtils.addObjectTypeObject(individual, "chargingState", batteryState.charging);
            return true;
        }

        @Override
        public boolean getFact(Individual individual, DataObject fact) {
            BatteryState batteryState = (BatteryState) fact;
            batteryState.level = (TimedValue<Integer>) OntologyUtils.getObjectTypeObject(individual, "batteryValue");
            batteryState.charging = (TimedValue<Boolean>) OntologyUtils.getObjectTypeObject(individual, "chargingState");
            return true;
        }

        @Override
        public boolean updateFact(Individual individual, DataObject fact) {
            BatteryState batteryState = (BatteryState) fact;
            OntologyUtils.updateObjectTypeObject(individual, "batteryValue", batteryState.level);
            OntologyUtils.updateObjectTypeObject(individual, "chargingState", batteryState.charging);
            return true;
        }
    }
}
