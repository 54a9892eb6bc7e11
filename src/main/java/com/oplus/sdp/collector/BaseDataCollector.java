package com.oplus.sdp.collector;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A collector that keeps the listeners registered with it (through FactCollectorFacade) and tells
 * them of changes. Callers lock the collector while they touch the list.
 */
public abstract class BaseDataCollector {
    public final Lazy<ArrayList<DataListener>> listeners = LazyKt.lazy(ArrayList::new);
}
