/*
 * Keeps health data in one shared ontology individual named HealthAppData, of class HealthData,
 * rather than one individual per fact. Lookup, creation and the instance helper all resolve to
 * that fixed name, so every HealthFactHolder written through this DAO lands on the same record.
 * Each read, update or add first delegates to SharedDao. It then handles step counts, the step
 * ranking and weekly record links, the sync link, the sleep fields, the goal flag and the reminder
 * timestamp.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.DeviceEvent;
import com.oplus.sdp.model.HealthFactHolder;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;
import java.util.Optional;

public final class HealthAppDataDao extends SharedDao {

    /**
     * Returns the existing HealthAppData individual, or the one made by createIndividual when the
     * lookup yields null.
     */
    public final Individual getOrCreateHealthIndividual() {
        return Optional.ofNullable(OntologyUtils.getIndividualByIndividualName("HealthAppData"))
                .orElse(OntologyUtils.createIndividual("HealthAppData", "HealthData"));
    }

    @Override
    public Individual getIndividual(DataObject fact) {
        // The fact argument is ignored; every call resolves the same fixed individual name.
        return OntologyUtils.getIndividualByIndividualName("HealthAppData");
    }

    @Override
    public boolean getFact(Individual individual, DataObject fact) {
        HealthFactHolder healthData = (HealthFactHolder) fact;
        super.getFact(individual, healthData);
        // Step and sleep counters are read as ints, the goal flag as a boolean and the reminder
        // timestamp as a long; the update and add paths must write values of the same types under
        // the same names.
        healthData.goalSteps = OntologyUtils.getIntDataTypeObject(individual, "goalSteps");
        healthData.dailyTotalSteps = OntologyUtils.getIntDataTypeObject(individual, "dailyTotalSteps");
        // These three links are object properties and are cast to DeviceEvent, so a linked object
        // of another type throws ClassCastException here.
        healthData.hasStepRanking = (DeviceEvent) OntologyUtils.getObjectTypeObject(individual, "hasStepRanking");
        healthData.hasWeeklyRecord = (DeviceEvent) OntologyUtils.getObjectTypeObject(individual, "hasWeeklyRecord");
        // The Java field needSyncWithWechat is stored under the property needSyncStepWithWechat;
        // keep both sides of this mapping in step across all three methods.
        healthData.needSyncWithWechat = (DeviceEvent) OntologyUtils.getObjectTypeObject(individual, "needSyncStepWithWechat");
        healthData.hasSleepEvent = OntologyUtils.getIntDataTypeObject(individual, "hasSleepEvent");
        healthData.hasSleepReminder = OntologyUtils.getIntDataTypeObject(individual, "hasSleepReminder");
        healthData.stepGoalAchieved = OntologyUtils.getBooleanDataTypeObject(individual, "stepGoalAchieved");
        healthData.sleepReminderTimestamp = OntologyUtils.getLongDataTypeObject(individual, "sleepReminderTimestamp");
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject fact) {
        HealthFactHolder healthData = (HealthFactHolder) fact;
        super.updateFact(individual, healthData);
        // Update writes the same nine properties in the same order as addProperty, after SharedDao
        // has updated its own.
        OntologyUtils.updateDataTypeObject(individual, "goalSteps", healthData.goalSteps);
        OntologyUtils.updateDataTypeObject(individual, "dailyTotalSteps", healthData.dailyTotalSteps);
        OntologyUtils.updateObjectTypeObject(individual, "hasStepRanking", healthData.hasStepRanking);
        OntologyUtils.updateObjectTypeObject(individual, "hasWeeklyRecord", healthData.hasWeeklyRecord);
        OntologyUtils.updateObjectTypeObject(individual, "needSyncStepWithWechat", healthData.needSyncWithWechat);
        OntologyUtils.updateDataTypeObject(individual, "hasSleepEvent", healthData.hasSleepEvent);
        OntologyUtils.updateDataTypeObject(individual, "hasSleepReminder", healthData.hasSleepReminder);
        OntologyUtils.updateDataTypeObject(individual, "stepGoalAchieved", healthData.stepGoalAchieved);
        OntologyUtils.updateDataTypeObject(individual, "sleepReminderTimestamp", healthData.sleepReminderTimestamp);
        return true;
    }

    @Override
    public boolean addProperty(Individual individual, DataObject fact) {
        HealthFactHolder healthData = (HealthFactHolder) fact;
        super.addProperty(individual, healthData);
        OntologyUtils.addDataTypeObject(individual, "goalSteps", healthData.goalSteps);
        OntologyUtils.addDataTypeObject(individual, "dailyTotalSteps", healthData.dailyTotalSteps);
        OntologyUtils.addObjectTypeObject(individual, "hasStepRanking", healthData.hasStepRanking);
        OntologyUtils.addObjectTypeObject(individual, "hasWeeklyRecord", healthData.hasWeeklyRecord);
        OntologyUtils.addObjectTypeObject(individual, "needSyncStepWithWechat", healthData.needSyncWithWechat);
        OntologyUtils.addDataTypeObject(individual, "hasSleepEvent", healthData.hasSleepEvent);
        OntologyUtils.addDataTypeObject(individual, "hasSleepReminder", healthData.hasSleepReminder);
        OntologyUtils.addDataTypeObject(individual, "stepGoalAchieved", healthData.stepGoalAchieved);
        OntologyUtils.addDataTypeObject(individual, "sleepReminderTimestamp", healthData.sleepReminderTimestamp);
        return true;
    }

    @Override
    public Individual createFact(String individualName, DataObject fact) {
        // The passed individualName is discarded, so the created individual always carries the
        // fixed name that getIndividual and the helper look up.
        return super.createFact("HealthAppData", (HealthFactHolder) fact);
    }

    @Override
    public String fireStatisticsId(){
        // Statistics identifier reported for this DAO.
        return "health_data_dao";
    }
}
