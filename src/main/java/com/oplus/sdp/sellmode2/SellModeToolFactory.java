/*
 * No-argument function that builds a new SellModeTool; the synchronized lazy instance in
 * SellModeTool calls it to create the shared tool.
 */
package com.oplus.sdp.sellmode2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SellModeToolFactory extends Lambda implements Function0 {
    public static final SellModeToolFactory INSTANCE = new SellModeToolFactory();

    public SellModeToolFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SellModeTool();
    }
}
