/*
 * Keeps one shared individual, SmartConnectionIndividual, for connection switches and the latest
 * message fields. createFact looks it up by name and creates and fills it only when it does not
 * exist yet and the object names an ontology class; otherwise it updates the found individual in
 * place, so repeated calls overwrite rather than add individuals. getIndividual returns that same
 * named individual for any argument. The add, get and update methods each run the SharedDao step
 * first and then handle the four switch flags, the event code and four message strings.
 */
package com.oplus.sdp.dao2;

import android.text.TextUtils;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.entity.SmartConnection;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class SmartConnectionDao extends SharedDao {
    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        SmartConnection smartConnection = (SmartConnection) dataObject;
        super.addProperty(individual, smartConnection);
        OntologyUtils.addDataTypeObject(individual, "isMmsSwitchOn", smartConnection.mmsSwitchOn);
        OntologyUtils.addDataTypeObject(individual, "isClipboardSwitchOn", smartConnection.clipboardSwitchOn);
        OntologyUtils.addDataTypeObject(individual, "isAppRelaySwitchOn", smartConnection.appRelaySwitchOn);
        OntologyUtils.addDataTypeObject(individual, "isPictureRelaySwitchOn", smartConnection.pictureRelaySwitchOn);
        OntologyUtils.addDataTypeObject(individual, "hasSmartConnectEvent", smartConnection.smartConnectEvent);
        OntologyUtils.addDataTypeObject(individual, "hasMsgContent", smartConnection.msgContent);
        OntologyUtils.addDataTypeObject(individual, "hasMsgAppName", smartConnection.msgAppName);
        OntologyUtils.addDataTypeObject(individual, "hasMsgTitle", smartConnection.msgTitle);
        OntologyUtils.addDataTypeObject(individual, "hasVerifyCode", smartConnection.verifyCode);
        return true;
    }

    @Override
    public final Individual createFact(String className, DataObject dataObject) {
        // The className parameter is not used; the ontology class comes from
        // dataObject.getOntologyClassName(), and the individual name is fixed.
        Individual individualByIndividualName = OntologyUtils.getIndividualByIndividualName("SmartConnectionIndividual");
        String ontologyClassName = dataObject.getOntologyClassName();
        // Creation needs both a missing individual and a non-empty class name. For example, a
        // first call with a class name creates the individual and runs addProperty, and a second
        // call finds it and goes to updateFact.
        if (individualByIndividualName == null && ontologyClassName != null && !TextUtils.isEmpty(ontologyClassName)) {
            individualByIndividualName = OntologyUtils.createIndividual("SmartConnectionIndividual", ontologyClassName);
            // addProperty is called on the freshly created individual, so its first values are
            // written as additions, not updates.
            addProperty(individualByIndividualName, dataObject);
        } else {
            updateFact(individualByIndividualName, dataObject);
        }
        return individualByIndividualName;
    }

    @Override
    public final String fireStatisticsId() {
        return "smart_connection_dao";
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        SmartConnection smartConnection = (SmartConnection) dataObject;
        super.getFact(individual, smartConnection);
        // The four switch values are read with the boolean getter and the event code with the int
        // getter; these types must agree with what addProperty and updateFact store under the same
        // names.
        smartConnection.mmsSwitchOn = OntologyUtils.getBooleanDataTypeObject(individual, "isMmsSwitchOn");
        smartConnection.clipboardSwitchOn = OntologyUtils.getBooleanDataTypeObject(individual, "isClipboardSwitchOn");
        smartConnection.appRelaySwitchOn = OntologyUtils.getBooleanDataTypeObject(individual, "isAppRelaySwitchOn");
        smartConnection.pictureRelaySwitchOn = OntologyUtils.getBooleanDataTypeObject(individual, "isPictureRelaySwitchOn");
        smartConnection.smartConnectEvent = OntologyUtils.getIntDataTypeObject(individual, "hasSmartConnectEvent");
        smartConnection.msgContent = OntologyUtils.getStringDataTypeObject(individual, "hasMsgContent");
        smartConnection.msgAppName = OntologyUtils.getStringDataTypeObject(individual, "hasMsgAppName");
        smartConnection.msgTitle = OntologyUtils.getStringDataTypeObject(individual, "hasMsgTitle");
        smartConnection.verifyCode = OntologyUtils.getStringDataTypeObject(individual, "hasVerifyCode");
        return true;
    }

    @Override
    public final Individual getIndividual(DataObject dataObject) {
        // Matches the fixed name used by createFact, so lookup and creation refer to the same
        // single individual.
        return OntologyUtils.getIndividualByIndividualName("SmartConnectionIndividual");
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        SmartConnection smartConnection = (SmartConnection) dataObject;
        super.updateFact(individual, smartConnection);
        // updateFact writes the same nine property names as addProperty, so a field added to one
        // must also be added to the other and to getFact.
        OntologyUtils.updateDataTypeObject(individual, "isMmsSwitchOn", smartConnection.mmsSwitchOn);
        OntologyUtils.updateDataTypeObject(individual, "isClipboardSwitchOn", smartConnection.clipboardSwitchOn);
        OntologyUtils.updateDataTypeObject(individual, "isAppRelaySwitchOn", smartConnection.appRelaySwitchOn);
        OntologyUtils.updateDataTypeObject(individual, "isPictureRelaySwitchOn", smartConnection.pictureRelaySwitchOn);
        OntologyUtils.updateDataTypeObject(individual, "hasSmartConnectEvent", smartConnection.smartConnectEvent);
        OntologyUtils.updateDataTypeObject(individual, "hasMsgContent", smartConnection.msgContent);
        OntologyUtils.updateDataTypeObject(individual, "hasMsgAppName", smartConnection.msgAppName);
        OntologyUtils.updateDataTypeObject(individual, "hasMsgTitle", smartConnection.msgTitle);
        OntologyUtils.updateDataTypeObject(individual, "hasVerifyCode", smartConnection.verifyCode);
        return true;
    }
}
