package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.HostDeviceMapper;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.AlipayEvent;
import com.oplus.sdp.model.AppSwitchEvent;
import com.oplus.sdp.model.BatteryState;
import com.oplus.sdp.model.BooleanValue;
import com.oplus.sdp.model.CommunicationEvent;
import com.oplus.sdp.model.ContentServiceEvent;
import com.oplus.sdp.model.DeviceEvent;
import com.oplus.sdp.model.RecordState;
import com.oplus.sdp.worker.BaseFactDao;

import java.util.List;

/**
 * A fact that HostDeviceMapper writes to and reads from its ontology individual.
 */
public class HostDeviceFact extends DeviceInfo {
    public List<DataObject> installedApps;
    public List<String> bindAccounts;
    public List<String> deviceBindAccounts;
    public List<String> everBindAccounts;
    public Long activationTimestamp;
    public BooleanValue connectToVehicle;
    public Integer deviceTemperature;
    public AlipayEvent hasAlipayEvent;
    public DeviceEvent hasAppEvent;
    public AppSwitchEvent hasAppSwitchEvent;
    public BatteryState hasBatteryState;
    public ContentServiceEvent hasContentServiceEvent;
    public AppUsageData hasExitedApp;
    public CommunicationEvent hasMobileCallEvent;
    public RecordState hasRecordState;
    public CommunicationEvent hasSmsEvent;
    public String hasTopActivity;
    public AppUsageData hasTopApp;
    public List<DataObject> runs;
    public Long totalSpace;
    public Long usableSpace;

    @Override
    public BaseFactDao getDao() {
        return new HostDeviceMapper();
    }
}
