package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

import java.util.List;

/**
 * A fact that DeviceDao writes to and reads from its ontology individual.
 */
public class DeviceInfo extends DataObject {
    public Long accountChangeTimestamp;
    public Integer almanacSubStatus;
    public BluetoothState btState;
    public Integer connectType;
    public List<DataObject> connectedDevices;
    public DeviceCapability deviceCapability;
    public String deviceId;
    public String deviceModelName;
    public FileObserver fileObserver;
    public Integer holidayCardCount;
    public Boolean isAirplaneMode;
    public Boolean isAutoTimezone;
    public Boolean isLocationEnabled;
    public Boolean isLoginAccount;
    public Boolean isSameAccount;
    public Integer mcc;
    public MediaVolume mediaVolume;
    public MobileDataState mobileDataState;
    public List<DataObject> nearbyDevices;
    public String pageIdInfo;
    public RingVolume ringVolume;
    public Integer scanType;
    public ScreenState screenState;
    public Integer senselessConnectState;
    public HostDeviceFact softwareProfile;
    public Boolean usedClonePhone;
    public VideoRelay videoRelay;
    public VolumeState volumeState;
    public WifiState wifiState;

    @Override
    public BaseFactDao getDao() {
        return new DeviceDao();
    }
}
