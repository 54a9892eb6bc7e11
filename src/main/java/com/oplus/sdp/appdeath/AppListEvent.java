/*
 * Carries a list of package names and a list of pids for one pid, as an ability fence tagged
 * "App".
 */
package com.oplus.sdp.appdeath;

import com.oplus.sdp.fence.BaseAbilityFence;

import java.util.ArrayList;
import java.util.List;

public final class AppListEvent extends BaseAbilityFence {
    public final int pid;
    public final List<String> packageNames;
    public final List<Integer> pids;

    public AppListEvent(ArrayList<String> packageNames, ArrayList<Integer> pids, int pid) {
        super("App",pid);
        this.pid = pid;
        // The given lists are stored as passed, not copied, so later changes by the caller show
        // through.
        this.packageNames = packageNames;
        this.pids = pids;
    }

    // 不可用的构造函数，调用即抛出异常
    public AppListEvent() {
        super(null, 0);
        throw null;
    }
}
