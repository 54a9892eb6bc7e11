package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.om.AlertData;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;

/**
 * Writes and reads one weather alert (AlertData) as the properties of its individual, under the
 * names of the weather provider's columns.
 */
public class WeatherAlertInfoDao extends BaseFactDao {
    @Override
    public boolean addProperty(Individual individual, DataObject fact) {
        AlertData alert = (AlertData) fact;
        super.addProperty(individual, fact);
        OntologyUtils.addDataTypeObject(individual, "isValid", alert.isValid);
        OntologyUtils.addDataTypeObject(individual, "alertKey", alert.alertKey);
        OntologyUtils.addDataTypeObject(individual, "eventWeatherType", alert.eventWeatherType);
        OntologyUtils.addDataTypeObject(individual, "alertLevel", alert.alertLevel);
        OntologyUtils.addDataTypeObject(individual, "updateTime", alert.updateTime);
        OntologyUtils.addDataTypeObject(individual, "isManualCancel", alert.isManualCancel);
        OntologyUtils.addDataTypeObject(individual, "alertDescription", alert.alertDescription);
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject fact) {
        AlertData alert = (AlertData) fact;
        super.getFact(individual, fact);
        alert.isValid = OntologyUtils.getBooleanDataTypeObject(individual, "isValid");
        alert.alertKey = OntologyUtils.getStringDataTypeObject(individual, "alertKey");
        alert.eventWeatherType = OntologyUtils.getStringDataTypeObject(individual, "eventWeatherType");
        alert.alertLevel = OntologyUtils.getIntDataTypeObject(individual, "alertLevel");
        alert.updateTime = OntologyUtils.getLongDataTypeObject(individual, "updateTime");
        alert.isManualCancel = OntologyUtils.getIntDataTypeObject(individual, "isManualCancel");
        alert.alertDescription = OntologyUtils.getStringDataTypeObject(individual, "alertDescription");
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject fact) {
        AlertData alert = (AlertData) fact;
        super.updateFact(individual, fact);
        OntologyUtils.updateDataTypeObject(individual, "isValid", alert.isValid);
        OntologyUtils.updateDataTypeObject(individual, "alertKey", alert.alertKey);
        OntologyUtils.updateDataTypeObject(individual, "eventWeatherType", alert.eventWeatherType);
        OntologyUtils.updateDataTypeObject(individual, "alertLevel", alert.alertLevel);
        OntologyUtils.updateDataTypeObject(individual, "updateTime", alert.updateTime);
        OntologyUtils.updateDataTypeObject(individual, "isManualCancel", alert.isManualCancel);
        OntologyUtils.updateDataTypeObject(individual, "alertDescription", alert.alertDescription);
        return true;
    }
}
