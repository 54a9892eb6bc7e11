package com.oplus.sdp.dttool;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.Comparator;

/**
 * Orders DT-added intents by the position the decision gave them, lowest first.
 */
public final class DtIntentComparator implements Comparator<PantanalIntent> {
    @Override
    public int compare(PantanalIntent first, PantanalIntent second) {
        return Integer.compare(first.getIntentPosition(), second.getIntentPosition());
    }
}
