package com.oplus.sdp.fact;

import com.oplus.sdp.bean.LiveFollowRecord;
import com.oplus.sdp.dao2.ApplicationDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

import java.util.List;

/**
 * An application as the app facts know it: its package, version, launch and usage figures, and
 * account and permission state. ApplicationDao writes it to and reads it from its individual.
 */
public class AppUsageData extends DataObject {
    public Long appVersion;
    public Integer pid;
    public Long timeStamp;
    public Integer appLaunchCount;
    public Integer statisticalPeriod;
    public Boolean isBindAccount;
    public Boolean isNotifiedTVCast;
    public Integer daysOfSwitchOff;
    public Integer daysOfCancelImportantPermission;
    public List<TimeSpan> usageTime;
    public Long arriveUsageTime;
    public Boolean todayHasUsageTime;
    public String deepThinkerExperimentData;
    public Object sendDataToMetis;
    public Boolean isLoginAccount;
    public Boolean isTeenMode;
    public LiveFollowRecord hasFollowedLive;
    public List<DataObject> hasEvent;
    public Boolean isKeepAlive;
    public Boolean isTopApplication;
    public String packageName;
    public Long installTime;
    public Integer source;
    /** A state the app reports about itself (for the health app, its sport state). */
    public Integer state;

    /**
     * The package name, with the source appended when one is set, so that one package recorded
     * from two sources gives two facts.
     */
    @Override
    public String getKey() {
        if (packageName == null) {
            return null;
        }
        return source == null ? packageName : packageName + "_" + source;
    }

    @Override
    public BaseFactDao getDao() {
        return new ApplicationDao();
    }
}
