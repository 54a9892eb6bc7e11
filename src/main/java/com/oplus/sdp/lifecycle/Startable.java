package com.oplus.sdp.lifecycle;

/**
 * Something that starts collecting when asked. Koin binds it to the RecentHabitSuggester.
 */
public interface Startable {
    void startCollecting();
}
