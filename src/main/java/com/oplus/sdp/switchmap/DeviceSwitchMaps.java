package com.oplus.sdp.switchmap;

import com.oplus.pantaconnect.sdk.DeviceType;

/**
 * The device-type mapper of DeviceMapper: its switch map numbers each DeviceType 1 to 11 in
 * declaration order (MOBILE_PHONE 1 ... UNKNOWN 11).
 */
public final class DeviceSwitchMaps {

    public static final class TypeMappings {
        public static final int[] $SwitchMap$com$oplus$sdp$vi$e = new int[DeviceType.values().length];

        static {
            DeviceType[] types = DeviceType.values();
            for (int i = 0; i < types.length; i++) {
                $SwitchMap$com$oplus$sdp$vi$e[types[i].ordinal()] = i + 1;
            }
        }
    }
}
