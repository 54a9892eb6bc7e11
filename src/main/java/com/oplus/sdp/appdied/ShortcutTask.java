/*
 * Records an exit for a package and fires shortcut rules, but only when the fact client exists and
 * AppChange's exits map has the package as a key. In either other case it stops after a log line.
 * It writes an app-switch event onto the host device individual and then fires shortcut knowledge
 * with an exit-application cause.
 */
package com.oplus.sdp.appdied;

import com.oplus.metis.v2.common.FactType;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.builtins.AppChange;
import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.dao2.HostDeviceMapper;
import com.oplus.sdp.model.AppSwitchEvent;
import com.oplus.sdp.fire.FireCause;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * 通知快捷指令应用已死
 */
public final class ShortcutTask implements Runnable {
    public final String packageName;
    public final int pid;

    public ShortcutTask(String packageName, int pid) {
        this.packageName = packageName;
        this.pid = pid;
    }

    @Override
    public void run() {
        String packageName = this.packageName;
        int pid = this.pid;
        SceneUtils.queryMetisValue("AppDiedObserver", "panta-sugg-", FenceFormatter.d("ShortCut, packageName:", packageName, " pid:", pid));
        MainFactClient factClient = FactManager.getInstance().getMainFactClient();
        if (factClient == null) {
            SceneUtils.updateMetisValue("AppDiedObserver", "ShortCut, factClient is null! Fact Manager is not ready!");
            return;
        }
        AppChange appChange = AppChange.factory.getInstance();
        // Same as containsKey: packages without an entry in exits are ignored.
        if (!appChange.exits.keySet().contains(packageName)) {
            return;
        }
        SceneUtils.queryMetisInt("AppDiedObserver", "ShortCut, fire start");
        HostDeviceMapper dao = factClient.getElectricDeviceDao();
        AppSwitchEvent event = new AppSwitchEvent(packageName, 4, 0, true);
        // Updated before firing so the rules fired below can see the new hasAppSwitchEvent value.
        OntologyUtils.updateObjectTypeObject(DeviceDao.findDeviceIndividual("HostDevice"), "hasAppSwitchEvent", event);

        // Cause 1 paired with the EXIT_APPLICATION fact name and the package.
        KnowledgeManager.getInstance().fireShortcut(new FireCause(1, FactType.EXIT_APPLICATION.name(), packageName));
    }
}
