/*
 * Seven no-argument lifecycle callbacks, all required of implementers; onResume and onStop carry
 * @Deprecated.
 */
package com.oplus.sdp.callback;

public interface LifecycleListener {
    void onCreate();

    void onDestroy();

    void onPause();

    @Deprecated
    void onResume();

    void onRestart();

    void onStart();

    @Deprecated
    void onStop();
}
