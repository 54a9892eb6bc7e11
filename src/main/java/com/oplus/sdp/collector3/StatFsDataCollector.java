/*
 * Records the free and total space of the data partition on the host device, and repeats the
 * reading on an alarm. collect registers the receiver once and sends the trigger broadcast. The
 * receiver measures storage on the EventHubBus executor, writes usableSpace and totalSpace, fires
 * the electric device DAO, and sets an alarm that later sends the same broadcast through the
 * shared PendingIntent. stopCollect unregisters the receiver and cancels that alarm.
 */
package com.oplus.sdp.collector3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.apprecommend2.ListFactory;
import kotlin.Lazy;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.log2.SceneUtils;

import java.io.File;

public final class StatFsDataCollector implements DataCollector {
    public StatFsReceiver receiver;
    /**
     * The constructor already reads this injected Context, so it must be resolvable when the
     * instance is first created.
     */
    public Lazy<Context> context = ListFactory.inject(Context.class);

    public final IntentFilter receiverFilter = new IntentFilter();

    /**
     * Set on the alarm by the receiver and cancelled by stopCollect.
     */
    public PendingIntent pendingIntent;


    public StatFsDataCollector() {
        this.receiverFilter.addAction("oplus.intent.action.StatFs_EVENT");
        Intent intent = new Intent();
        intent.setAction("oplus.intent.action.StatFs_EVENT");
        // Limiting the intent to this package keeps the alarm broadcast inside the app.
        intent.setPackage(SdpApplication.appContext.getPackageName());
        this.pendingIntent = PendingIntent.getBroadcast(this.context.getValue(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public final int collect(Bundle bundle) {
        SceneUtils.queryMetisValue("StatFsDataCollector", "start collect StatFsData");
        if (this.receiver == null) {
            // Registering only when receiver is null avoids a second registration on repeated
            // collect calls; the permission argument limits which senders can reach the receiver.
            this.receiver = new StatFsReceiver();
            this.context.getValue().registerReceiver(this.receiver, this.receiverFilter, "com.oplus.metis.statfs.permission.BROADCAST", null, Context.RECEIVER_EXPORTED);
        }
        Intent intent = new Intent();
        intent.setAction("oplus.intent.action.StatFs_EVENT");
        // Triggers an immediate reading; the receiver then keeps the cycle going through the
        // alarm.
        this.context.getValue().sendBroadcast(intent, "com.oplus.metis.statfs.permission.BROADCAST");
        return 0;
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        SceneUtils.queryMetisValue("StatFsDataCollector", "stop collect StatFsData");
        AlarmManager systemService = (AlarmManager) this.context.getValue().getSystemService("alarm");
        try {
            if (this.receiver != null) {
                this.context.getValue().unregisterReceiver(this.receiver);
                this.receiver = null;
            }
            // The alarm is cancelled even when no receiver was registered; any exception here is
            // printed and not rethrown.
            systemService.cancel(this.pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void init() {
    }

    public final class StatFsReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any other action is only logged.
            if (!intent.getAction().equals("oplus.intent.action.StatFs_EVENT")) {
                SceneUtils.queryMetisValue("StatFsDataCollector", "receive broadcast error: ");
            } else {
                // The measuring and the fact writes run on the event hub executor instead of the
                // broadcast thread.
                EventHubBus.INSTANCE.execute(new Runnable() {
                    @Override
                    public final void run() {
                        String failureMessage;
                        File dataDirectory = Environment.getDataDirectory();
                        StatFs statFs = new StatFs(dataDirectory.getPath());
                        // Both sizes are whole KiB from integer division: 10,737,418,240 available
                        // bytes give 10,485,760, and 1,500 bytes would give 1.
                        long availableBytes = statFs.getAvailableBytes() / 1024;
                        long totalBytes = statFs.getTotalBytes() / 1024;
                        SceneUtils.queryMetisValue("StatFsDataCollector", "filepath: " + dataDirectory.getPath() + ",availableSpace: " + availableBytes + ", totalSpace: " + totalBytes);
                        MainFactClient mainFactClient = FactManager.getInstance().getMainFactClient();
                        // Without a fact client the failure is logged and no alarm is set, so
                        // readings stop until collect runs again.
                        if (mainFactClient == null) {
                            failureMessage = "mainFactClient is null ";
                        } else {
                            com.oplus.sdp.worker.BaseFactDao electricDeviceDao = mainFactClient.getElectricDeviceDao();
                            OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("HostDevice"),
                                    "usableSpace", Long.valueOf(availableBytes));
                            OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("HostDevice"),
                                    "totalSpace", Long.valueOf(totalBytes));
                            // Fired after both properties are written.
                            electricDeviceDao.fire();
                            StatFsDataCollector.StatFsReceiver statFsReceiver = StatFsDataCollector.StatFsReceiver.this;
                            PendingIntent pendingIntent = statFsReceiver.getOuter().pendingIntent;
                            // Schedule the next collection in eight hours.
                            ((AlarmManager) context.getSystemService("alarm")).set(1, System.currentTimeMillis() + 28800000, pendingIntent);
                            return;
                        }
                        SceneUtils.updateMetisValue("StatFsDataCollector", failureMessage);
                    }
                });
            }
        }

        /**
         * Gives the anonymous runnable access to the enclosing collector's pendingIntent.
         */
        final StatFsDataCollector getOuter() {
            return StatFsDataCollector.this;
        }
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static StatFsDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final StatFsDataCollector INSTANCE = new StatFsDataCollector();
    }
}
