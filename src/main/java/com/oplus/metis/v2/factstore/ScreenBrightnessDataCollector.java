package com.oplus.metis.v2.factstore;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;

/**
 * Collector of the screen brightness, started with the basic facts: it stores the system setting
 * on the host device as screenBrightness when started and on every change, and fires the rules.
 */
public final class ScreenBrightnessDataCollector implements DataCollector {
    private static final String TAG = "ScreenBrightnessDataCollector";
    private static final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);

    private ContentObserver observer;

    public static ScreenBrightnessDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final ScreenBrightnessDataCollector INSTANCE = new ScreenBrightnessDataCollector();
    }

    @Override
    public void init() {
    }

    @Override
    public synchronized int collect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "start collect");
        if (observer == null) {
            observer = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    updateBrightness();
                }
            };
            SdpApplication.appContext.getContentResolver().registerContentObserver(BRIGHTNESS_URI, false, observer);
        }
        updateBrightness();
        return 0;
    }

    @Override
    public synchronized void stopCollect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "stop collect");
        if (observer != null) {
            SdpApplication.appContext.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void updateBrightness() {
        int brightness = Settings.System.getInt(SdpApplication.appContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        Individual host = DeviceDao.findDeviceIndividual("HostDevice");
        // Without a readable setting or a host device nothing is stored.
        if (brightness < 0 || host == null) {
            SceneUtils.queryMetisValue(TAG, "brightness not stored: " + brightness);
            return;
        }
        OntologyUtils.updateDataTypeObject(host, "screenBrightness", brightness);
        KnowledgeManager.getInstance().fire("screen_brightness", null);
    }
}
