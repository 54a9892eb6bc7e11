/*
 * Abstract base for per-module backup plugins: subclasses supply the module name and the backup,
 * restore and cancel steps. The base keeps the host AbstractPlugin and a module-specific root
 * path, and uses both to open file descriptors. init must be called before
 * createBackupRestoreFileDescriptor, since that method reads both fields init sets.
 */
package com.oplus.sdp.backup;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.backup.sdk.component.plugin.AbstractPlugin;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.callback.Joiner;
import com.oplus.util.OplusLog;

import java.io.File;
import java.io.FileDescriptor;

public abstract class BaseBackupPlugin {
    private static final String TAG = "AbstractBackupPlugin";

    private AbstractPlugin mAbstractPlugin;
    private String mDeepThinkerBackupRootPath;

    public abstract void backupData(Context context);

    public abstract void cancel(Context context);

    /**
     * Puts the root built in initDeepThinkerBackupRootPath and File.separator in front of
     * filePath, then asks the host plugin for a descriptor on the joined path.
     */
    public final FileDescriptor createBackupRestoreFileDescriptor(String filePath) {
        return mAbstractPlugin.getFileDescriptor(Joiner.join(
                new StringBuilder().append(mDeepThinkerBackupRootPath), File.separator, filePath));
    }

    private void initDeepThinkerBackupRootPath(String rootPath) {
        if (!TextUtils.isEmpty(rootPath)) {
            // The root is rootPath, then MetisBackupHelper.metisDataDir, then the module name,
            // each separated by File.separator. getModuleName is abstract, so the subclass's value
            // decides the last segment.
            mDeepThinkerBackupRootPath =
                    ValueUtils.newStringBuilder(rootPath)
                            .append(File.separator)
                            .append(MetisBackupHelper.metisDataDir)
                            .append(File.separator)
                            .append(getModuleName())
                            .toString();
            OplusLog.i(TAG, ValueUtils.newStringBuilder("mDeepThinkerBackupRootPath  = ").append(mDeepThinkerBackupRootPath).toString());
        } else {
            // With an empty rootPath the field is left as it was, which is null if no earlier init
            // set it.
            OplusLog.w(TAG, "backup and restore rootPath is empty !!!");
        }
    }

    public abstract String getModuleName();

    public final void init(AbstractPlugin abstractPlugin, String rootPath) {
        this.mAbstractPlugin = abstractPlugin;
        initDeepThinkerBackupRootPath(rootPath);
    }

    public abstract void restoreData(Context context);
}
