package com.oplus.sdp.enums;

/**
 * Position of a fire cause's type among the cause kinds: 1 (a fact type changed) is 0, 2 (a timer of a model) is 1,
 * 3 (a sub-model) is 2 and 4 (rules) is 3. Any other type has no position and gives -1.
 */
public final class EnumHelper {
    private EnumHelper() {
    }

    public static int ordinal(int type) {
        if (type >= 1 && type <= 4) {
            return type - 1;
        }
        return -1;
    }
}
