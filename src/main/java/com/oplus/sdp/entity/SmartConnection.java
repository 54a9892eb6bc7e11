package com.oplus.sdp.entity;

import com.oplus.sdp.dao2.SmartConnectionDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that SmartConnectionDao writes to and reads from its ontology individual.
 */
public class SmartConnection extends DataObject {
    public Boolean appRelaySwitchOn;
    public Boolean clipboardSwitchOn;
    public Boolean mmsSwitchOn;
    public String msgAppName;
    public String msgContent;
    public String msgTitle;
    public Boolean pictureRelaySwitchOn;
    public Integer smartConnectEvent;
    public String verifyCode;

    @Override
    public BaseFactDao getDao() {
        return new SmartConnectionDao();
    }
}
