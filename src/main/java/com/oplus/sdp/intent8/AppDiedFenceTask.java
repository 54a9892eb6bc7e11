/*
 * Runs one of three actions on a worker thread, chosen by the taskType fixed at construction. Type
 * 0 removes the app-died fence for a package and posts a host-app event for it. Type 1 records a
 * recording state and starts or stops watching the recorder process. Any other type hands pid to
 * ProcessKillHandler. In type 1 the int slot holds a recording state rather than a process id, and
 * the code reads and writes RecordingAdapter's static isListening and lastRecordState, so fence
 * creation and removal across successive tasks depend on those two values.
 */
package com.oplus.sdp.intent8;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.appdeath.AppListEvent;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.dao2.HostDeviceMapper;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.VisibilityUtils;
import com.oplus.sdp.factrequest.FactRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Result;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.model.DeviceEvent;
import com.oplus.sdp.model.RecordingEvent;
import com.oplus.sdp.process.ProcessKillHandler;
import com.oplus.sdp.recording.RecordingAdapter;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.ArrayList;

public final class AppDiedFenceTask implements Runnable {
    /**
     * Holds a package name for type 0 and an instance id for type 1; the default branch never
     * reads it.
     */
    public final Object payload;
    /**
     * A process id for type 0 and the default branch; for type 1 it holds the recording state
     * copied into the event.
     */
    public final int pid;
    public final int taskType;

    public AppDiedFenceTask(int pid, int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
        this.pid = pid;
    }

