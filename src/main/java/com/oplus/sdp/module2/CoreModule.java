package com.oplus.sdp.module2;

import com.oplus.sdp.cardcache.CommonUtils;

public final class CoreModule implements com.oplus.sdp.v30.a {
    /**
     * Built once, when the class loads, from CoreModuleDefinition, which registers the
     * AlarmDataProxy definition.
     */
    public static final com.oplus.sdp.a40.a moduleDefinition = CommonUtils.createModule(CoreModuleDefinition.instance);
}
