package com.oplus.sdp.model;

import com.oplus.sdp.dao2.JointUpgradeDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that JointUpgradeDao writes to and reads from its ontology individual.
 */
public class JointUpgrade extends DataObject {
    public String cardData;
    public Long clickUpgradeTimestamp;
    public Boolean isAutoUpgradeSwitchOn;
    public Boolean needUpgrade;
    public String pkgName;
    public Integer upgradeCount;
    public Boolean upgradeSuccessEvent;
    public Long upgradeTimestamp;
    public Integer upgradeType;

    @Override
    public BaseFactDao getDao() {
        return new JointUpgradeDao();
    }
}
