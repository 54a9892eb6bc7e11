package com.oplus.metis.modules.dataconnector.mdp;

/**
 * Base of the per-configuration MDP notifiers registered with MdpConnector.addMdpUnit. Each update
 * is handed to onFileReady with the version as its code.
 */
public abstract class MdpNotifier implements MdpCallback {

    public abstract boolean onFileReady(int code, String configName, String filePath);

    @Override
    public boolean notifyUpdate(int version, String configName, String value) {
        return onFileReady(version, configName, value);
    }
}
