/*
 * Copies a HostDeviceFact to and from the ontology individual for the host device. updateFact,
 * getFact and addProperty each cast the DataObject to HostDeviceFact and let DeviceDao handle its
 * shared properties first. Each then walks the same seventeen properties in the same order: five
 * scalars stored as data-type values and twelve links to other fact objects stored as object-type
 * values. setHostAppEvent writes only the app event, and it finds the HostDevice individual by
 * name itself instead of taking it as an argument.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.AlipayEvent;
import com.oplus.sdp.model.AppSwitchEvent;
import com.oplus.sdp.fact.AppUsageData;
import com.oplus.sdp.model.BatteryState;
import com.oplus.sdp.model.BooleanValue;
import com.oplus.sdp.model.CommunicationEvent;
import com.oplus.sdp.model.ContentServiceEvent;
import com.oplus.sdp.model.DeviceEvent;
import com.oplus.sdp.fact.HostDeviceFact;
import com.oplus.sdp.model.RecordState;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public class HostDeviceMapper extends DeviceDao {
    /**
     * Writes one app event without building a full HostDeviceFact. It looks up the HostDevice
     * individual through DeviceDao.findDeviceIndividual once for each of the two calls. It then
     * runs the update step and then the add step for hasAppEvent, the same two operations that
     * updateFact and addProperty perform for that property.
     */
    public final void setHostAppEvent(DeviceEvent hostAppEvent) {
        OntologyUtils.updateObjectTypeObject(DeviceDao.findDeviceIndividual("HostDevice"), "hasAppEvent", hostAppEvent);
        OntologyUtils.addObjectTypeObject(DeviceDao.findDeviceIndividual("HostDevice"), "hasAppEvent", hostAppEvent);
    }

    /**
     * A new field on HostDeviceFact has to be written here, read in getFact and added in
     * addProperty. All three must use the same property name and the same data-type or object-type
     * choice, or a round trip loses the field.
     */
    @Override
    public boolean updateFact(Individual ind, DataObject newFact) {
        HostDeviceFact hostDeviceFact = (HostDeviceFact) newFact;
        // DeviceDao runs first, so its shared device properties are written before the
        // host-specific ones.
        super.updateFact(ind, hostDeviceFact);
        OntologyUtils.updateDataTypeObject(ind, "deviceTemperature", hostDeviceFact.deviceTemperature);
        OntologyUtils.updateDataTypeObject(ind, "usableSpace", hostDeviceFact.usableSpace);
        OntologyUtils.updateDataTypeObject(ind, "totalSpace", hostDeviceFact.totalSpace);
        OntologyUtils.updateDataTypeObject(ind, "activationTimestamp", hostDeviceFact.activationTimestamp);
        OntologyUtils.updateDataTypeObject(ind, "hasTopActivity", hostDeviceFact.hasTopActivity);
        OntologyUtils.updateObjectTypeObject(ind, "hasBatteryState", hostDeviceFact.hasBatteryState);
        OntologyUtils.updateObjectTypeObject(ind, "hasTopApp", hostDeviceFact.hasTopApp);
        OntologyUtils.updateObjectTypeObject(ind, "hasExitedApp", hostDeviceFact.hasExitedApp);
        OntologyUtils.updateObjectTypeObject(ind, "runs", hostDeviceFact.runs);
        OntologyUtils.updateObjectTypeObject(ind, "hasAppEvent", hostDeviceFact.hasAppEvent);
        OntologyUtils.updateObjectTypeObject(ind, "hasSmsEvent", hostDeviceFact.hasSmsEvent);
        OntologyUtils.updateObjectTypeObject(ind, "hasMobileCallEvent", hostDeviceFact.hasMobileCallEvent);
        OntologyUtils.updateObjectTypeObject(ind, "connectToVehicle", hostDeviceFact.connectToVehicle);
        OntologyUtils.updateObjectTypeObject(ind, "hasAlipayEvent", hostDeviceFact.hasAlipayEvent);
        OntologyUtils.updateObjectTypeObject(ind, "hasContentServiceEvent", hostDeviceFact.hasContentServiceEvent);
        OntologyUtils.updateObjectTypeObject(ind, "hasRecordState", hostDeviceFact.hasRecordState);
        OntologyUtils.updateObjectTypeObject(ind, "hasAppSwitchEvent", hostDeviceFact.hasAppSwitchEvent);
        return true;
    }

    /**
     * Each getter matches the Java type of its field: an int for the temperature, longs for the
     * two space values and the activation timestamp, and a string for the top activity.
     */
    @Override
    public boolean getFact(Individual ind, DataObject returnFact) {
        HostDeviceFact hostDeviceFact = (HostDeviceFact) returnFact;
        super.getFact(ind, hostDeviceFact);
        hostDeviceFact.deviceTemperature = OntologyUtils.getIntDataTypeObject(ind, "deviceTemperature");
        hostDeviceFact.usableSpace = OntologyUtils.getLongDataTypeObject(ind, "usableSpace");
        hostDeviceFact.totalSpace = OntologyUtils.getLongDataTypeObject(ind, "totalSpace");
        hostDeviceFact.activationTimestamp = OntologyUtils.getLongDataTypeObject(ind, "activationTimestamp");
        hostDeviceFact.hasTopActivity = OntologyUtils.getStringDataTypeObject(ind, "hasTopActivity");
        // Object properties come back as DataObject and are cast. A missing value yields null,
        // which casts without error. An object of another type throws ClassCastException and
        // leaves every later field unset.
        hostDeviceFact.hasBatteryState = (BatteryState) OntologyUtils.getObjectTypeObject(ind, "hasBatteryState");
        hostDeviceFact.hasTopApp = (AppUsageData) OntologyUtils.getObjectTypeObject(ind, "hasTopApp");
        hostDeviceFact.hasExitedApp = (AppUsageData) OntologyUtils.getObjectTypeObject(ind, "hasExitedApp");
        // runs is read as a list holding every linked object, while the other object properties
        // each return one value.
        hostDeviceFact.runs = OntologyUtils.listObjectTypeObject(ind, "runs");
        hostDeviceFact.hasAppEvent = (DeviceEvent) OntologyUtils.getObjectTypeObject(ind, "hasAppEvent");
        hostDeviceFact.hasSmsEvent = (CommunicationEvent) OntologyUtils.getObjectTypeObject(ind, "hasSmsEvent");
        hostDeviceFact.hasMobileCallEvent = (CommunicationEvent) OntologyUtils.getObjectTypeObject(ind, "hasMobileCallEvent");
        hostDeviceFact.connectToVehicle = (BooleanValue) OntologyUtils.getObjectTypeObject(ind, "connectToVehicle");
        hostDeviceFact.hasAlipayEvent = (AlipayEvent) OntologyUtils.getObjectTypeObject(ind, "hasAlipayEvent");
        hostDeviceFact.hasContentServiceEvent = (ContentServiceEvent) OntologyUtils.getObjectTypeObject(ind, "hasContentServiceEvent");
        hostDeviceFact.hasRecordState = (RecordState) OntologyUtils.getObjectTypeObject(ind, "hasRecordState");
        hostDeviceFact.hasAppSwitchEvent = (AppSwitchEvent) OntologyUtils.getObjectTypeObject(ind, "hasAppSwitchEvent");
        return true;
    }

    @Override
    public boolean addProperty(Individual ind, DataObject fact) {
        HostDeviceFact hostDeviceFact = (HostDeviceFact) fact;
        // Mirrors updateFact property for property, but through the add calls, again after
        // DeviceDao's own addProperty.
        super.addProperty(ind, hostDeviceFact);
        OntologyUtils.addDataTypeObject(ind, "deviceTemperature", hostDeviceFact.deviceTemperature);
        OntologyUtils.addDataTypeObject(ind, "usableSpace", hostDeviceFact.usableSpace);
        OntologyUtils.addDataTypeObject(ind, "totalSpace", hostDeviceFact.totalSpace);
        OntologyUtils.addDataTypeObject(ind, "activationTimestamp", hostDeviceFact.activationTimestamp);
        OntologyUtils.addDataTypeObject(ind, "hasTopActivity", hostDeviceFact.hasTopActivity);
        OntologyUtils.addObjectTypeObject(ind, "hasBatteryState", hostDeviceFact.hasBatteryState);
        OntologyUtils.addObjectTypeObject(ind, "hasTopApp", hostDeviceFact.hasTopApp);
        OntologyUtils.addObjectTypeObject(ind, "hasExitedApp", hostDeviceFact.hasExitedApp);
        OntologyUtils.addObjectTypeObject(ind, "runs", hostDeviceFact.runs);
        OntologyUtils.addObjectTypeObject(ind, "hasAppEvent", hostDeviceFact.hasAppEvent);
        OntologyUtils.addObjectTypeObject(ind, "hasSmsEvent", hostDeviceFact.hasSmsEvent);
        OntologyUtils.addObjectTypeObject(ind, "hasMobileCallEvent", hostDeviceFact.hasMobileCallEvent);
        OntologyUtils.addObjectTypeObject(ind, "connectToVehicle", hostDeviceFact.connectToVehicle);
        OntologyUtils.addObjectTypeObject(ind, "hasAlipayEvent", hostDeviceFact.hasAlipayEvent);
        OntologyUtils.addObjectTypeObject(ind, "hasContentServiceEvent", hostDeviceFact.hasContentServiceEvent);
        OntologyUtils.addObjectTypeObject(ind, "hasRecordState", hostDeviceFact.hasRecordState);
        OntologyUtils.addObjectTypeObject(ind, "hasAppSwitchEvent", hostDeviceFact.hasAppSwitchEvent);
        return true;
    }
}
