package com.oplus.contextaware.sort.dtdecision.util;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.dtmodel.DtIntentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the DT decision sort: the decided intents in the app's form, and the list views the
 * logs print.
 */
public final class DtSortUtil {
    private DtSortUtil() {
    }

    /** The decided intents of the last query; entries of any other type are skipped. */
    public static List<DtIntentInfo> convertDtIntents(List dtIntents) {
        List<DtIntentInfo> result = new ArrayList<>();
        if (dtIntents == null) {
            return result;
        }
        for (Object item : dtIntents) {
            if (item instanceof DtIntentInfo) {
                result.add((DtIntentInfo) item);
            }
        }
        return result;
    }

    /** How many intents of the list came from the DT decision. */
    public static int getDtIntentCount(List<PantanalIntent> intents) {
        int count = 0;
        for (PantanalIntent intent : intents) {
            if (intent.getIntentSrc() == PantanalIntent.INTENT_FROM_DT_DECISION) {
                count++;
            }
        }
        return count;
    }

    /** "[id:action, ...]" for the logs. */
    public static String intentsToString(List<PantanalIntent> intents) {
        StringBuilder builder = new StringBuilder("[");
        for (PantanalIntent intent : intents) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(intent.getIntentId()).append(':').append(intent.getAction());
        }
        return builder.append(']').toString();
    }
}
