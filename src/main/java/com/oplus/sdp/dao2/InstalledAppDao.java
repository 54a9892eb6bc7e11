/*
 * Reads and writes a HostDeviceFact's installed apps and account lists on an ontology individual,
 * on top of what BasePkgFact handles. Installed apps go through the hasInstalledApp object link
 * and are read back as a list. The bound, device-bound and ever-bound account lists are stored as
 * data properties and read back as lists of strings. getIndividual adds nothing to the inherited
 * lookup.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.HostDeviceFact;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class InstalledAppDao extends BasePkgFact {
    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        // The cast means only HostDeviceFact objects are accepted; any other DataObject throws
        // ClassCastException before anything is written.
        HostDeviceFact hostDeviceFact = (HostDeviceFact) dataObject;
        super.addProperty(individual, dataObject);
        OntologyUtils.addObjectTypeObject(individual, "hasInstalledApp", hostDeviceFact.installedApps);
        OntologyUtils.addDataTypeObject(individual, "hasBindAccounts", hostDeviceFact.bindAccounts);
        OntologyUtils.addDataTypeObject(individual, "hasDeviceBindAccounts", hostDeviceFact.deviceBindAccounts);
        OntologyUtils.addDataTypeObject(individual, "hasEverBindAccounts", hostDeviceFact.everBindAccounts);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        HostDeviceFact hostDeviceFact = (HostDeviceFact) dataObject;
        super.getFact(individual, dataObject);
        hostDeviceFact.installedApps = OntologyUtils.listObjectTypeObject(individual, "hasInstalledApp");
        hostDeviceFact.bindAccounts = OntologyUtils.getListStringDataTypeObject(individual, "hasBindAccounts");
        hostDeviceFact.deviceBindAccounts = OntologyUtils.getListStringDataTypeObject(individual, "hasDeviceBindAccounts");
        hostDeviceFact.everBindAccounts = OntologyUtils.getListStringDataTypeObject(individual, "hasEverBindAccounts");
        return true;
    }

    @Override
    public final Individual getIndividual(DataObject dataObject) {
        return super.getIndividual(dataObject);
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        HostDeviceFact hostDeviceFact = (HostDeviceFact) dataObject;
        super.updateFact(individual, dataObject);
        // Update mirrors addProperty name for name; renaming a property in one of the three
        // methods means renaming it in the other two as well.
        OntologyUtils.updateObjectTypeObject(individual, "hasInstalledApp", hostDeviceFact.installedApps);
        OntologyUtils.updateDataTypeObject(individual, "hasBindAccounts", hostDeviceFact.bindAccounts);
        OntologyUtils.updateDataTypeObject(individual, "hasDeviceBindAccounts", hostDeviceFact.deviceBindAccounts);
        OntologyUtils.updateDataTypeObject(individual, "hasEverBindAccounts", hostDeviceFact.everBindAccounts);
        return true;
    }
}
