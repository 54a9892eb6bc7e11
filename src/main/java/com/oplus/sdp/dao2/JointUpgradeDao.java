/*
 * Keeps one joint-upgrade record on a single ontology individual with the fixed name
 * "JointUpgradeIndividual". createFact, getIndividual and getJointUpgradeIndividual all ignore
 * which DataObject is passed and resolve to that same name, so every JointUpgrade written through
 * this DAO shares one individual. addProperty, getFact and updateFact map nine fields: three
 * booleans, two long timestamps, two ints and two strings.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.model.JointUpgrade;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.Optional;

public final class JointUpgradeDao extends SharedDao {
    @Override
    public String fireStatisticsId() {
        return "joint_upgrade_dao";
    }

    @Override
    public Individual createFact(String tag, DataObject dataObject) {
        return super.createFact("JointUpgradeIndividual", (JointUpgrade) dataObject);
    }

    @Override
    public Individual getIndividual(DataObject dataObject) {
        return OntologyUtils.getIndividualByIndividualName("JointUpgradeIndividual");
    }

    /**
     * Optional.orElse evaluates its argument eagerly, so createIndividual is invoked on every
     * call. The newly created individual is returned only when the name lookup gives null.
     */
    public Individual getJointUpgradeIndividual() {
        return (Individual) Optional.ofNullable(OntologyUtils.getIndividualByIndividualName("JointUpgradeIndividual")).orElse(OntologyUtils.createIndividual("JointUpgradeIndividual", "JointUpgrade"));
    }

    @Override
    public boolean addProperty(final Individual individual, final DataObject objWithData) {
        final JointUpgrade dataObjWithUpgradeInfo = (JointUpgrade) objWithData;
        super.addProperty(individual, objWithData);
        // The three booleans are read back with the boolean getter, the timestamps with the long
        // getter, and upgradeCount and upgradeType with the int getter, so each key's stored type
        // must match its getter in getFact.
        OntologyUtils.addDataTypeObject(individual, "isAutoUpgradeSwitchOn", dataObjWithUpgradeInfo.isAutoUpgradeSwitchOn);
        OntologyUtils.addDataTypeObject(individual, "needUpgrade", dataObjWithUpgradeInfo.needUpgrade);
        OntologyUtils.addDataTypeObject(individual, "upgradeSuccessEvent", dataObjWithUpgradeInfo.upgradeSuccessEvent);
        OntologyUtils.addDataTypeObject(individual, "upgradeTimestamp", dataObjWithUpgradeInfo.upgradeTimestamp);
        OntologyUtils.addDataTypeObject(individual, "clickUpgradeTimestamp", dataObjWithUpgradeInfo.clickUpgradeTimestamp);
        OntologyUtils.addDataTypeObject(individual, "pkgName", dataObjWithUpgradeInfo.pkgName);
        OntologyUtils.addDataTypeObject(individual, "upgradeCount", dataObjWithUpgradeInfo.upgradeCount);
        OntologyUtils.addDataTypeObject(individual, "upgradeType", dataObjWithUpgradeInfo.upgradeType);
        // cardData is stored and read as a plain string, and no structure is checked here.
        OntologyUtils.addDataTypeObject(individual, "cardData", dataObjWithUpgradeInfo.cardData);
        return true;
    }

    @Override
    public boolean getFact(final Individual individual, final DataObject objWithData) {
        final JointUpgrade dataObjWithUpgradeInfo = (JointUpgrade) objWithData;
        super.getFact(individual, objWithData);
        dataObjWithUpgradeInfo.isAutoUpgradeSwitchOn = OntologyUtils.getBooleanDataTypeObject(individual, "isAutoUpgradeSwitchOn");
        dataObjWithUpgradeInfo.needUpgrade = OntologyUtils.getBooleanDataTypeObject(individual, "needUpgrade");
        dataObjWithUpgradeInfo.upgradeSuccessEvent = OntologyUtils.getBooleanDataTypeObject(individual, "upgradeSuccessEvent");
        dataObjWithUpgradeInfo.upgradeTimestamp = OntologyUtils.getLongDataTypeObject(individual, "upgradeTimestamp");
        dataObjWithUpgradeInfo.clickUpgradeTimestamp = OntologyUtils.getLongDataTypeObject(individual, "clickUpgradeTimestamp");
        dataObjWithUpgradeInfo.pkgName = OntologyUtils.getStringDataTypeObject(individual, "pkgName");
        dataObjWithUpgradeInfo.upgradeCount = OntologyUtils.getIntDataTypeObject(individual, "upgradeCount");
        dataObjWithUpgradeInfo.upgradeType = OntologyUtils.getIntDataTypeObject(individual, "upgradeType");
        dataObjWithUpgradeInfo.cardData = OntologyUtils.getStringDataTypeObject(individual, "cardData");
        return true;
    }

    @Override
    public boolean updateFact(final Individual individual, final DataObject objWithData) {
        final JointUpgrade dataObjWithUpgradeInfo = (JointUpgrade) objWithData;
        // The base update runs first and then each key is updated one by one. If one call throws,
        // the keys before it are already changed.
        super.updateFact(individual, objWithData);
        OntologyUtils.updateDataTypeObject(individual, "isAutoUpgradeSwitchOn", dataObjWithUpgradeInfo.isAutoUpgradeSwitchOn);
        OntologyUtils.updateDataTypeObject(individual, "needUpgrade", dataObjWithUpgradeInfo.needUpgrade);
        OntologyUtils.updateDataTypeObject(individual, "upgradeSuccessEvent", dataObjWithUpgradeInfo.upgradeSuccessEvent);
        OntologyUtils.updateDataTypeObject(individual, "upgradeTimestamp", dataObjWithUpgradeInfo.upgradeTimestamp);
        OntologyUtils.updateDataTypeObject(individual, "clickUpgradeTimestamp", dataObjWithUpgradeInfo.clickUpgradeTimestamp);
        OntologyUtils.updateDataTypeObject(individual, "pkgName", dataObjWithUpgradeInfo.pkgName);
        OntologyUtils.updateDataTypeObject(individual, "upgradeCount", dataObjWithUpgradeInfo.upgradeCount);
        OntologyUtils.updateDataTypeObject(individual, "upgradeType", dataObjWithUpgradeInfo.upgradeType);
        OntologyUtils.updateDataTypeObject(individual, "cardData", dataObjWithUpgradeInfo.cardData);
        return true;
    }
}
