/*
 * Tracks system load by listening for two scene events and keeping a static bit mask. init
 * registers the singleton's callback only on OS release 14.1.0 or later. The callback sets or
 * clears a CPU-load bit for event 103 and a camera/game bit for event 101. isSystemHighLoad
 * reports true while any bit is set. It and the two bit writers are synchronized on the class, and
 * sState is volatile.
 */
package com.oplus.metis.dmp;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;

import com.oplus.os.OplusBuild;
import com.oplus.osense.OsenseResEventClient;
import com.oplus.osense.eventinfo.EventConfig;
import com.oplus.osense.eventinfo.OsenseConfig;
import com.oplus.osense.eventinfo.OsenseEventCallback;
import com.oplus.osense.eventinfo.OsenseEventResult;
import com.oplus.sdp.crypto.Version;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@Keep
public class SystemLoadMonitor {
    /**
     * STATE_ENTER and STATE_EXIT are the event state values compared in the callback; STATE_ENTER,
     * 0, also means no bit is set in sState. The flag bits are 2 and 4, so each can be set and
     * cleared on its own.
     */
    private static final int STATE_ENTER = 0;
    private static final int STATE_EXIT = 1;
    private static final int STATE_CPU_HIGH_LOAD = 1 << 1;
    private static final int STATE_SPECIAL_SCENE = 1 << 2;

    private static final String TARGET_COLOR_OS_VERSION = "14.1.0";

    private static final String KEY_SCENE = "scene";
    private static final String KEY_CPU_LOAD_LEVEL = "level";
    private static final String SCENE_CAMERA = "Camera";
    private static final String SCENE_GAME = "Game";
    private static final int CPU_LOAD_LEVEL_NORMAL = 1;
    private static final String TAG = "SystemLoadMonitor";
    /**
     * For example, high CPU followed by entering the camera gives 2 | 4 = 6; the mask returns to 0
     * only after both bits are cleared.
     */
    private static volatile int sState = STATE_ENTER;

    private SystemLoadMonitor() {}

    public static final class InstanceHolder {
        public static final SystemLoadMonitor INSTANCE = new SystemLoadMonitor();
    }
    private static SystemLoadMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Subscribes to event types 103 and 101, both with firstNotifyFlag set to true, and both share
     * one Bundle.
     */
    private EventConfig getOSenseConfig() {
        Bundle eventsData = new Bundle();
        eventsData.putBoolean("firstNotifyFlag", true);

        Set<OsenseConfig> OsenseConfigSet = new HashSet<>();
        OsenseConfigSet.add(new OsenseConfig(103, eventsData));
        OsenseConfigSet.add(new OsenseConfig(101, eventsData));

        EventConfig eventConfig = new EventConfig();
        eventConfig.setOsenseConfigSet(OsenseConfigSet);
        return eventConfig;
    }

    @Keep
    private final OsenseEventCallback mOsenseEventCallback = new OsenseEventCallback() {
        @Keep
        @Override
        public void onEventSceneChanged(OsenseEventResult osenseEventResult) {
            Log.i(TAG, String.format(Locale.getDefault(), "onEventSceneChanged,current event = %1d , state = %2d",
                    osenseEventResult.getEventType(), osenseEventResult.getEventStateType()));
            // Events without extra data leave the state unchanged.
            BaseBundle extraData = osenseEventResult.getExtraData();
            if (extraData == null) {
                return;
            }
            int eventType = osenseEventResult.getEventType();
            switch (eventType) {
                case 103:
                    // A missing level defaults to CPU_LOAD_LEVEL_NORMAL, which clears the CPU bit;
                    // any level above 1 sets it.
                    int cpuLevel = extraData.getInt(KEY_CPU_LOAD_LEVEL, CPU_LOAD_LEVEL_NORMAL);
                    if (cpuLevel > CPU_LOAD_LEVEL_NORMAL) {
                        writeState(STATE_CPU_HIGH_LOAD);
                    } else {
                        removeState(STATE_CPU_HIGH_LOAD);
                    }
                    break;
                case 101:
                    String scene = extraData.getString(KEY_SCENE, "");
                    // Camera and Game share one bit, so an exit from either clears it; other
                    // scenes are ignored.
                    if (scene.equals(SCENE_CAMERA) || scene.equals(SCENE_GAME)) {
                        int eventState = osenseEventResult.getEventStateType();
                        switch (eventState) {
                            case STATE_ENTER:
                                writeState(STATE_SPECIAL_SCENE);
                                break;
                            case STATE_EXIT:
                                removeState(STATE_SPECIAL_SCENE);
                                break;
                            // Any state other than enter or exit is treated as enter.
                            default:
                                writeState(STATE_SPECIAL_SCENE);
                                break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 初始化系统负载监测
     */
    public static void init() {
        String currentColorOsVersion = OplusBuild.VERSION.RELEASE;
        Version currentVersion = new Version(currentColorOsVersion);
        Version targetVersion = new Version(TARGET_COLOR_OS_VERSION);
        // On older releases no callback is registered, so events never update sState.
        if (currentVersion.compareTo(targetVersion) >= 0) {
            // 当前系统版本大于或等于指定的支持版本
            getInstance().registerSceneEvent();
        } else {
            String message = String.format("current color os version [%s] is too low,not supported!", currentColorOsVersion);
            Log.i(TAG, message);
        }
    }

    /**
     * 系统是否处于高负载状态
     * @return true ： 系统处于高负载状态 else ：系统不处于高负载状态
     */
    public static synchronized boolean isSystemHighLoad() {
        return sState != STATE_ENTER;
    }
    private void registerSceneEvent() {
        OsenseResEventClient client = OsenseResEventClient.getInstance();
        int result = client.registerEventCallback(mOsenseEventCallback, getOSenseConfig());
        Log.i(TAG, String.format(Locale.getDefault(), "register scene event,result = %d", result));
    }

    /**
     * Clears the given bits with AND-NOT; for example, 6 with removeState(2) leaves 4.
     */
    static synchronized void removeState(int removeState) {
        sState &= ~removeState;
    }

    private void unregisterSceneEvent() {
        OsenseResEventClient client = OsenseResEventClient.getInstance();
        client.unregisterEventCallback(mOsenseEventCallback);
    }

    /**
     * Sets the given bits with OR; setting a bit that is already set changes nothing.
     */
    static synchronized void writeState(int addState) {
        sState |= addState;
    }

}
