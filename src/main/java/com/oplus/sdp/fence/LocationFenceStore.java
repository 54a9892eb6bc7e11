package com.oplus.sdp.fence;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The location fences started, by key: each entry remembers when the fence was made and the
 * collector serving it. After each fire KnowledgeManager stops and drops the stale ones.
 */
public final class LocationFenceStore {
    public final ConcurrentHashMap<String, AbsFence.FenceEntry> fenceMap = new ConcurrentHashMap<>();
}
