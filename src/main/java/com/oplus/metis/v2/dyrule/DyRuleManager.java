package com.oplus.metis.v2.dyrule;

import android.text.TextUtils;

import com.oplus.sdp.crypto.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The dynamic rule files MDP has delivered: for each config name the version and the path of the
 * file last downloaded.
 */
public final class DyRuleManager {
    private static final String TAG = "DyRuleManager";
    private static final DyRuleManager INSTANCE = new DyRuleManager();

    public final Map<String, DyRuleFile> files = new ConcurrentHashMap<>();

    private DyRuleManager() {
    }

    public static DyRuleManager getInstance() {
        return INSTANCE;
    }

    /** Records a delivered file; a failed download (empty path) leaves the last one in place. */
    public void updateFile(String configName, String version, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Logger2.info(TAG, "updateFile: no file for " + configName + " version " + version);
            return;
        }
        files.put(configName, new DyRuleFile(version, filePath));
        Logger2.info(TAG, "updateFile " + configName + " version " + version);
    }

    /** The file last delivered under configName, or null. */
    public DyRuleFile getFile(String configName) {
        return files.get(configName);
    }

    public static final class DyRuleFile {
        public final String version;
        public final String path;

        public DyRuleFile(String version, String path) {
            this.version = version;
            this.path = path;
        }
    }
}
