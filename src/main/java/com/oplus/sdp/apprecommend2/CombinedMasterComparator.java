package com.oplus.sdp.apprecommend2;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.Comparator;

/**
 * Orders the whole intent list of a scene, all levels together, so levels can interleave by final score, highest first.
 */
public final class CombinedMasterComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return Float.compare(((PantanalIntent) b).getFinalScore(), ((PantanalIntent) a).getFinalScore());
    }
}
