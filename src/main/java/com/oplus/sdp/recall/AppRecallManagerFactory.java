package com.oplus.sdp.recall;

public final class AppRecallManagerFactory extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.a {
    public static final AppRecallManagerFactory INSTANCE = new AppRecallManagerFactory();

    public AppRecallManagerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each call builds a new manager with default field values.
        return new AppRecallManager();
    }
}