    /**
     * Builds a type-1 task; the first argument is a recording state, not a process id, and run
     * reads it as such.
     */
    public AppDiedFenceTask(int pid, String instanceId) {
        this.taskType = 1;
        this.pid = pid;
        this.payload = instanceId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object outcome;
        switch (this.taskType) {
            case 0:
                Intrinsics.checkNotNullParameter((String) this.payload, "$packageName");
                // The fixed prefix plus the package name gives each package its own fence key; the
                // request below carries only this key, which the log line records as removing that
                // fence.
                String fenceKey = AlgorithmNames.concatStrings("IntentDataCollectorSERVICE_APP_DIED_FENCE_KEY", (String) this.payload);
                SceneUtils.queryMetisValue("IntentDataCollector", AlgorithmNames.concatStrings("removeAppDiedFence remove fence ", fenceKey));
                FactRequest.Builder builder = new FactRequest.Builder();
                builder.addKey(fenceKey);
                builder.build().execute();
                SceneUtils.queryMetisValue("IntentDataCollector", this.payload + " pid:" + this.pid + " is killed");
                // The event is posted only when both the main fact client and its device DAO
                // exist; if either is null, the inner break is never reached and control falls
                // through to the not-ready log.
                MainFactClient mainFactClient = FactManager.getInstance().getMainFactClient();
                if (mainFactClient != null) {
                    HostDeviceMapper electricDeviceDao = mainFactClient.getElectricDeviceDao();
                    if (electricDeviceDao != null) {
                        electricDeviceDao.setHostAppEvent(new DeviceEvent<>(Integer.valueOf(4), (String) this.payload));
                        electricDeviceDao.fire();
                        break;
                    }
                }
                SceneUtils.updateMetisValue("IntentDataCollector", "factClient is null! Fact Manager is not ready!");
                break;
            case 1:
                int recordState = this.pid;
                String instanceId = (String) this.payload;
                RecordingAdapter recordingAdapter = RecordingAdapter.instance;
                Intrinsics.checkNotNullParameter(instanceId, "$instanceId");
                // The event is stamped with the current wall-clock time, stored on the HostDevice
                // individual as hasRecordState and pushed with emergencyFire before any fence
                // work.
                RecordingEvent recordingEvent = new RecordingEvent();
                recordingEvent.state = recordState;
                recordingEvent.instanceId = instanceId;
                recordingEvent.timestamp = System.currentTimeMillis();
                recordingAdapter.getClass();
                Object factClient = RecordingAdapter.metisLazy.getValue();
                Intrinsics.checkNotNullExpressionValue(factClient, "getValue(...)");
                com.oplus.sdp.worker.BaseFactDao electricDeviceDao = ((MainFactClient) factClient).getElectricDeviceDao();
                electricDeviceDao.getClass();
                OntologyUtils.updateObjectTypeObject(DeviceDao.findDeviceIndividual("HostDevice"), "hasRecordState", recordingEvent);
                electricDeviceDao.emergencyFire("recording_adapter_count");
                // This static is written before the branches below because the stop check further
                // down reads it rather than the local value.
                RecordingAdapter.lastRecordState = recordState;
                // State 5 ends the recording; any other state keeps a fence on the recorder process
                if (recordState != 5) {
                    // While isListening is set, no second fence is registered on the recorder
                    // process.
                    if (RecordingAdapter.isListening) {
                        SceneUtils.queryMetisInt("RecordingAdapter", "createAppDiedFence, com.coloros.soundrecorder already listener.");
                    } else {
                        ArrayList pids = new ArrayList();
                        int processPid = MetisUtils.getProcessPid(SdpApplication.instance, "com.coloros.soundrecorder");
                        // A negative pid means the process was not found; then no fence is made
                        // and isListening stays false, so a later non-stop state tries again.
                        if (processPid >= 0) {
                            SceneUtils.queryMetisValue("RecordingAdapter", FenceFormatter.format("createAppDiedFence, ", "com.coloros.soundrecorder", " main process is alive, pid is ", processPid));
                            pids.add(Integer.valueOf(processPid));
                            RecordingAdapter.isListening = true;
                            ArrayList emptyList = new ArrayList();
                            ArrayList fencePids = new ArrayList();
                            fencePids.addAll(pids);
                            // The recorder's pid is the only entry in the watched pid list; the
                            // other list is empty.
                            AppListEvent appListEvent = new AppListEvent(emptyList, fencePids, 2);
                            FactRequest.Builder killedFenceBuilder = new FactRequest.Builder();
                            killedFenceBuilder.addFact("RecordingAdapter:KILLED", appListEvent, RecordingAdapter.killedFenceType);
                            killedFenceBuilder.build().execute();
                        } else {
                            RecordingAdapter.isListening = false;
                            SceneUtils.updateMetisValue("RecordingAdapter", "createAppDiedFence com.coloros.soundrecorder main process is not alive!");
                        }
                    }
                }
                // When the state just stored ends the recording, hasRecordState is deleted from
                // HostDevice; the fence is removed and isListening cleared only if a fence had
                // been registered.
                if (RecordingAdapter.lastRecordState == 5) {
                    Object stoppedFactClient = RecordingAdapter.metisLazy.getValue();
                    Intrinsics.checkNotNullExpressionValue(stoppedFactClient, "getValue(...)");
                    com.oplus.sdp.worker.BaseFactDao stoppedDeviceDao = ((MainFactClient) stoppedFactClient).getElectricDeviceDao();
                    stoppedDeviceDao.getClass();
                    OntologyUtils.deleteObjectTypeProperty(DeviceDao.findDeviceIndividual("HostDevice"), "hasRecordState");
                    try {
                        SceneUtils.queryMetisValue("RecordingAdapter", "deleteAppDiedFence");
                        if (!RecordingAdapter.isListening) {
                            // This return leaves run directly, skipping the failure check, when no
                            // fence was registered.
                            return;
                        }
                        FactRequest.Builder removeFenceBuilder = new FactRequest.Builder();
                        removeFenceBuilder.addKey("RecordingAdapter:KILLED");
                        removeFenceBuilder.build().execute();
                        RecordingAdapter.isListening = false;
                        // On success, outcome holds the log call's return, which is not a
                        // Result.Failure, so the error branch is skipped; any Throwable thrown in
                        // the try is turned into a failure and logged instead of propagating.
                        outcome = SceneUtils.queryMetisValue("RecordingAdapter", "deleteAppDiedFence end.");
                    } catch (Throwable t) {
                        outcome = ResultKt.createFailure(t);
                    }
                    Throwable error = (outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null);
                    if (error != null) {
                        SceneUtils.updateMetisValue("RecordingAdapter", VisibilityUtils.concatThrowable("deleteAppDiedFence error: ", error));
                        break;
                    }
                }
                break;
            default:
                // Any taskType other than 0 or 1 treats pid as a killed process.
                ProcessKillHandler.handleProcessKill(this.pid);
                break;
        }
    }
}
