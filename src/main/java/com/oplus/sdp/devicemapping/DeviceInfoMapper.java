/*
 * Converts an ONetDevice into the app's Device record. Null id and name become empty strings, the
 * numeric connect code is turned into a ConnectState, and the ability and scan-type codes are
 * folded into small bit masks. The constructor builds four helper objects and keeps them in public
 * final fields. toDeviceInfo itself works through static helpers: SceneUtils.deviceTypeFromCode
 * for the kind, FlagsConverter.toFlags for the ability mask, and AppLogger.splitFlags for the scan
 * type.
 */
package com.oplus.sdp.devicemapping;

import com.oplus.onet.device.ONetDevice;
import com.oplus.sdp.applog.AppLogger;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.device.ConnectState;
import com.oplus.sdp.device.Device;
import com.oplus.sdp.device.DeviceKind;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;

public final class DeviceInfoMapper {
    public final CommonUtils classifier;
    public final FlagsConverter flagsConverter;
    public final ListFactory statusMapper;
    public final SceneUtils utils;

    public DeviceInfoMapper() {
        FlagsConverter flagsConverter = new FlagsConverter();
        this.flagsConverter = flagsConverter;
        SceneUtils sceneUtils = new SceneUtils();
        this.utils = sceneUtils;
        ListFactory listFactory = new ListFactory(0);
        this.statusMapper = listFactory;
        CommonUtils commonUtils = new CommonUtils();
        this.classifier = commonUtils;
    }

    public final Device toDeviceInfo(ONetDevice oNetDevice) {
        ConnectState connectState;
        String deviceId = oNetDevice.uuid;
        String safeDeviceId = deviceId == null ? "" : deviceId;
        // The dvd bytes are passed through as is, with no null check, unlike the id and name.
        byte[] bArr = oNetDevice.dvd;
        String deviceName = oNetDevice.deviceName;
        String safeDeviceName = deviceName == null ? "" : deviceName;
        DeviceKind deviceKindDeviceTypeFromCode = SceneUtils.deviceTypeFromCode(oNetDevice.deviceType);
        int connectCode = oNetDevice.connectState;
        // Codes map as -1 to DEFAULT, 1 to DISCOVERED, 2 to ONLINE, 3 to OFFLINE and 4 to LOST.
        // Any other code, such as 0 or 7, also falls through to DEFAULT.
        if (connectCode != -1) {
            if (connectCode != 1) {
                if (connectCode != 2) {
                    if (connectCode != 3) {
                        connectState = connectCode != 4 ? ConnectState.DEFAULT : ConnectState.LOST;
                    } else {
                        connectState = ConnectState.OFFLINE;
                    }
                } else {
                    connectState = ConnectState.ONLINE;
                }
            } else {
                connectState = ConnectState.DISCOVERED;
            }
        } else {
            connectState = ConnectState.DEFAULT;
        }
        // Per FlagsConverter, only split values 1 and 2 reach the mask, so an ability that splits
        // into 1, 2 and 8 gives 3.
        Integer flags = FlagsConverter.toFlags(oNetDevice.ability);
        ArrayList arrayListSplitFlags = AppLogger.splitFlags(oNetDevice.scanType);
        Integer numValueOf = 0;
        if (!arrayListSplitFlags.isEmpty()) {
            // Values 2 and 4 keep their bit; every other value counts as 1.
            for (Number number : (ArrayList<Number>) arrayListSplitFlags) {
                int iIntValue = number.intValue();
                // Each mapped value is ORed in, so split values 2 and 8 give 2 | 1 = 3, and an
                // empty list leaves 0.
                numValueOf = Integer.valueOf(numValueOf.intValue() | (iIntValue != 1 ? iIntValue != 2 ? iIntValue != 4 ? 1 : 4 : 2 : 1));
            }
        }
        // The argument order is id, dvd, name, kind, state, ability mask, scan mask, then the
        // same-account flag copied unchanged.
        return new Device(safeDeviceId, bArr, safeDeviceName, deviceKindDeviceTypeFromCode, connectState, flags.intValue(), numValueOf.intValue(), oNetDevice.sameAccountFlag);
    }
}
