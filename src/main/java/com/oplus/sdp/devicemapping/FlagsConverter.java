package com.oplus.sdp.devicemapping;

import com.oplus.sdp.applog.AppLogger;

import java.util.ArrayList;

/**
 * Turns a packed int into a two-bit mask using AppLogger.splitFlags.
 */
public final class FlagsConverter {
    // Maps split flag values 1 and 2 to bits 1 and 2; other values add nothing.
    public static Integer toFlags(int flags) {
        // Example: if the split gives [1, 2, 8], the result is 1|2 = 3. A split of [8] gives 0.
        ArrayList arrayListSplitFlags = AppLogger.splitFlags(flags);
        if (arrayListSplitFlags.isEmpty()) {
            return 0;
        }
        int mask = 0;
        for (Number number : (ArrayList<Number>) arrayListSplitFlags) {
            int iIntValue = number.intValue();
            int bit;
            if (iIntValue != 1) {
                bit = iIntValue != 2 ? 0 : 2;
            } else {
                bit = 1;
            }
            mask |= bit;
        }
        return Integer.valueOf(mask);
    }

    /**
     * Same mapping as toFlags but a separate copy, so a change to one does not change the other.
     */
    public static Integer toFlagsCompat(int flags) {
        ArrayList arrayListSplitFlags = AppLogger.splitFlags(flags);
        if (arrayListSplitFlags.isEmpty()) {
            return 0;
        }
        int mask = 0;
        for (Number number : (ArrayList<Number>) arrayListSplitFlags) {
            int iIntValue = number.intValue();
            int bit;
            if (iIntValue != 1) {
                bit = iIntValue != 2 ? 0 : 2;
            } else {
                bit = 1;
            }
            mask |= bit;
        }
        return Integer.valueOf(mask);
    }

    /**
     * The connection SDK's ability id for an app ability type, or -1 when the type has no SDK
     * ability: toFlags's table read the other way, so types 1 and 2 keep their value.
     */
    public static int convertAbility(int abilityType) {
        return abilityType == 1 || abilityType == 2 ? abilityType : -1;
    }
}
