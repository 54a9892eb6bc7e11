package com.oplus.sdp.registry5;

/**
 * The listener is set through setListener. TimeListener is a separate callback that takes a long
 * deadlineTime.
 */
public interface ListenerRegistry {
    public interface TimeListener {
        void onTimeChanged(long deadlineTime);
    }

    void setListener(TimeListener listener);

    void stop();
}
