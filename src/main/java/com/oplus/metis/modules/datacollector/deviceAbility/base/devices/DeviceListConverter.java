package com.oplus.metis.modules.datacollector.deviceAbility.base.devices;

import com.oplus.onet.device.ONetDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the device list the ONet SDK hands back into the adapter's own list: a copy, without
 * null entries, that the caller may change. kind tells apart the callers' uses, as for the
 * tree's other converters; the ONet adapter passes 2.
 */
public final class DeviceListConverter {
    public final int kind;

    public DeviceListConverter(int kind) {
        this.kind = kind;
    }

    public ArrayList<ONetDevice> convert(List<ONetDevice> devices) {
        ArrayList<ONetDevice> result = new ArrayList<>();
        if (devices == null) {
            return result;
        }
        for (ONetDevice device : devices) {
            if (device != null) {
                result.add(device);
            }
        }
        return result;
    }
}
