package com.oplus.metis.v2.dyrule;

/**
 * Records one delivered dynamic rule file in the manager, off the caller's thread. The last
 * argument of the constructor is not used.
 */
public final class RuleUpdateJob implements Runnable {
    public final DyRuleManager manager;
    public final String configName;
    public final String version;
    public final String filePath;

    public RuleUpdateJob(DyRuleManager manager, String configName, String version, String filePath, Object unused) {
        this.manager = manager;
        this.configName = configName;
        this.version = version;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        manager.updateFile(configName, version, filePath);
    }
}
