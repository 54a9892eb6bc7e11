/*
 * Read-only contract that lists subscriptions and gives each one's timestamp and integer state.
 */
package com.oplus.sdp.devicequery;

import com.oplus.sdp.intent5.Subscription;

import java.util.List;

public interface EntryRepository {
    long getTimestamp(Subscription subscription);

    List<Subscription> getEntries();

    int getState(Subscription subscription);
}
