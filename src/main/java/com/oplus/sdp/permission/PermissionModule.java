/*
 * Keeps the permission and switch bookkeeping for the fact store. The constructor maps setting key
 * names to permission provider singletons and takes the application and device DAOs from the main
 * fact client. The master switch listener and the broadcast receiver do no work inline; they post
 * tasks to the shared event bus. updateDaysInRdf takes parallel arrays of package names, day
 * counts and module codes. It writes the counts onto application facts and attaches any newly
 * built application records to the host device individual.
 */
package com.oplus.sdp.permission;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.breeno.ObserverHolder;
import com.oplus.sdp.breeno.SubDomainSwitchObserver;
import com.oplus.sdp.dao2.ApplicationDao;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.dao2.HostDeviceMapper;
import com.oplus.sdp.dispatch.TaskRunnable;
import com.oplus.sdp.events.DispatchTask;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.fact.AppUsageData;
import com.oplus.sdp.fact.HostDeviceFact;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.masterswitch.MasterSwitchListener;
import com.oplus.sdp.permission2.MetisPermissionChecker;
import com.oplus.sdp.worker.OntologyUtils;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.scenepermission.ScenePermission;
import com.oplus.sdp.tasks.GroupedTask;
import com.oplus.sdp.thinker.DeepThinkerPermission;
import com.oplus.sdp.ums2.UmsPermissionProvider;

import java.util.ArrayList;
import java.util.HashMap;

public final class PermissionModule {
    /**
     * Registering this receiver routes each received intent through ModuleReceiver to the event
     * bus.
     */
    public BroadcastReceiver permissionReceiver = new ModuleReceiver();
    public ApplicationDao applicationDao;
    public AlarmManager alarmManager;
    public Context context;
    public HostDeviceMapper electricDeviceDao;
    /**
     * Keys are setting names for not-granted day counts; values are the provider singletons that
     * own each count.
     */
    public HashMap notGrantDaysMap = new HashMap<>();
    /**
     * Holds one entry, for the scene service switch-off day count.
     */
    public HashMap switchOffDaysMap = new HashMap<>();
    public MasterSwitchListener masterSwitchListener = new MasterSwitchListener() {
        @Override
        public void onSubDomainSwitchChanged() {
        }

        @Override
        public void onMasterSwitchChanged() {
            SceneUtils.queryMetisValue("PermissionModule", "onMasterSwitchChanged");
            // Switching on posts task kind 15 and switching off posts a grouped task of kind 13,
            // both bound to this module.
            if (permissionSwitch.getMasterSwitchStatus()) {
                EventHubBus.Holder.INSTANCE.execute(new TaskRunnable(PermissionModule.this, 15));
            } else {
                EventHubBus.Holder.INSTANCE.execute(new GroupedTask(PermissionModule.this, 13));
            }
        }
    };
    public PendingIntent pendingIntentOff;
    public PendingIntent pendingIntentOn;
    public boolean registered = false;
    public SubDomainSwitchObserver permissionSwitch;

    public PermissionModule(Context context) {
        this.context = context;
        this.notGrantDaysMap.put("deepthinker_permission_not_grant_days", DeepThinkerPermission.Holder.INSTANCE);
        this.notGrantDaysMap.put("sceneservice_permission_not_grant_days", ScenePermission.PermissionHolder.instance);
        this.notGrantDaysMap.put("ums_permission_not_grant_days", UmsPermissionProvider.Holder.INSTANCE);
        this.notGrantDaysMap.put("metis_permission_not_grant_days", MetisPermissionChecker.InstanceHolder.INSTANCE);
        this.switchOffDaysMap.put("sceneservice_switch_off_days", ScenePermission.PermissionHolder.instance);
        this.permissionSwitch = ObserverHolder.INSTANCE;
        MainFactClient mainFactClientByFactManager = FactManager.getInstance().getMainFactClient();
        // Without a fact client the constructor returns early and both DAOs stay null, so
        // updateDaysInRdf, which dereferences them, needs a module built while the client was
        // available.
        if (mainFactClientByFactManager == null) {
            SceneUtils.updateMetisValue("PermissionModule", "fact module is not ready!");
            return;
        }
        this.electricDeviceDao = mainFactClientByFactManager.getElectricDeviceDao();
        this.applicationDao = mainFactClientByFactManager.getApplicationDao();
    }

    /**
     * Writes the day counts of the given applications into the fact store and links new
     * applications to the host device individual.
     */
    public static void updateDaysInRdf(PermissionModule module, String[] notGrantModuleStringArray, int[] notGrantDayArray, int[] notGrantModuleArray, int count) {
        SceneUtils.queryMetisValue("PermissionModule", "updateDaysInRdf");
        ArrayList objectList = new ArrayList();
        // The three arrays are read in parallel, so count must not exceed any of their lengths.
        for (int i = 0; i < count; i++) {
            String packageName = notGrantModuleStringArray[i];
            AppUsageData application = DeviceDao.getInstalledApp(packageName);
            // Unknown packages become new records with source 0 and are only collected here; they
            // reach the store through the host device step below.
            if (application == null) {
                SceneUtils.queryMetisValue("PermissionModule", "application is null!");
                AppUsageData application2 = new AppUsageData();
                application2.packageName = notGrantModuleStringArray[i];
                application2.source = 0;
                // Module code 0 sets the days since the important permission was cancelled and
                // code 1 sets the switch-off days; any other code leaves both untouched. For
                // example, code 1 with 5 days sets daysOfSwitchOff to 5.
                if (notGrantModuleArray[i] == 0) {
                    application2.daysOfCancelImportantPermission = notGrantDayArray[i];
                }
                if (1 == notGrantModuleArray[i]) {
                    application2.daysOfSwitchOff = notGrantDayArray[i];
                }
                objectList.add(application2);
            } else {
                SceneUtils.queryMetisValue("PermissionModule", "application is not null!");
                if (notGrantModuleArray[i] == 0) {
                    application.daysOfCancelImportantPermission = notGrantDayArray[i];
                }
                if (1 == notGrantModuleArray[i]) {
                    application.daysOfSwitchOff = notGrantDayArray[i];
                }
                // Known applications are updated in place on their existing individual and are not
                // added to the host device list.
                ApplicationDao applicationDao = module.applicationDao;
                applicationDao.updateFact(applicationDao.getIndividual(application), application);
            }
        }
        DeviceDao deviceDao = module.electricDeviceDao;
        Individual existIndividual = DeviceDao.findDeviceIndividual("HostDevice");
        // When no host device individual exists yet, one is created that carries the new records
        // as installed apps; otherwise the records are appended under hasInstalledApp.
        if (existIndividual == null) {
            HostDeviceFact hostDeviceFact = new HostDeviceFact();
            ArrayList arrayList = new ArrayList();
            hostDeviceFact.installedApps = arrayList;
            arrayList.addAll(objectList);
            deviceDao.createFact("HostDevice", hostDeviceFact);
        } else {
            OntologyUtils.addObjectTypeObject(existIndividual, "hasInstalledApp", objectList);
        }
        module.electricDeviceDao.getIndividualByName("HostDevice");
    }

    public final class ModuleReceiver extends BroadcastReceiver {
        public static final int DEFAULT_FLAG = 0;
        public final PermissionModule module = PermissionModule.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands the intent and this receiver to the event bus as task kind 9 instead of
            // handling the intent in the callback.
            EventHubBus.Holder.INSTANCE.execute(new DispatchTask(9, this, intent));
        }
    }
}
