package com.oplus.sdp.appstate;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

/**
 * 意图过滤接口。
 */
public interface PantanalIntentFilter {
    /**
     * 过滤意图
     *
     * @param intent 待过滤的意图
     */
    Boolean filterIntent(PantanalIntent intent);
}
