/*
 * Stores Wi-Fi connection and power state as two BooleanValue links, and hotspot state and SSID as
 * data values. Each override runs BaseDao's version first. getFact, addProperty and updateFact
 * handle the same four properties.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.BooleanValue;
import com.oplus.sdp.model.WifiFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class WifiMapper extends BaseDao {
    @Override
    public final boolean getFact(Individual individual, DataObject returnFact) {
        // The super call runs before the cast, so a fact of the wrong type has its base fields
        // filled before ClassCastException is thrown.
        super.getFact(individual, returnFact);
        WifiFact wifiFact = (WifiFact) returnFact;
        // A missing link casts to null, while a linked object of another type throws
        // ClassCastException.
        wifiFact.isWifiConnected = (BooleanValue) OntologyUtils.getObjectTypeObject(individual, "isWifiConnected");
        wifiFact.isWifiOn = (BooleanValue) OntologyUtils.getObjectTypeObject(individual, "isWifiOn");
        wifiFact.hasAPHotspotState = OntologyUtils.getBooleanDataTypeObject(individual, "hasAPHotspotState");
        wifiFact.wifiSsid = OntologyUtils.getStringDataTypeObject(individual, "wifiSsid");
        return true;
    }

    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        super.addProperty(individual, dataObject);
        WifiFact wifiFact = (WifiFact) dataObject;
        OntologyUtils.addObjectTypeObject(individual, "isWifiConnected", wifiFact.isWifiConnected);
        OntologyUtils.addObjectTypeObject(individual, "isWifiOn", wifiFact.isWifiOn);
        // hasAPHotspotState and wifiSsid are plain data values, not links, so they are added and
        // read with the data-type helpers.
        OntologyUtils.addDataTypeObject(individual, "hasAPHotspotState", wifiFact.hasAPHotspotState);
        OntologyUtils.addDataTypeObject(individual, "wifiSsid", wifiFact.wifiSsid);
        return true;
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        super.updateFact(individual, dataObject);
        WifiFact wifiFact = (WifiFact) dataObject;
        OntologyUtils.updateObjectTypeObject(individual, "isWifiConnected", wifiFact.isWifiConnected);
        OntologyUtils.updateObjectTypeObject(individual, "isWifiOn", wifiFact.isWifiOn);
        OntologyUtils.updateDataTypeObject(individual, "hasAPHotspotState", wifiFact.hasAPHotspotState);
        OntologyUtils.updateDataTypeObject(individual, "wifiSsid", wifiFact.wifiSsid);
        return true;
    }
}
