package com.oplus.metis.modules.dataconnector.mdp;

/**
 * One configuration file an MDP run subscribes to: its config id (the file name with "." written
 * as "__", for example "rule-config__json"), how it is subscribed (the zero-based subscribe type:
 * 0 a file, 1 a value kept in a file, 2 a rule config listing rule files, 3 a dynamic file, 4 a
 * dynamic rule config, 5 the file toggle list), the callback told of each update and whether it
 * is told even when the version did not change.
 */
public final class MdpUnit {
    public final String configId;
    public final int subscribeType;
    public final MdpCallback callback;
    public final boolean forceNotify;

    public MdpUnit(String configId, int subscribeType, MdpCallback callback, boolean forceNotify) {
        this.configId = configId;
        this.subscribeType = subscribeType;
        this.callback = callback;
        this.forceNotify = forceNotify;
    }

    @Override
    public String toString() {
        return "MdpUnit(configId=" + configId + ", subscribeType=" + subscribeType + ", forceNotify=" + forceNotify + ')';
    }
}
