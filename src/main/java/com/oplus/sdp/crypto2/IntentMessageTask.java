/*
 * Runs one of two deferred actions chosen by mode. Mode 0 is the first link in the scene refresh
 * chain: it submits DelayedDispatchTask mode 0, which refreshes scenes and starts
 * PeriodicScanTask, which keeps submitting CallbackTask mode 0. Any other mode sends a scene list
 * string to the sort manager's message handler, with msgWhat used as the message code.
 */
package com.oplus.sdp.crypto2;

import android.os.Bundle;
import android.os.Message;

import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.intent.IntentDispatchManager;
import com.oplus.sdp.log2.SceneUtils;

import java.util.Set;

public final class IntentMessageTask implements Runnable {
    // Selects which action run() performs.
    public final int mode;
    public final Object owner;
    public final Object sceneData;
    /**
     * Holds the delay in seconds for mode 0 and the message code for the other mode.
     */
    public final int msgWhat;

    public IntentMessageTask(Object owner, Object sceneData, int msgWhat, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.sceneData = sceneData;
        this.msgWhat = msgWhat;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                SceneManager sceneManager = (SceneManager) this.owner;
                Set set = (Set) this.sceneData;
                int delaySeconds = this.msgWhat;
                sceneManager.getClass();
                // Hands the refresh and the loop start-up to the background executor rather than
                // doing them on the calling thread.
                SceneUtils.submitTask(new DelayedDispatchTask(sceneManager, set, delaySeconds, 0));
                return;
            default:
                IntentDispatchManager intentDispatchManager = (IntentDispatchManager) this.owner;
                String sceneList = (String) this.sceneData;
                int what = this.msgWhat;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intentDispatchManager, "this$0");
                SceneUtils.logInfoSuggestion("Send msg handle scene simulated intent", "IntentDispatchManager");
                SortAlgorithmManager sortAlgorithmManager = intentDispatchManager.getSortAlgorithmManager();
                // With no sort manager the branch ends silently, without logging an error.
                if (sortAlgorithmManager != null) {
                    Logger2.debug("SortAlgorithmManager.SendMsg", "sortForSceneSimulatedIntentChange");
                    // The handler is checked before the scene list, so a null handler is reported
                    // even when the list is also null; either failure drops the message.
                    if (sortAlgorithmManager.messageHandler == null) {
                        Logger2.error("SortAlgorithmManager.SendMsg", FormatUtils.formatWithValue("sendMessage, mHandler is null, msgWhat: ", what));
                        return;
                    }
                    if (sceneList == null) {
                        Logger2.error("SortAlgorithmManager.SendMsg", "scene List string is null");
                        return;
                    }
                    // Message.obtain() takes a message from the platform pool instead of
                    // allocating a new one.
                    Message message = Message.obtain();
                    message.what = what;
                    Bundle bundle = new Bundle();
                    bundle.putString("key_scene_list_test_mode", sceneList);
                    message.setData(bundle);
                    sortAlgorithmManager.messageHandler.sendMessage(message);
                    return;
                }
                return;
        }
    }
}
