/*
 * A process-wide registry of sort algorithms keyed by algorithm name. registerAlgorithm wraps each
 * algorithm in a DecisionAlgorithmImpl before storing it. getDecisionAlgorithm looks one up by
 * name, and logs and returns null on a blank name or a miss. The map is a ConcurrentHashMap, so
 * registration and lookup can run on different threads without external locking.
 */
package com.oplus.sdp.decision;

import android.text.TextUtils;

import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.sort.DecisionAlgorithmImpl;
import com.oplus.sdp.sort.SortAlgorithm;

import java.util.concurrent.ConcurrentHashMap;

public final class DecisionAlgorithmManager {

    private static final String TAG = "SortAlgorithmManager.DecisionAlgorithmManager";
    public static volatile DecisionAlgorithmManager sInstance;

    public ConcurrentHashMap algorithms = new ConcurrentHashMap();

    /**
     * Double-checked locking: the volatile field makes the built instance visible to threads that
     * skip the lock, and the second null check stops two threads from each creating one.
     */
    public static DecisionAlgorithmManager getInstance() {
        if (sInstance == null) {
            synchronized (DecisionAlgorithmManager.class) {
                if (sInstance == null) {
                    sInstance = new DecisionAlgorithmManager();
                }
            }
        }
        return sInstance;
    }

    public final void registerAlgorithm(SortAlgorithm decisionAlgorithm) {
        if (decisionAlgorithm == null) {
            Logger2.error(TAG, "registerAlgorithm decisionAlgorithm is null");
            return;
        }
        DecisionAlgorithmImpl decisionAlgorithmImpl = new DecisionAlgorithmImpl(decisionAlgorithm);
        String algorithmName = decisionAlgorithm.getAlgorithmName();
        Logger2.debug(TAG, AlgorithmNames.concatStrings("registerAlgorithm, algorithmName: ", algorithmName));
        // A second registration under the same name replaces the first. A null name makes
        // ConcurrentHashMap.put throw NullPointerException.
        algorithms.put(algorithmName, decisionAlgorithmImpl);
    }

    public final SortAlgorithm getDecisionAlgorithm(String algorithmName) {
        if (TextUtils.isEmpty(algorithmName)) {
            Logger2.error(TAG, "getDecisionAlgorithm error, param is invalid");
            return null;
        }
        SortAlgorithm decisionAlgorithm = (SortAlgorithm) algorithms.get(algorithmName);
        if (decisionAlgorithm == null) {
            Logger2.error(TAG, AlgorithmNames.concatStrings("getDecisionAlgorithm error, not match: ", algorithmName));
            return null;
        }
        Logger2.debug(TAG, AlgorithmNames.concatStrings("getDecisionAlgorithm: ", algorithmName));
        return decisionAlgorithm;
    }
}
