/*
 * Restores each module listed in the backup configuration, mirroring the backup plugin's
 * lifecycle. onCreate loads the module list and raises the global backup flag. onRestore creates
 * each module's handler by reflection and calls restoreData, reading from the restore root path.
 * onDestroy reports the result and counts, resets state and lowers the flag. onCancel sets a flag
 * that is checked before each module and again after the handler is set up.
 */
package com.oplus.contextaware.base.backuprestore;

import android.content.Context;
import android.os.Bundle;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;
import com.oplus.backup.sdk.component.plugin.RestorePlugin;
import com.oplus.backup.sdk.host.listener.ProgressHelper;
import com.oplus.sdp.backup.BackupConfigBean;
import com.oplus.sdp.backup.BaseBackupPlugin;
import com.oplus.sdp.backup.MetisBackupHelper;
import com.oplus.util.OplusLog;

import java.util.List;

public class MetisRestorePlugin extends RestorePlugin {
    private static final String TAG = "MetisRestorePlugin";
    private static final int MAX_COUNT = 1;

    private Context mContext;
    private BREngineConfig mRestoreConfig;
    private List<BackupConfigBean> mBackupConfigBeanList;
    private int mTotalRestoreCount = 0;
    private int mCompleteRestoreCount = 0;
    /**
     * Volatile so that a cancel set on another thread is seen by the restore loop; release does
     * not reset it.
     */
    private volatile boolean mIsCancel = false;
    private boolean mIsSuccess = false;

    @Override
    public void onCancel(Bundle inBundle) {
        OplusLog.i(TAG, "onCancel");
        mIsCancel = true;
    }

    @Override
    public void onContinue(Bundle bundle) {
        OplusLog.i(TAG, "onContinue");
    }

    @Override
    public void onCreate(Context context, BRPluginHandler brPluginHandler, BREngineConfig restoreConfig) {
        super.onCreate(context, brPluginHandler, restoreConfig);
        OplusLog.i(TAG, "onCreate");

        mContext = context;
        mRestoreConfig = restoreConfig;
        // Advertisement requests wait while a backup or restore runs.
        com.oplus.sdp.appstate.SdpApplication.isBackup = true;
        mBackupConfigBeanList = MetisBackupHelper.loadBackupConfigBeans(context);
        // This is the starting total; onRestore lowers it for each module skipped because the
        // switch is off.
        mTotalRestoreCount = mBackupConfigBeanList.size();
    }

    @Override
    public Bundle onDestroy(Bundle bundle) {
        // 1: success, 3: cancelled, 2: failed
        int brResult;
        // Success is checked before cancel, so a late cancel after every module has finished still
        // reports 1.
        if (mIsSuccess) {
            brResult = 1;
        } else if (mIsCancel) {
            brResult = 3;
        } else {
            brResult = 2;
        }

        Bundle resultBundle = new Bundle();
        ProgressHelper.putBRResult(resultBundle, brResult);
        ProgressHelper.putMaxCount(resultBundle, mTotalRestoreCount);
        ProgressHelper.putCompletedCount(resultBundle, mCompleteRestoreCount);
        OplusLog.i(TAG, "onDestroy:" + resultBundle);

        // This clears the counters, so the bundle must be filled first; mIsSuccess and mIsCancel
        // keep their values.
        release();
        com.oplus.sdp.appstate.SdpApplication.isBackup = false;

        return resultBundle;
    }

    @Override
    public void onPause(Bundle bundle) {
        OplusLog.i(TAG, "onPause");
    }

    @Override
    public Bundle onPrepare(Bundle bundle) {
        Bundle resultBundle = new Bundle();
        resultBundle.putInt("max_count", mTotalRestoreCount);

        OplusLog.i(TAG, "onPrepare:" + resultBundle);

        return resultBundle;
    }

    @Override
    public Bundle onPreview(Bundle bundle) {
        OplusLog.i(TAG, "onPreview");
        return null;
    }

    @Override
    public void onRestore(Bundle bundle) {
        OplusLog.i(TAG, "onRestore");

        // Depends on the list loaded in onCreate; after onDestroy it is null.
        for (BackupConfigBean backupConfigBean : mBackupConfigBeanList) {
            if (mIsCancel) {
                OplusLog.i(TAG, "cancel onRestore");
                break;
            }
            String moduleName = backupConfigBean.getModuleName();
            boolean ignoreSwitch = backupConfigBean.isIgnoreSwitch();
            String restoreControlCls = backupConfigBean.getSupportBackupRestoreClass();

            if (ignoreSwitch) {
                OplusLog.i(TAG, moduleName + " ignore Metis switch, restore.");
            } else {
                if (!MetisBackupHelper.isMetisEnabled(mContext)) {
                    OplusLog.i(TAG, moduleName + " do not restore, because Metis switch is close.");
                    // A skipped module leaves the expected total. For example, with 2 modules of
                    // which one is skipped, one successful restore gives 1/1 and success.
                    mTotalRestoreCount--;
                    continue;
                }
            }

            restore(restoreControlCls);
        }

        OplusLog.i(TAG, "mCompleteRestoreCount/mTotalRestoreCount = "
                + mCompleteRestoreCount + "/" + mTotalRestoreCount);
        // At least one module must finish and all unskipped ones must finish; 0/0 when everything
        // is skipped reports failure.
        if (mCompleteRestoreCount != 0 && mCompleteRestoreCount == mTotalRestoreCount) {
            mIsSuccess = true;
        }
    }

    private void release() {
        mRestoreConfig = null;
        mBackupConfigBeanList = null;
        mTotalRestoreCount = 0;
        mCompleteRestoreCount = 0;
    }

    /**
     * The named class needs an accessible no-argument constructor. Reflection failures are logged
     * and swallowed, leaving the module uncounted so the run cannot report success.
     */
    private void restore(String className) {
        try {
            OplusLog.i(TAG, "restore backupControlCls = " + className);
            Class<?> clazz = Class.forName(className);
            Object objectRestore = clazz.getDeclaredConstructor().newInstance();
            if (objectRestore instanceof BaseBackupPlugin) {
                BaseBackupPlugin restore = (BaseBackupPlugin) objectRestore;
                restore.init(this, mRestoreConfig.getRestoreRootPath());

                // A cancel that arrives during setup goes to the handler's cancel, and the module
                // is not counted as complete.
                if (mIsCancel) {
                    OplusLog.i(TAG, "cancel onRestore backupControlCls = " + className);
                    restore.cancel(mContext);
                } else {
                    restore.restoreData(mContext);
                    mCompleteRestoreCount++;
                }
            } else {
                OplusLog.w(TAG, "objectRestore type is error.");
            }
        } catch (ReflectiveOperationException e) {
            OplusLog.e(TAG, "onRestore failed : " + e);
        }
    }
}
