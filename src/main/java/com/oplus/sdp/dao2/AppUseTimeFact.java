/*
 * Maps one app-use-time record onto a single ontology individual named "appUseTime" and back. Each
 * of addProperty, getFact and updateFact first lets the superclass handle its shared properties.
 * It then handles the switch flag and the weekly and daily usage records, so the three methods
 * must keep the same property names. getIndividual and createFact both tie the DAO to that one
 * fixed individual name.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.AppUseTimeInfo;
import com.oplus.sdp.fact.UseTimeRecord;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;
import java.util.Optional;

public final class AppUseTimeFact extends SharedDao {
    /**
     * Returns the existing "appUseTime" individual, or the one created with class "AppUseTime"
     * when the lookup gives null.
     */
    public final Individual getAppUseTimeIndividual() {
        Individual individual =
                OntologyUtils.getIndividualByIndividualName("appUseTime");
        return Optional.ofNullable(individual).orElse(
                OntologyUtils.createIndividual("appUseTime",
                        "AppUseTime"));
    }

    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        // Throws ClassCastException unless the argument is an AppUseTimeInfo; the same holds in
        // getFact and updateFact, and the cast comes before the superclass step runs.
        AppUseTimeInfo appUseTime = (AppUseTimeInfo) dataObject;

        super.addProperty(individual, appUseTime);
        OntologyUtils.addDataTypeObject(individual, "isAppUseTimeSwitchOn",
                appUseTime.isAppUseTimeSwitchOn);
        OntologyUtils.addObjectTypeObject(individual, "hasUseTimeWeekly",
                appUseTime.useTimeWeekly);
        OntologyUtils.addObjectTypeObject(individual, "hasUseTimeDaily",
                appUseTime.useTimeDaily);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        AppUseTimeInfo appUseTime = (AppUseTimeInfo) dataObject;

        super.getFact(individual, appUseTime);
        appUseTime.isAppUseTimeSwitchOn = OntologyUtils.getBooleanDataTypeObject(individual, "isAppUseTimeSwitchOn");
        // The object stored under "hasUseTimeWeekly" must be a UseTimeRecord, or this cast throws;
        // the same applies to the daily record.
        appUseTime.useTimeWeekly = (UseTimeRecord) OntologyUtils.getObjectTypeObject(individual, "hasUseTimeWeekly");
        appUseTime.useTimeDaily = (UseTimeRecord) OntologyUtils.getObjectTypeObject(individual, "hasUseTimeDaily");
        return true;
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        AppUseTimeInfo appUseTime = (AppUseTimeInfo) dataObject;

        super.updateFact(individual, appUseTime);
        OntologyUtils.updateDataTypeObject(individual, "isAppUseTimeSwitchOn", appUseTime.isAppUseTimeSwitchOn);
        OntologyUtils.updateObjectTypeObject(individual, "hasUseTimeWeekly", appUseTime.useTimeWeekly);
        OntologyUtils.updateObjectTypeObject(individual, "hasUseTimeDaily", appUseTime.useTimeDaily);
        return true;
    }

    @Override
    public final String fireStatisticsId() {
        return "app_use_time_dao";
    }

    @Override
    public final Individual getIndividual(DataObject dataObject) {
        // Ignores its argument, so every DataObject maps to the same fixed individual.
        return OntologyUtils.getIndividualByIndividualName("appUseTime");
    }

    @Override
    public final Individual createFact(String s, DataObject dataObject) {
        // The passed name s is ignored in favour of the fixed name, which keeps createFact and
        // getIndividual on the same individual.
        return super.createFact("appUseTime", (AppUseTimeInfo) dataObject);
    }
}
