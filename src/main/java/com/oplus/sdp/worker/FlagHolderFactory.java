package com.oplus.sdp.worker;

import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;

/**
 * Supplies the lazy initializer for FlagHolder. super(0) marks it as taking no arguments.
 */
public final class FlagHolderFactory extends Lambda implements Function0 {

    public static final FlagHolderFactory INSTANCE = new FlagHolderFactory();

    public FlagHolderFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new FlagHolder();
    }
}
