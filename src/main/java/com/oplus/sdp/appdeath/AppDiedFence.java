package com.oplus.sdp.appdeath;

import android.app.ActivityManager;
import android.content.Context;

import com.oplus.compat.app.ActivityManagerNative;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.fence.BaseFence;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.log2.SceneUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import monitor.ProcessMonitor;

/**
 * The App fence: reports, from the system's process observer (ActivityManagerNative), the death of
 * the processes its AppListEvent names by pid (event 2, PidKilledEvent) or of the apps it names by
 * package (event 1, AppDiedEvent).
 */
public final class AppDiedFence extends BaseFence {
    private static final String TAG = "AppDiedFence";
    public static final Set<AppDiedFence> fences = ConcurrentHashMap.newKeySet();
    private static boolean observing;

    /** One observer for all fences; each fence picks the deaths it watches. */
    public static final ProcessMonitor.Listener observer = new ProcessMonitor.Listener() {
        @Override
        public void onForegroundActivitiesChanged() {
        }

        @Override
        public void onForegroundServicesChanged() {
        }

        @Override
        public void onProcessDied(int pid, int uid) {
            for (AppDiedFence fence : fences) {
                fence.onProcessDied(pid, uid);
            }
        }
    };

    /** The process names of the watched pids, read while they run: a death reports only pid and uid. */
    public final Map<Integer, String> processNames = new ConcurrentHashMap<>();

    public AppDiedFence(String key, AppListEvent config, EventReceiver callback) {
        super(key, config, callback);
    }

    @Override
    public final void onFirstSubscribe() {
        AppListEvent config = (AppListEvent) fenceConfig;
        ActivityManager activityManager = (ActivityManager) SdpApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (config.pids.contains(process.pid)) {
                    processNames.put(process.pid, process.processName);
                }
            }
        }
        fences.add(this);
        synchronized (AppDiedFence.class) {
            if (!observing) {
                try {
                    ActivityManagerNative.registerProcessObserver(observer);
                    observing = true;
                } catch (Throwable e) {
                    SceneUtils.updateMetisValue(TAG, "registerProcessObserver failed: " + e);
                }
            }
        }
    }

    @Override
    public final void onLastUnsubscribe() {
        fences.remove(this);
        processNames.clear();
    }

    public final void onProcessDied(int pid, int uid) {
        AppListEvent config = (AppListEvent) fenceConfig;
        String[] packages = SdpApplication.appContext.getPackageManager().getPackagesForUid(uid);
        if ((config.monitorEvent & 2) != 0 && config.pids.contains(pid)) {
            String name = processNames.get(pid);
            if (name == null) {
                name = packages != null && packages.length > 0 ? packages[0] : "";
            }
            SceneUtils.queryMetisValue(TAG, "pid killed: " + name + " " + pid);
            reportEvent(new PidKilledEvent(new AppDiedInfo(name, pid)), null);
        }
        if ((config.monitorEvent & 1) != 0 && packages != null) {
            for (String packageName : packages) {
                if (config.packageNames.contains(packageName)) {
                    reportEvent(new AppDiedEvent(new AppDiedInfo(packageName, pid)), null);
                }
            }
        }
    }
}
