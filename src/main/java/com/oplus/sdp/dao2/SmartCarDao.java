/*
 * Maps SmartCar fields to properties of an ontology individual: three boolean flags, the car id,
 * two temperatures, an introduction and a status. createFact chooses the name passed to the
 * superclass from the car id, while getIndividual always looks up the individual named
 * SmartCarIndividual regardless of the argument. The add, get and update methods each run the
 * superclass step first and return true.
 */
package com.oplus.sdp.dao2;

import android.text.TextUtils;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.entity.SmartCar;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class SmartCarDao extends BaseFactDao {
    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        SmartCar smartCar = (SmartCar) dataObject;
        super.addProperty(individual, smartCar);
        // The primitive boolean flags are boxed with Boolean.valueOf, and updateFact boxes them
        // the same way, so add and update pass the same value types.
        OntologyUtils.addDataTypeObject(individual, "isActivateCarManager", Boolean.valueOf(smartCar.isActivateCarManager));
        OntologyUtils.addDataTypeObject(individual, "isBindCarKey", Boolean.valueOf(smartCar.isBindCarKey));
        OntologyUtils.addDataTypeObject(individual, "isCarModel", Boolean.valueOf(smartCar.isCarModel));
        OntologyUtils.addDataTypeObject(individual, "carId", smartCar.carId);
        OntologyUtils.addDataTypeObject(individual, "insideTemperature", smartCar.insideTemperature);
        OntologyUtils.addDataTypeObject(individual, "outsideTemperature", smartCar.outsideTemperature);
        OntologyUtils.addDataTypeObject(individual, "introduction", smartCar.introduction);
        OntologyUtils.addDataTypeObject(individual, "status", smartCar.status);
        return true;
    }

    /**
     * The incoming className is ignored and replaced by a name taken from the car.
     * TextUtils.isEmpty is true for both null and an empty string, so a car with carId null or ""
     * is stored under SmartCarIndividual, while a car with carId "car7" is passed on as "car7".
     * The chosen value is then handed to super.createFact as its first argument.
     */
    @Override
    public final Individual createFact(String className, DataObject dataObject) {
        SmartCar smartCar = (SmartCar) dataObject;
        if (TextUtils.isEmpty(smartCar.carId)) {
            className = "SmartCarIndividual";
        } else {
            className = smartCar.carId;
        }
        return super.createFact(className, smartCar);
    }

    @Override
    public final String fireStatisticsId() {
        return "smart_car_dao";
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        SmartCar smartCar = (SmartCar) dataObject;
        super.getFact(individual, smartCar);
        // Fields are filled in place on the passed SmartCar; the property names must match those
        // in addProperty and updateFact exactly.
        smartCar.isActivateCarManager = OntologyUtils.getBooleanDataTypeObject(individual, "isActivateCarManager");
        smartCar.isBindCarKey = OntologyUtils.getBooleanDataTypeObject(individual, "isBindCarKey");
        smartCar.isCarModel = OntologyUtils.getBooleanDataTypeObject(individual, "isCarModel");
        smartCar.carId = OntologyUtils.getStringDataTypeObject(individual, "carId");
        smartCar.insideTemperature = OntologyUtils.getIntDataTypeObject(individual, "insideTemperature");
        smartCar.outsideTemperature = OntologyUtils.getIntDataTypeObject(individual, "outsideTemperature");
        smartCar.introduction = OntologyUtils.getStringDataTypeObject(individual, "introduction");
        smartCar.status = OntologyUtils.getIntDataTypeObject(individual, "status");
        return true;
    }

    @Override
    public final Individual getIndividual(DataObject dataObject) {
        // Ignores the argument, so every call looks up the same individual by its fixed name.
        return OntologyUtils.getIndividualByIndividualName("SmartCarIndividual");
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        SmartCar smartCar = (SmartCar) dataObject;
        super.updateFact(individual, smartCar);
        OntologyUtils.updateDataTypeObject(individual, "isActivateCarManager", Boolean.valueOf(smartCar.isActivateCarManager));
        OntologyUtils.updateDataTypeObject(individual, "isBindCarKey", Boolean.valueOf(smartCar.isBindCarKey));
        OntologyUtils.updateDataTypeObject(individual, "isCarModel", Boolean.valueOf(smartCar.isCarModel));
        OntologyUtils.updateDataTypeObject(individual, "carId", smartCar.carId);
        OntologyUtils.updateDataTypeObject(individual, "insideTemperature", smartCar.insideTemperature);
        OntologyUtils.updateDataTypeObject(individual, "outsideTemperature", smartCar.outsideTemperature);
        OntologyUtils.updateDataTypeObject(individual, "introduction", smartCar.introduction);
        OntologyUtils.updateDataTypeObject(individual, "status", smartCar.status);
        return true;
    }
}
