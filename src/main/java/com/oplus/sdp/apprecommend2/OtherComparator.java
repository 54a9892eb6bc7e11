package com.oplus.sdp.apprecommend2;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.Comparator;

/**
 * Orders the intents of a scene that are neither master nor slave by final score, highest first.
 */
public final class OtherComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return Float.compare(((PantanalIntent) b).getFinalScore(), ((PantanalIntent) a).getFinalScore());
    }
}
