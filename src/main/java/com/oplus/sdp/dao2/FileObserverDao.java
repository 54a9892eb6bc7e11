/*
 * Stores file-observer facts as FileObserver individuals linked to the HostDevice individual under
 * hasFileObserver. createFact is the find-or-create entry point. It first reuses an individual
 * with the given name, and otherwise one already linked to HostDevice whose fullFilePath equals
 * the fact's, and then updates it. When neither exists, it creates a new individual, creates
 * HostDevice too if needed, links the two and adds the properties. The add, get and update
 * overrides call the SharedDao version and then handle the directory path, full file path, change
 * mode and changed flag.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.DeviceInfo;
import com.oplus.sdp.bean.FileObserverFact;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.worker.OntologyUtils;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class FileObserverDao extends SharedDao {
    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        FileObserverFact observerFact = (FileObserverFact) dataObject;
        super.addProperty(individual, observerFact);
        OntologyUtils.addDataTypeObject(individual, "dirPath", observerFact.dirPath);
        OntologyUtils.addDataTypeObject(individual, "fullFilePath", observerFact.fullFilePath);
        OntologyUtils.addDataTypeObject(individual, "changeMode", observerFact.changeMode);
        OntologyUtils.addDataTypeObject(individual, "isChanged", observerFact.changed);
        return true;
    }

    @Override
    public final Individual createFact(String str, DataObject dataObject) {
        FileObserverFact observerFact = (FileObserverFact) dataObject;
        // A null name skips the direct lookup and goes straight to matching by file path.
        Individual individualByIndividualName = str != null ? OntologyUtils.getIndividualByIndividualName(str) : null;
        if (individualByIndividualName == null) {
            // Without a full file path there is nothing to match on, so only a log entry is
            // written and control falls through to creating a new individual.
            if (observerFact.fullFilePath == null) {
                SceneUtils.logMetisV2("FileObserverDao", "mFullFilePath is null.");
            } else {
                Individual individualByIndividualName2 = OntologyUtils.getIndividualByIndividualName("HostDevice");
                // If HostDevice does not exist there are no observers to search; the creation step
                // below makes the device.
                if (individualByIndividualName2 == null) {
                    SceneUtils.queryMetisValue("FileObserverDao", "No FileObserver individual found as Device individual not exist.");
                } else {
                    // Look for an observer of the host device that watches the same file
                    List list = OntologyUtils.listObjectTypeIndividual(individualByIndividualName2, "hasFileObserver");
                    if (list != null) {
                        Iterator it = list.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                Individual individual = (Individual) it.next();
                                // The first observer whose fullFilePath statement equals the
                                // fact's path is chosen, and any later matches are ignored.
                                if (OntologyUtils.hasStatement(individual, "fullFilePath", observerFact.fullFilePath)) {
                                    individualByIndividualName = individual;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (individualByIndividualName == null) {
            // Example: createFact(null, fact) with no match names the new individual with a random
            // UUID string.
            if (str == null) {
                str = UUID.randomUUID().toString();
            }
            Individual individualByIndividualName3 = OntologyUtils.getIndividualByIndividualName("HostDevice");
            if (individualByIndividualName3 == null) {
                SceneUtils.queryMetisValue("FileObserverDao", "Create Device node to add new FileObserver individual.");
                // A DeviceInfo with default fields is created under the name HostDevice so the new
                // observer has a device to be linked from.
                individualByIndividualName3 = new DeviceDao().createFact("HostDevice", new DeviceInfo());
            }
            individualByIndividualName = OntologyUtils.createIndividual(str, "FileObserver");
            // Links the device to the new observer before the properties are written, so on a
            // later call the path search can find this node.
            OntologyUtils.addObjectTypeObject(individualByIndividualName3, "hasFileObserver", individualByIndividualName);
            addProperty(individualByIndividualName, observerFact);
        } else {
            // An individual found by name or by path is updated in place instead of a second one
            // being created.
            updateFact(individualByIndividualName, observerFact);
        }
        return individualByIndividualName;
    }

    @Override
    public final String fireStatisticsId() {
        return "file_observer_dao";
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        FileObserverFact observerFact = (FileObserverFact) dataObject;
        super.getFact(individual, observerFact);
        observerFact.dirPath = OntologyUtils.getStringDataTypeObject(individual, "dirPath");
        observerFact.fullFilePath = OntologyUtils.getStringDataTypeObject(individual, "fullFilePath");
        observerFact.changeMode = OntologyUtils.getIntDataTypeObject(individual, "changeMode");
        observerFact.changed = OntologyUtils.getBooleanDataTypeObject(individual, "isChanged");
        return true;
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        FileObserverFact observerFact = (FileObserverFact) dataObject;
        super.updateFact(individual, observerFact);
        OntologyUtils.updateDataTypeObject(individual, "dirPath", observerFact.dirPath);
        OntologyUtils.updateDataTypeObject(individual, "fullFilePath", observerFact.fullFilePath);
        OntologyUtils.updateDataTypeObject(individual, "changeMode", observerFact.changeMode);
        OntologyUtils.updateDataTypeObject(individual, "isChanged", observerFact.changed);
        return true;
    }
}
