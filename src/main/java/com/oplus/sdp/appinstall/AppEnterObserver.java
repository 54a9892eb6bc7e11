package com.oplus.sdp.appinstall;

import com.oplus.app.OplusAppEnterInfo;

/**
 * Told when an app comes to the foreground. Dispatcher hands a posted app-enter info to it.
 */
public interface AppEnterObserver {
    void onAppEnter(OplusAppEnterInfo info);

    final class Dispatcher {
        private Dispatcher() {
        }

        /** A null observer drops the info. */
        public static void dispatch(OplusAppEnterInfo info, AppEnterObserver observer) {
            if (observer != null) {
                observer.onAppEnter(info);
            }
        }
    }
}
