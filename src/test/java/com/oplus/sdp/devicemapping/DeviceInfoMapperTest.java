package com.oplus.sdp.devicemapping;

import static org.junit.Assert.assertEquals;

import com.oplus.onet.device.ONetDevice;
import com.oplus.sdp.device.DeviceKind;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A nearby device reported by ONet gets its kind from the device-type code. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoMapperTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    private static DeviceKind kindOf(int deviceType) {
        ONetDevice device = new ONetDevice();
        device.uuid = "dev-" + deviceType;
        device.deviceType = deviceType;
        return new DeviceInfoMapper().toDeviceInfo(device).deviceType;
    }

    @Test
    public void deviceTypeCodesMapToTheirKinds() {
        assertEquals(DeviceKind.PAD, kindOf(10));
        assertEquals(DeviceKind.COMPUTER, kindOf(6));
        assertEquals(DeviceKind.MOBILE_PHONE, kindOf(8));
        // 0 is the "all devices" code and 2 is no device class.
        assertEquals(DeviceKind.UNKNOWN, kindOf(0));
        assertEquals(DeviceKind.UNKNOWN, kindOf(2));
    }
}
