/*
 * Backs up each module listed in the backup configuration, driven by the host's plugin lifecycle.
 * onCreate loads the module list and raises the global backup flag. onPrepare and onPreview report
 * the module count. onBackup creates each module's handler by reflection and calls backupData.
 * onDestroy turns the counters into a result bundle, clears state and lowers the flag. A cancel is
 * checked before each module and again inside backup.
 */
package com.oplus.contextaware.base.backuprestore;

import android.content.Context;
import android.os.Bundle;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.compat.DataSizeUtils;
import com.oplus.backup.sdk.component.BRPluginHandler;
import com.oplus.backup.sdk.component.plugin.BackupPlugin;
import com.oplus.backup.sdk.host.listener.ProgressHelper;
import com.oplus.sdp.backup.BackupConfigBean;
import com.oplus.sdp.backup.BaseBackupPlugin;
import com.oplus.sdp.backup.MetisBackupHelper;
import com.oplus.util.OplusLog;

import java.util.List;

public class MetisBackupPlugin extends BackupPlugin {
    private static final String TAG = "MetisBackupPlugin";
    private static final int MAX_COUNT = 1;
    private static final int TYPE_SETTING = 384;
    private Context mContext;
    private BREngineConfig mBackupConfig;
    private List<BackupConfigBean> mBackupConfigBeanList;
    private int mTotalBackupCount = 0;
    private int mCompleteBackupCount = 0;
    /**
     * Volatile so that a cancel set on another thread is seen by the running loop; release does
     * not reset it.
     */
    private volatile boolean mIsCancel = false;
    private boolean mIsSuccess = false;

    /**
     * The named class needs an accessible no-argument constructor. A missing class or constructor
     * is logged and swallowed, and the module never counts as complete, so the run cannot report
     * success.
     */
    private void backup(String className) {
        try {
            OplusLog.i(TAG, "backup backupControlCls = " + className);
            Class<?> clazz = Class.forName(className);
            Object objectBackup = clazz.getDeclaredConstructor().newInstance();
            if (objectBackup instanceof BaseBackupPlugin) {
                BaseBackupPlugin backup = (BaseBackupPlugin) objectBackup;
                backup.init(this, mBackupConfig.getBackupRootPath());

                // Checked again after init so that a cancel arriving during setup still reaches
                // the handler; cancelled modules are not counted as complete.
                if (mIsCancel) {
                    OplusLog.i(TAG, "cancel backup.");
                    backup.cancel(mContext);
                } else {
                    backup.backupData(mContext);
                    mCompleteBackupCount++;
                }
            } else {
                OplusLog.w(TAG, "objectBackup type is error.");
            }
        } catch (ReflectiveOperationException e) {
            OplusLog.e(TAG, "onBackup failed : " + e);
        }
    }

    @Override
    public void onBackup(Bundle bundle) {
        OplusLog.i(TAG, "onBackup");

        // Depends on onCreate having loaded the list; after onDestroy it is null.
        for (BackupConfigBean backup : mBackupConfigBeanList) {
            if (mIsCancel) {
                OplusLog.i(TAG, "cancel onBackup");
                break;
            }
            String moduleName = backup.getModuleName();
            boolean ignoreSwitch = backup.isIgnoreSwitch();
            String backupControlCls = backup.getSupportBackupRestoreClass();

            if (ignoreSwitch) {
                OplusLog.i(TAG, moduleName + " ignore Metis switch, backup.");
            } else {
                if (!MetisBackupHelper.isMetisEnabled(mContext)) {
                    OplusLog.i(TAG, moduleName + " do not backup, because Metis switch is close.");
                    // Modules skipped because the switch is off leave the expected total, so they
                    // do not block success. For example, with 3 modules of which one is skipped,
                    // two finished backups give 2/2.
                    mTotalBackupCount--;
                    continue;
                }
            }

            backup(backupControlCls);
        }

        OplusLog.i(TAG, "mCompleteBackupCount/mTotalBackupCount = "
                + mCompleteBackupCount + "/" + mTotalBackupCount);
        // Success needs at least one finished module and all remaining modules finished, so 0/0
        // when every module is skipped reports failure.
        if (mCompleteBackupCount != 0 && mCompleteBackupCount == mTotalBackupCount) {
            mIsSuccess = true;
        }
    }

    @Override
    public void onCancel(Bundle bundle) {
        OplusLog.i(TAG, "onCancel");
        mIsCancel = true;
    }

    @Override
    public void onContinue(Bundle bundle) {
        OplusLog.i(TAG, "onContinue");
    }

    @Override
    public void onCreate(Context context, BRPluginHandler brPluginHandler, BREngineConfig backupConfig) {
        super.onCreate(context, brPluginHandler, backupConfig);
        OplusLog.i(TAG, "onCreate");

        mContext = context;
        mBackupConfig = backupConfig;
        // Advertisement requests wait while a backup or restore runs.
        com.oplus.sdp.appstate.SdpApplication.isBackup = true;
        mBackupConfigBeanList = MetisBackupHelper.loadBackupConfigBeans(context);
        // This is the starting total; onBackup lowers it for each skipped module.
        mTotalBackupCount = mBackupConfigBeanList.size();
    }

    @Override
    public Bundle onDestroy(Bundle bundle) {
        // 1: success, 3: cancelled, 2: failed
        int brResult;
        // Success is checked first, so a cancel that arrives after every module has finished still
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
        ProgressHelper.putMaxCount(resultBundle, mTotalBackupCount);
        ProgressHelper.putCompletedCount(resultBundle, mCompleteBackupCount);
        OplusLog.i(TAG, "onDestroy:" + resultBundle);

        // This clears the counters, so they must go into the bundle before this call; mIsSuccess
        // and mIsCancel keep their values.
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
        resultBundle.putInt("max_count", mTotalBackupCount);

        OplusLog.i(TAG, "onPrepare:" + resultBundle);

        return resultBundle;
    }

    @Override
    public Bundle onPreview(Bundle bundle) {
        Bundle previewInfo = new Bundle();
        ProgressHelper.putMaxCount(previewInfo, mTotalBackupCount);
        // The size estimate covers one item of TYPE_SETTING, whatever the number of listed
        // modules.
        ProgressHelper.putPreviewDataSize(previewInfo, DataSizeUtils.estimateSize(TYPE_SETTING, MAX_COUNT));

        OplusLog.i(TAG, "onPreview:" + previewInfo);

        return previewInfo;
    }

    private void release() {
        mBackupConfig = null;
        mBackupConfigBeanList = null;
        mTotalBackupCount = 0;
        mCompleteBackupCount = 0;
    }
}
