package com.oplus.metis.modules.dataconnector.mdp;

import android.content.Context;
import android.os.Binder;
import android.util.Log;

import com.oplus.sdp.account.RegIdSyncer;
import com.oplus.sdp.mdp.MdpTaskCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What MdpService hands to the process that binds it. A run first fetches the device ids, then
 * downloads the units' files with the DUID (MdpTaskCallback). {@link #localVersions} keeps the
 * version last handled per file name, so an unchanged file is not handed on again.
 */
public final class MdpServiceBinder extends Binder {
    public static volatile Map<String, String> localVersions;

    public final Context context;

    public MdpServiceBinder(Context context) {
        this.context = context;
        synchronized (MdpServiceBinder.class) {
            if (localVersions == null) {
                localVersions = new ConcurrentHashMap<>();
            }
        }
    }

    /**
     * Starts one run over a copy of the given units; env above 0 selects the test environment.
     */
    public void start(int env, List<MdpUnit> units, MdpFinishCallback finishCallback) {
        List<MdpUnit> unitList = new ArrayList<>(units);
        Log.d("DataCon-MdpService", "start mdp, env=" + env + ", units=" + unitList.size());
        RegIdSyncer.run(context, new MdpTaskCallback(this, env, unitList, finishCallback));
    }
}
