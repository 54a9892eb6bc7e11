package com.oplus.sdp.di5;

import com.oplus.sdp.cardcache.CommonUtils;

/**
 * module is built once, during class initialization, from CardModuleDefinition.INSTANCE.
 */
public final class CardDiModule implements com.oplus.sdp.v30.a {
    public static final com.oplus.sdp.a40.a module = CommonUtils.createModule(CardModuleDefinition.INSTANCE);
}
