/*
 * Keeps one SleepTime individual, SleepTimeIndividual, linked to the User individual by
 * hasSleepTime, and stores the wake-up time directly on User. createFact creates that individual
 * once and only updates it afterwards. The other overrides pass the cast fact on to
 * UsualRoutineDao.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.fact.SleepTimeFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.worker.ValueType;

public final class SleepTimeMapper extends UsualRoutineDao {
    /**
     * String.valueOf on a null Long gives the text "null", which is then passed to the time update
     * as a LONG value.
     */
    public final void updateWakeUpTime(Long value) {
        OntologyUtils.updateDataTypeObjectOfTime(OntologyUtils.getIndividualByIndividualName("User"),
                "wakeUpTimestamp", String.valueOf(value), ValueType.LONG);
    }

    @Override
    public final Individual createFact(String individualName, DataObject dataObject) {
        SleepTimeFact sleepTimeFact = (SleepTimeFact) dataObject;
        Individual individualByIndividualName = OntologyUtils.getIndividualByIndividualName("SleepTimeIndividual");
        if (individualByIndividualName == null) {
            // fails fast on a null fact
            sleepTimeFact.getClass();
            Individual createIndividual = OntologyUtils.createIndividual("SleepTimeIndividual", "SleepTime");
            addProperty(createIndividual, dataObject);
            OntologyUtils.addObjectTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "hasSleepTime", createIndividual);
            individualByIndividualName = createIndividual;
        } else {
            updateFact(individualByIndividualName, dataObject);
        }
        return individualByIndividualName;
    }

    @Override
    public final boolean updateFact(Individual ind, DataObject newFact) {
        SleepTimeFact sleepTimeFact = (SleepTimeFact) newFact;
        super.updateFact(ind, sleepTimeFact);
        removePropertyWhenNullValue(ind, sleepTimeFact);
        return true;
    }

    @Override
    public final boolean getFact(Individual ind, DataObject returnFact) {
        super.getFact(ind, (SleepTimeFact) returnFact);
        return true;
    }

    @Override
    public final boolean addProperty(Individual ind, DataObject fact) {
        super.addProperty(ind, (SleepTimeFact) fact);
        return true;
    }
}
