/*
 * Runs one of three deferred actions that each need an int besides two objects, chosen by mode.
 * Mode 0 refreshes scenes at once and then starts a PeriodicScanTask loop on the main handler.
 * Mode 1 updates an ontology register state under the database lock that CallbackTask mode 8 also
 * takes. Any other mode rebinds a settings item's background at the given position.
 */
package com.oplus.sdp.crypto2;

import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.searchsettings.SettingAdapter;

import java.util.Set;

public final class DelayedDispatchTask implements Runnable {
    // Selects which action run() performs.
    public final int mode;
    public final Object owner;
    public final Object data;
    /**
     * Carries the delay in seconds, the register state, or the adapter position, depending on
     * mode.
     */
    public final int value;

    /**
     * The mode comes last in this constructor, unlike CallbackTask, where it comes first.
     */
    public DelayedDispatchTask(Object owner, Object data, int value, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                SceneManager sceneManager = (SceneManager) this.owner;
                Set set = (Set) this.data;
                int delaySeconds = this.value;
                sceneManager.refreshScenes(set);
                // Each mode-0 run starts its own loop, so running this twice leaves two loops
                // rescheduling on the main handler.
                PeriodicScanTask periodicScanTask = new PeriodicScanTask(sceneManager, set, delaySeconds);
                // The long multiplication avoids int overflow; for example 30 seconds becomes a
                // 30000 ms delay before the first periodic run.
                SceneUtils.getMainHandler().postDelayed(periodicScanTask, delaySeconds * 1000L);
                return;
            case 1:
                ContextAwarePersistent contextAwarePersistent = (ContextAwarePersistent) this.owner;
                String packageName = (String) this.data;
                int registerState = this.value;
                // Shares the database lock with fence deletions in CallbackTask mode 8.
                synchronized (contextAwarePersistent.database) {
                    SceneUtils.queryMetisValue("ContextAwarePersistent", "thread handle deleteOntology packageName:" + packageName + " registerState:" + registerState);
                    contextAwarePersistent.database.getOntologyDao().updateRegisterState(registerState, packageName);
                }
                return;
            default:
                SettingAdapter settingAdapter = (SettingAdapter) this.owner;
                SettingAdapter.SettingViewHolder settingViewHolder = (SettingAdapter.SettingViewHolder) this.data;
                int position = this.value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingViewHolder, "$settingViewHolder");
                settingAdapter.bindItemBackground(settingViewHolder, position);
                return;
        }
    }
}
