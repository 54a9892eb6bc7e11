package com.oplus.sdp.adapter;

import com.oplus.sdp.fact.FactData;

import java.util.List;

/**
 * An adapter of outside fact inputs. It registers with FactInputWatcher for the event codes that
 * getAllEvents returns and is handed each fact input of those codes.
 */
public abstract class BaseEventAdapter {

    public abstract List<Integer> getAllEvents();

    public abstract void onEventStateChanged(FactData factData);
}
