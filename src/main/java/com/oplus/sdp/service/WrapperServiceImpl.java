package com.oplus.sdp.service;

import kotlin.jvm.internal.Intrinsics;

/**
 * The WrapperService that the inject DiModule builds on the CoreService it resolves.
 */
public final class WrapperServiceImpl implements WrapperService {
    public final CoreService coreService;

    public WrapperServiceImpl(CoreService coreService) {
        Intrinsics.checkNotNullParameter(coreService, "coreService");
        this.coreService = coreService;
    }
}
