package com.oplus.sdp.onetsdk;

import android.os.Bundle;

import com.oplus.onet.device.ONetDevice;

import java.util.List;

/**
 * 设备提供者
 * 对外获取设备数据接口
 */
public interface DeviceProvider {

    /**
     * 根据条件获取当前设备信息
     *
     * @param bundle 条件
     * @return onet devices
     */
    List<ONetDevice> getCachedDevices(Bundle bundle);

}
