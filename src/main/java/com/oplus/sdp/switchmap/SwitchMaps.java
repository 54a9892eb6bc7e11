package com.oplus.sdp.switchmap;

/**
 * The device-state mapper of DeviceMapper; the mapping itself is the switch in toDeviceInfo.
 */
public final class SwitchMaps {
}
