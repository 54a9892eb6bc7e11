package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.fact.ScreenState;
import com.oplus.sdp.model.BooleanValue;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * Stores whether the screen is on and whether it is locked, each as an object-typed BooleanValue
 * of the screen state that the host device holds under "hasScreenState".
 */
public class ScreenStateDao extends BaseFactDao {
    @Override
    public boolean addProperty(Individual individual, DataObject fact) {
        super.addProperty(individual, fact);
        ScreenState screenState = (ScreenState) fact;
        OntologyUtils.addObjectTypeObject(individual, "isScreenOn", screenState.isScreenOn);
        OntologyUtils.addObjectTypeObject(individual, "isScreenLocked", screenState.isScreenLocked);
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject fact) {
        super.getFact(individual, fact);
        ScreenState screenState = (ScreenState) fact;
        screenState.isScreenOn = (BooleanValue<Boolean>) OntologyUtils.getObjectTypeObject(individual, "isScreenOn");
        screenState.isScreenLocked = (BooleanValue<Boolean>) OntologyUtils.getObjectTypeObject(individual, "isScreenLocked");
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject fact) {
        super.updateFact(individual, fact);
        ScreenState screenState = (ScreenState) fact;
        OntologyUtils.updateObjectTypeObject(individual, "isScreenOn", screenState.isScreenOn);
        OntologyUtils.updateObjectTypeObject(individual, "isScreenLocked", screenState.isScreenLocked);
        return true;
    }

    /**
     * Copies the host device's stored screen values into the holder's BooleanValues. A value
     * that is not stored is left as the holder had it.
     */
    public void queryScreenState(ScreenState holder) {
        Individual screen = OntologyUtils.getObjectTypeIndividual(
                DeviceDao.findDeviceIndividual("HostDevice"), "hasScreenState");
        if (screen == null) {
            return;
        }
        ScreenState stored = new ScreenState();
        getFact(screen, stored);
        if (stored.isScreenOn != null && holder.isScreenOn != null) {
            holder.isScreenOn.value = stored.isScreenOn.value;
            holder.isScreenOn.timeStamp = stored.isScreenOn.timeStamp;
        }
        if (stored.isScreenLocked != null && holder.isScreenLocked != null) {
            holder.isScreenLocked.value = stored.isScreenLocked.value;
            holder.isScreenLocked.timeStamp = stored.isScreenLocked.timeStamp;
        }
    }
}
