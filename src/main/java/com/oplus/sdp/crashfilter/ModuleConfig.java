/*
 * Builds a config from a Context: it fills SdpApplication.appContext with the application context
 * only when still unset, then sets a fixed moduleId.
 */
package com.oplus.sdp.crashfilter;

import android.content.Context;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crash.ExceptionRecord;

public final class ModuleConfig {

    public long moduleId; // 模块id
    public ExceptionRecord sink; // 异常记录
    public ModuleConfig(Context ctx) {

        if (SdpApplication.appContext == null) {
            SdpApplication.appContext = ctx.getApplicationContext();
        }

        this.moduleId = 20246;
    }
}
