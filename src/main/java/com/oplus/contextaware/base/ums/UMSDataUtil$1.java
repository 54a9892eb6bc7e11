package com.oplus.contextaware.base.ums;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The subclass keeps ArrayList<ServiceIdBean> as the runtime type when the UMS answer is parsed.
 */
public final class UMSDataUtil$1 extends TypeToken<ArrayList<ServiceIdBean>> {
    public UMSDataUtil$1() {
    }
}
