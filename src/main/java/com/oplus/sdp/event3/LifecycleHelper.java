package com.oplus.sdp.event3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.heytap.log.Logger;
import com.oplus.sdp.monitor.LogEventListener;

import java.util.List;

/**
 * Follows the app's activities for the logger: each lifecycle event goes to the listeners, and
 * when the last started activity stops they hear that the app went to the background.
 */
public final class LifecycleHelper {
    public Logger logger;
    public List<LogEventListener> listeners;
    private int startedCount = 0;

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            dispatch(activity, "onCreate");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            dispatch(activity, "onStart");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            dispatch(activity, "onResume");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            dispatch(activity, "onPause");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            dispatch(activity, "onStop");
            if (startedCount > 0) {
                startedCount--;
            }
            if (startedCount == 0) {
                List<LogEventListener> current = listeners;
                if (current != null) {
                    for (LogEventListener listener : current) {
                        listener.onBackground();
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            dispatch(activity, "onDestroy");
        }
    };

    private void dispatch(Activity activity, String event) {
        List<LogEventListener> current = listeners;
        if (current != null) {
            for (LogEventListener listener : current) {
                listener.onEvent(activity.getClass().getName(), event);
            }
        }
    }
}
