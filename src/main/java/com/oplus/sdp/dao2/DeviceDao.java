/*
 * Moves device facts between DeviceInfo objects and ontology individuals, and adds single-property
 * helpers for the host device individual named "HostDevice". createFact names the individual,
 * addProperty writes every DeviceInfo field as a data or object property, getFact reads the same
 * properties back into a caller-supplied DeviceInfo, and updateFact overwrites them; the last
 * three call the BaseFactDao version first. The helpers resolve the host through
 * findDeviceIndividual and change one property. Installed apps and bound accounts sit on a
 * separate software-profile individual linked by hasSoftwareProfile, which the add helpers create
 * on first use. isNetworkConnected is never taken from input but recomputed from the wifi and
 * mobile-data states after each write of those states.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.fact.AppUsageData;
import com.oplus.sdp.fact.AppVersion;
import com.oplus.sdp.fact.BluetoothState;
import com.oplus.sdp.fact.DeviceCapability;
import com.oplus.sdp.fact.DeviceInfo;
import com.oplus.sdp.fact.FileObserver;
import com.oplus.sdp.fact.HostDeviceFact;
import com.oplus.sdp.fact.MediaVolume;
import com.oplus.sdp.fact.MobileDataState;
import com.oplus.sdp.fact.RingVolume;
import com.oplus.sdp.fact.ScreenState;
import com.oplus.sdp.fact.VideoRelay;
import com.oplus.sdp.fact.VolumeState;
import com.oplus.sdp.fact.WifiState;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceDao extends BaseFactDao {

    /** Looks up a device by name, falling back to the host device when it carries the given id. */
    public static Individual findDeviceIndividual(String deviceId) {
        // The id is first tried as an individual name, which matches devices created with
        // createFact's default name. Only on a miss does the host device get a chance, through its
        // hasDeviceId value. For example, the id "HostDevice" returns at once when the host
        // individual exists, while another id the host carries is found on the second path. Any
        // other id gives null.
        Individual hostDevice = OntologyUtils.getIndividualByIndividualName(deviceId);
        if (hostDevice == null) {
            hostDevice = OntologyUtils.getIndividualByIndividualName("HostDevice");
            if (OntologyUtils.hasStatement(hostDevice, "hasDeviceId", deviceId)) {
                return hostDevice;
            } else {
                return null;
            }
        }
        return hostDevice;
    }

    /** The network counts as connected when either wifi or mobile data is enabled. */
    public static void updateNetworkState(Individual deviceIndividual, DeviceInfo deviceInfo) {
        // With neither state present, nothing is written, so a stored isNetworkConnected value is
        // kept rather than forced to false.
        if (deviceInfo.wifiState == null && deviceInfo.mobileDataState == null) {
            return;
        }
        // One enabled state is enough. For example, wifi disabled and mobile data enabled stores
        // TRUE, while wifi disabled and mobile data absent stores FALSE, because a missing state
        // or missing enabled field counts as not enabled.
        if ((deviceInfo.wifiState != null
                        && deviceInfo.wifiState.enabled != null
                        && (Boolean) deviceInfo.wifiState.enabled.value)
                || (deviceInfo.mobileDataState != null
                        && deviceInfo.mobileDataState.enabled != null
                        && (Boolean) deviceInfo.mobileDataState.enabled.value)) {
            OntologyUtils.updateDataTypeObject(
                    deviceIndividual, "isNetworkConnected", Boolean.TRUE);
        } else {
            OntologyUtils.updateDataTypeObject(
                    deviceIndividual, "isNetworkConnected", Boolean.FALSE);
        }
    }

    /**
     * Resolves the device through findDeviceIndividual, so any id the host device carries leads to
     * the host's profile. The result is whatever individual hasSoftwareProfile points to.
     */
    public static Individual getSoftwareProfile(String deviceId) {
        Individual hostDevice = findDeviceIndividual(deviceId);
        return OntologyUtils.getObjectTypeIndividual(hostDevice, "hasSoftwareProfile");
    }

    /**
     * Lookup always runs on the host device's profile. A probe built from the package name with
     * source 0 is compared by getKey against each installed-app entry, and the first entry that
     * matches is returned. The result is null when there is no profile, no list or no match.
     */
    public static AppUsageData getInstalledApp(String packageName) {
        Individual softwareProfile = getSoftwareProfile("HostDevice");
        if (softwareProfile != null) {
            AppUsageData param = new AppUsageData();
            param.packageName = packageName;
            param.source = 0;
            List dataList =
                    OntologyUtils.listObjectTypeObject(
                            softwareProfile, "hasInstalledApp");
            if (dataList == null) {
                return null;
            }
            // The unchecked casts assume every hasInstalledApp value is an AppUsageData; any other
            // kind of object would throw ClassCastException here.
            for (DataObject dataObject : (List<DataObject>) dataList) {
                AppUsageData appUsageData = (AppUsageData) dataObject;
                if (appUsageData.getKey().equals(param.getKey())) {
                    return appUsageData;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * With no software profile yet, a new HostDeviceFact holding just this app is attached through
     * addSoftwareProfile, which creates the profile. Otherwise the app is added to the existing
     * profile.
     */
    public final void addInstalledApp(String packageName, Long installTime) {
        String deviceId = "HostDevice";
        Individual softwareProfile = getSoftwareProfile(deviceId);
        AppUsageData appUsageData = new AppUsageData();
        appUsageData.packageName = packageName;
        appUsageData.installTime = installTime;
        // Source 0 is the same value the probes in getInstalledApp, updateAppVersion and
        // removeInstalledApp use, so those methods can find this entry.
        appUsageData.source = 0;
        if (softwareProfile == null) {
            HostDeviceFact hostDevice = new HostDeviceFact();
            hostDevice.installedApps = new ArrayList<DataObject>();
            hostDevice.installedApps.add(appUsageData);
            addSoftwareProfile(hostDevice);
        } else {
            OntologyUtils.addObjectTypeObject(
                    softwareProfile, "hasInstalledApp", appUsageData);
        }
    }

    /**
     * Records the app's version on its installed-app fact (source 0), adding the app to the host
     * device's installed apps first when it is not there yet.
     */
    public final void updateAppVersion(String packageName, Long version) {
        // An app added here gets a null install time, since only the version is known at this
        // point.
        if (getInstalledApp(packageName) == null) {
            addInstalledApp(packageName, null);
        }
        AppUsageData appUsageData = new AppUsageData();
        appUsageData.packageName = packageName;
        appUsageData.source = 0;
        // The individual is looked up from a probe with the same package name and source 0 that
        // addInstalledApp stores. A null version, or no individual found, leaves appVersion
        // unchanged.
        Individual individual = new ApplicationDao().getIndividual(appUsageData);
        if (individual != null && version != null) {
            OntologyUtils.updateDataTypeObject(individual, "appVersion", version);
        }
    }

    /**
     * The add helpers call this only when getSoftwareProfile found no profile, so the new profile
     * becomes the host's hasSoftwareProfile value.
     */
    public final void addSoftwareProfile(HostDeviceFact hostDevice) {
        String deviceId = "HostDevice";
        Individual hostDeviceIndividual = findDeviceIndividual(deviceId);
        OntologyUtils.addObjectTypeObject(
                hostDeviceIndividual, "hasSoftwareProfile", hostDevice);
    }

    /**
     * Works like addInstalledApp but for the hasBindAccounts data property. The first account
     * creates the profile; later accounts are added to it.
     */
    public final void addBindAccount(String account) {
        String deviceId = "HostDevice";
        Individual softwareProfile = getSoftwareProfile(deviceId);
        if (softwareProfile == null) {
            HostDeviceFact hostDevice = new HostDeviceFact();
            hostDevice.bindAccounts = new ArrayList<String>();
            hostDevice.bindAccounts.add(account);
            addSoftwareProfile(hostDevice);
        } else {
            OntologyUtils.addDataTypeObject(softwareProfile, "hasBindAccounts", account);
        }
    }

    /**
     * Same pattern as addBindAccount, but the account goes to hasDeviceBindAccounts.
     */
    public final void addDeviceBindAccount(String account) {
        String deviceId = "HostDevice";
        Individual softwareProfile = getSoftwareProfile(deviceId);
        if (softwareProfile == null) {
            HostDeviceFact hostDevice = new HostDeviceFact();
            hostDevice.deviceBindAccounts = new ArrayList<String>();
            hostDevice.deviceBindAccounts.add(account);
            addSoftwareProfile(hostDevice);
        } else {
            OntologyUtils.addDataTypeObject(
                    softwareProfile, "hasDeviceBindAccounts", account);
        }
    }

    /**
     * The new wifi state is written before both states are read back. That way updateNetworkState
     * combines the new wifi value with the stored mobile-data state, which is not part of this
     * call. For example, disabling wifi while stored mobile data is enabled keeps
     * isNetworkConnected TRUE.
     */
    public final void updateWifiState(WifiState wifiState) {
        String deviceId = "HostDevice";
        Individual individual = findDeviceIndividual(deviceId);
        OntologyUtils.updateObjectTypeObject(individual, "hasWifiState", wifiState);

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.mobileDataState =
                (MobileDataState)
                        OntologyUtils.getObjectTypeObject(
                                individual, "hasMobileDataState");
        deviceInfo.wifiState =
                (WifiState)
                        OntologyUtils.getObjectTypeObject(individual, "hasWifiState");
        updateNetworkState(individual, deviceInfo);
    }

    /**
     * This setter and the two after it each overwrite one boolean data property on the host device
     * individual.
     */
    public final void setFlip(boolean val) {
        String deviceId = "HostDevice";
        Individual individualLocal = findDeviceIndividual(deviceId);
        OntologyUtils.updateDataTypeObject(individualLocal, "isFlip", Boolean.valueOf(val));
    }

    public final void setFold(boolean val) {
        String deviceId = "HostDevice";
        Individual individualLocal = findDeviceIndividual(deviceId);
        OntologyUtils.updateDataTypeObject(individualLocal, "isFold", Boolean.valueOf(val));
    }

    public final void setFoldDragonfly(boolean val) {
        String deviceId = "HostDevice";
        Individual individualLocal = findDeviceIndividual(deviceId);
        OntologyUtils.updateDataTypeObject(individualLocal, "isFoldDragonfly", Boolean.valueOf(val));
    }

    /** Removes an installed app; drops the software profile once no app is left. */
    public final void removeInstalledApp(String packageName) {
        String deviceId = "HostDevice";
        Individual softwareProfile = getSoftwareProfile(deviceId);
        if (softwareProfile != null) {
            AppUsageData param = new AppUsageData();
            param.packageName = packageName;
            param.source = 0;
            // The entry is removed by matching a probe with source 0, the same value
            // addInstalledApp uses.
            OntologyUtils.deleteObjectTypeProperty(
                    softwareProfile, "hasInstalledApp", param);
            // Only the installed-app list is checked. The profile individual is deleted once it
            // has no app left, even if it still carries bound accounts.
            if (OntologyUtils.getObjectTypeObject(softwareProfile, "hasInstalledApp")
                    == null) {
                OntologyUtils.deleteIndividual(softwareProfile);
            }
        }
    }

    /**
     * The time is passed through SceneUtils before it is stored as a Long under
     * majorOSVersionUpgradeTime on the host device.
     */
    public final void setMajorOsUpgradeTime(long times) {
        SceneUtils.queryMetisInt("DeviceDao", ValueUtils.concatLong("setMajorOSUpgradeTime:", times));
        String deviceId = "HostDevice";
        Individual individualLocal = findDeviceIndividual(deviceId);
        OntologyUtils.updateDataTypeObject(
                individualLocal, "majorOSVersionUpgradeTime", Long.valueOf(times));
    }

    /**
     * The version goes on a separate AppVersion fact, not on the installed-app entry that
     * updateAppVersion uses. Its name is the prefix joined with the package name; for example,
     * "com.example.app" gives "manual_app_version_com.example.app". The string version is then
     * written to that fact's hasValue.
     */
    public final void updateManualAppVersion(String packageName, String version) {
        AppVersionDao appVersionDao = new AppVersionDao();
        AppVersion appVersion = new AppVersion();
        Individual appVersionIndividual =
                appVersionDao.createFact(
                        AlgorithmNames.concatStrings("manual_app_version_", packageName),
                        appVersion);
        OntologyUtils.updateDataTypeObject(
                appVersionIndividual, "hasValue", (Object) version);
    }

    @Override
    public final Individual createFact(String individualName, DataObject dataObj) {
        // dataObj must be a DeviceInfo. A null name falls back to deviceInfo.deviceId, so the
        // individual can later be found by name through getIndividual and findDeviceIndividual.
        SceneUtils.queryMetisValue("DeviceDao", "createFact");
        DeviceInfo deviceInfo = (DeviceInfo) dataObj;
        if (individualName == null) {
            individualName = deviceInfo.deviceId;
        }
        return super.createFact(individualName, dataObj);
    }

    @Override
    public boolean addProperty(Individual individual, DataObject dataObj) {
        DeviceInfo deviceInfo = (DeviceInfo) dataObj;
        super.addProperty(individual, deviceInfo);
        // hasDeviceId is the value findDeviceIndividual checks on the host device when a lookup by
        // name fails.
        OntologyUtils.addDataTypeObject(individual, "hasDeviceId", deviceInfo.deviceId);

        OntologyUtils.addObjectTypeObject(
                individual, "hasNearbyDevice", deviceInfo.nearbyDevices);
        OntologyUtils.addObjectTypeObject(
                individual, "hasConnectedDevice", deviceInfo.connectedDevices);
        OntologyUtils.addDataTypeObject(individual, "scanType", deviceInfo.scanType);
        OntologyUtils.addDataTypeObject(
                individual, "connectType", deviceInfo.connectType);
        OntologyUtils.addDataTypeObject(
                individual, "isSameAccount", deviceInfo.isSameAccount);
        OntologyUtils.addDataTypeObject(
                individual,
                "senselessConnectState",
                deviceInfo.senselessConnectState);
        OntologyUtils.addDataTypeObject(
                individual, "isLoginAccount", deviceInfo.isLoginAccount);
        OntologyUtils.addDataTypeObject(
                individual,
                "accountChangeTimestamp",
                deviceInfo.accountChangeTimestamp);
        OntologyUtils.addDataTypeObject(
                individual, "deviceModelName", deviceInfo.deviceModelName);
        OntologyUtils.addDataTypeObject(
                individual, "pageIdInfo", deviceInfo.pageIdInfo);
        OntologyUtils.addDataTypeObject(
                individual, "isAutoTimezone", deviceInfo.isAutoTimezone);
        OntologyUtils.addDataTypeObject(individual, "MCC", deviceInfo.mcc);
        OntologyUtils.addDataTypeObject(
                individual, "firstAPILevel", (Object) null);
        OntologyUtils.addDataTypeObject(
                individual, "lastAPILevel", (Object) null);
        OntologyUtils.addDataTypeObject(
                individual, "expressBind", (Object) null);
        OntologyUtils.addDataTypeObject(
                individual, "setupCompleteTime", (Object) null);

        OntologyUtils.addObjectTypeObject(
                individual, "hasBtState", deviceInfo.btState);
        OntologyUtils.addObjectTypeObject(
                individual, "hasDeviceCapability", deviceInfo.deviceCapability);
        OntologyUtils.addObjectTypeObject(
                individual, "hasMediaVolume", deviceInfo.mediaVolume);
        OntologyUtils.addObjectTypeObject(
                individual, "hasMobileDataState", deviceInfo.mobileDataState);

        OntologyUtils.addObjectTypeObject(
                individual, "hasRingVolume", deviceInfo.ringVolume);
        OntologyUtils.addObjectTypeObject(
                individual, "hasScreenState", deviceInfo.screenState);
        OntologyUtils.addObjectTypeObject(
                individual, "hasVideoRelay", deviceInfo.videoRelay);
        OntologyUtils.addObjectTypeObject(
                individual, "hasVolumeState", deviceInfo.volumeState);
        OntologyUtils.addObjectTypeObject(
                individual, "hasWifiState", deviceInfo.wifiState);
        OntologyUtils.addObjectTypeObject(
                individual, "hasFileObserver", deviceInfo.fileObserver);
        OntologyUtils.addObjectTypeObject(
                individual, "hasSoftwareProfile", deviceInfo.softwareProfile);

        OntologyUtils.addDataTypeObject(
                individual, "isLocationEnabled", deviceInfo.isLocationEnabled);
        OntologyUtils.addDataTypeObject(
                individual, "isAirplaneMode", deviceInfo.isAirplaneMode);
        OntologyUtils.addDataTypeObject(
                individual, "usedClonePhone", deviceInfo.usedClonePhone);
        OntologyUtils.addDataTypeObject(
                individual, "holidayCardCount", deviceInfo.holidayCardCount);
        OntologyUtils.addDataTypeObject(
                individual, "almanacSubStatus", deviceInfo.almanacSubStatus);
        // The network flag is computed from the wifi and mobile-data states in deviceInfo, not
        // from what is stored. It comes last so that it follows the state properties just written.
        updateNetworkState(individual, deviceInfo);
        return true;
    }

    @Override
    public final Individual getIndividual(DataObject dataObj) {
        SceneUtils.queryMetisValue("DeviceDao", "getIndividual >>");
        DeviceInfo deviceInfo = (DeviceInfo) dataObj;
        SceneUtils.queryMetisValue("DeviceDao", "getIndividual: isHostDevicenull");
        // The lookup is by name only, using deviceInfo.deviceId. Unlike findDeviceIndividual,
        // there is no fallback to the host device's hasDeviceId.
        return OntologyUtils.getIndividualByIndividualName(deviceInfo.deviceId);
    }

    @Override
    public boolean getFact(Individual individual, DataObject dataObj) {
        DeviceInfo deviceInfo = (DeviceInfo) dataObj;
        super.getFact(individual, deviceInfo);
        deviceInfo.nearbyDevices =
                OntologyUtils.listObjectTypeObject(individual, "hasNearbyDevice");
        deviceInfo.connectedDevices =
                OntologyUtils.listObjectTypeObject(individual, "hasConnectedDevice");
        deviceInfo.deviceId =
                OntologyUtils.getStringDataTypeObject(individual, "hasDeviceId");
        deviceInfo.scanType =
                OntologyUtils.getIntDataTypeObject(individual, "scanType");
        deviceInfo.connectType =
                OntologyUtils.getIntDataTypeObject(individual, "connectType");
        deviceInfo.isSameAccount =
                OntologyUtils.getBooleanDataTypeObject(individual, "isSameAccount");
        deviceInfo.isLoginAccount =
                OntologyUtils.getBooleanDataTypeObject(individual, "isLoginAccount");
        deviceInfo.accountChangeTimestamp =
            OntologyUtils.getLongDataTypeObject(individual, "accountChangeTimestamp");
        deviceInfo.senselessConnectState =
                OntologyUtils.getIntDataTypeObject(individual, "senselessConnectState");
        deviceInfo.deviceModelName =
                OntologyUtils.getStringDataTypeObject(
                        individual, "deviceModelName");
        deviceInfo.pageIdInfo =
                OntologyUtils.getStringDataTypeObject(individual, "pageIdInfo");
        deviceInfo.isAutoTimezone =
                OntologyUtils.getBooleanDataTypeObject(
                        individual, "isAutoTimezone");
        deviceInfo.mcc = OntologyUtils.getIntDataTypeObject(individual, "MCC");

        deviceInfo.btState =
                (BluetoothState)
                        OntologyUtils.getObjectTypeObject(individual, "hasBtState");
        deviceInfo.deviceCapability =
                (DeviceCapability)
                        OntologyUtils.getObjectTypeObject(
                                individual, "hasDeviceCapability");
        deviceInfo.mediaVolume =
                (MediaVolume)
                        OntologyUtils.getObjectTypeObject(individual, "hasMediaVolume");
        deviceInfo.mobileDataState =
                (MobileDataState)
                        OntologyUtils.getObjectTypeObject(
                                individual, "hasMobileDataState");
        deviceInfo.ringVolume =
                (RingVolume)
                        OntologyUtils.getObjectTypeObject(individual, "hasRingVolume");
        deviceInfo.screenState =
                (ScreenState)
                        OntologyUtils.getObjectTypeObject(individual, "hasScreenState");
        deviceInfo.videoRelay =
                (VideoRelay)
                        OntologyUtils.getObjectTypeObject(individual, "hasVideoRelay");
        deviceInfo.volumeState =
                (VolumeState)
                        OntologyUtils.getObjectTypeObject(individual, "hasVolumeState");
        deviceInfo.wifiState =
                (WifiState) OntologyUtils.getObjectTypeObject(individual, "hasWifiState");
        deviceInfo.fileObserver =
                (FileObserver)
                        OntologyUtils.getObjectTypeObject(
                                individual, "hasFileObserver");
        deviceInfo.softwareProfile =
                (HostDeviceFact)
                        OntologyUtils.getObjectTypeObject(
                                individual, "hasSoftwareProfile");

        OntologyUtils.getBooleanDataTypeObject(
                individual, "isNetworkConnected");

        deviceInfo.isLocationEnabled =
                OntologyUtils.getBooleanDataTypeObject(
                        individual, "isLocationEnabled");
        deviceInfo.isAirplaneMode =
                OntologyUtils.getBooleanDataTypeObject(
                        individual, "isAirplaneMode");
        deviceInfo.usedClonePhone =
                OntologyUtils.getBooleanDataTypeObject(
                        individual, "usedClonePhone");
        deviceInfo.holidayCardCount =
                OntologyUtils.getIntDataTypeObject(individual, "holidayCardCount");
        deviceInfo.almanacSubStatus =
                OntologyUtils.getIntDataTypeObject(individual, "almanacSubStatus");
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject dataObj) {
        DeviceInfo deviceInfo = (DeviceInfo) dataObj;
        super.updateFact(individual, deviceInfo);
        OntologyUtils.updateObjectTypeObject(individual, "hasNearbyDevice", deviceInfo.nearbyDevices);
        OntologyUtils.updateObjectTypeObject(individual, "hasConnectedDevice", deviceInfo.connectedDevices);
        OntologyUtils.updateDataTypeObject(individual, "hasDeviceId", deviceInfo.deviceId);
        OntologyUtils.updateDataTypeObject(individual, "scanType", deviceInfo.scanType);
        OntologyUtils.updateDataTypeObject(individual, "connectType", deviceInfo.connectType);
        OntologyUtils.updateDataTypeObject(individual, "isSameAccount", deviceInfo.isSameAccount);
        OntologyUtils.updateDataTypeObject(individual, "senselessConnectState", deviceInfo.senselessConnectState);
        OntologyUtils.updateDataTypeObject(individual, "isLoginAccount", deviceInfo.isLoginAccount);
        OntologyUtils.updateDataTypeObject(individual, "accountChangeTimestamp", deviceInfo.accountChangeTimestamp);
        OntologyUtils.updateDataTypeObject(individual, "deviceModelName", deviceInfo.deviceModelName);
        OntologyUtils.updateDataTypeObject(individual, "pageIdInfo", deviceInfo.pageIdInfo);
        OntologyUtils.updateDataTypeObject(individual, "isAutoTimezone", deviceInfo.isAutoTimezone);
        OntologyUtils.updateDataTypeObject(individual, "MCC", deviceInfo.mcc);
        OntologyUtils.updateDataTypeObject(individual, "firstAPILevel", (Integer) null);
        OntologyUtils.updateDataTypeObject(individual, "lastAPILevel", (Integer) null);
        OntologyUtils.updateDataTypeObject(individual, "expressBind", (String) null);
        OntologyUtils.updateDataTypeObject(individual, "setupCompleteTime", (Long) null);

        OntologyUtils.updateObjectTypeObject(individual, "hasBtState", deviceInfo.btState);
        OntologyUtils.updateObjectTypeObject(individual, "hasDeviceCapability", deviceInfo.deviceCapability);
        OntologyUtils.updateObjectTypeObject(individual, "hasMediaVolume", deviceInfo.mediaVolume);
        OntologyUtils.updateObjectTypeObject(individual, "hasMobileDataState", deviceInfo.mobileDataState);
        OntologyUtils.updateObjectTypeObject(individual, "hasRingVolume", deviceInfo.ringVolume);
        OntologyUtils.updateObjectTypeObject(individual, "hasScreenState", deviceInfo.screenState);
        OntologyUtils.updateObjectTypeObject(individual, "hasVideoRelay", deviceInfo.videoRelay);
        OntologyUtils.updateObjectTypeObject(individual, "hasVolumeState", deviceInfo.volumeState);
        OntologyUtils.updateObjectTypeObject(individual, "hasWifiState", deviceInfo.wifiState);
        OntologyUtils.updateObjectTypeObject(individual, "hasFileObserver", deviceInfo.fileObserver);

        OntologyUtils.updateObjectTypeObject(individual, "hasSoftwareProfile", deviceInfo.softwareProfile);

        OntologyUtils.updateDataTypeObject(individual, "isLocationEnabled", deviceInfo.isLocationEnabled);
        OntologyUtils.updateDataTypeObject(individual, "isAirplaneMode", deviceInfo.isAirplaneMode);
        OntologyUtils.updateDataTypeObject(individual, "usedClonePhone", deviceInfo.usedClonePhone);
        OntologyUtils.updateDataTypeObject(individual, "holidayCardCount", deviceInfo.holidayCardCount);
        OntologyUtils.updateDataTypeObject(individual, "almanacSubStatus", deviceInfo.almanacSubStatus);
        updateNetworkState(individual, deviceInfo);
        return true;
    }
}
