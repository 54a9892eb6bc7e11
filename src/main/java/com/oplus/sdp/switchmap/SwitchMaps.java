package com.oplus.sdp.switchmap;

import com.oplus.pantaconnect.sdk.connectionservice.connection.DeviceState;

/**
 * The device-state mapper of DeviceMapper; the mapping itself is the switch in toDeviceInfo.
 */
public final class SwitchMaps {

    /**
     * Switch map of the connection service's DeviceState: DISCOVERED 1, CONNECTED 2,
     * DISCONNECTED 3, LOST 4; any other state 0 (no case).
     */
    public static final class DeviceStateSwitchMap {
        public static final int[] $SwitchMap$com$oplus$pantaconnect$sdk$connectionservice$connection$DeviceState =
                new int[DeviceState.values().length];

        static {
            $SwitchMap$com$oplus$pantaconnect$sdk$connectionservice$connection$DeviceState[DeviceState.DISCOVERED.ordinal()] = 1;
            $SwitchMap$com$oplus$pantaconnect$sdk$connectionservice$connection$DeviceState[DeviceState.CONNECTED.ordinal()] = 2;
            $SwitchMap$com$oplus$pantaconnect$sdk$connectionservice$connection$DeviceState[DeviceState.DISCONNECTED.ordinal()] = 3;
            $SwitchMap$com$oplus$pantaconnect$sdk$connectionservice$connection$DeviceState[DeviceState.LOST.ordinal()] = 4;
        }
    }
}
