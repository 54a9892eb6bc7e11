package com.oplus.sdp.switchmap;

import com.oplus.pantaconnect.sdk.DeviceType;

/**
 * The device-type mapper of DeviceMapper: its switch map numbers each DeviceType 1 to 12 in
 * declaration order (PHONE 1 ... UNSPECIFIED 11; ALL 12, which DeviceMapper maps as unknown).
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
