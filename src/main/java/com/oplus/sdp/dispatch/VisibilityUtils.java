/*
 * Translates between Android view visibility and a four-value state code (1 REMOVED, 2 VISIBLE, 3
 * GONE, 4 INVISIBLE, as stateToString names them). It also applies a state to a view with optional
 * verbose logging and maps state codes to fixed durations. getViewState reads a view into a code,
 * and applyVisibilityChange writes a code back to a view.
 */
package com.oplus.sdp.dispatch;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.enums.Ordinals;

public final class VisibilityUtils {

    private static final String TAG = "FragmentManager";

    public static int normalizeState(int i) {
        switch (i) {
            case 1:
                return 1;
            default:
                // Only 1 passes; any other value throws NullPointerException.
                throw null;
        }
    }

    public static final boolean isMatchingState(int i, int j) {
        if (i == 0) {
            throw null;
        }
        // States are one-based, so state i matches zero-based index j when i - 1 == j; an i of 0
        // throws NullPointerException.
        return i - 1 == j;
    }

    public static int visibilityToState(int i) {
        // View.VISIBLE (0) maps to 2, View.INVISIBLE (4) maps to 4 and View.GONE (8) maps to 3,
        // matching the names in stateToString.
        if (i == 0) {
            return 2;
        }
        if (i == 4) {
            return 4;
        }
        if (i == 8) {
            return 3;
        }
        throw new IllegalArgumentException(com.oplus.sdp.callback.FormatUtils.concat("Unknown visibility ", i));
    }

    public static int getViewState(View view) {
        // A fully transparent view that is still VISIBLE counts as INVISIBLE (4), so alpha is
        // checked before the visibility flag.
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return 4;
        }
        return visibilityToState(view.getVisibility());
    }

    public static final void applyVisibilityChange(int state, View view) {
        if (state == 0) {
            throw null;
        }
        // stateIndex values 0 to 3 mean REMOVED, VISIBLE, GONE and INVISIBLE. Larger values change
        // nothing.
        int stateIndex = state - 1;
        if (stateIndex == 0) {
            // The parent is cast to ViewGroup, and a view with no parent is left alone.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                // Logging happens only when FragmentManager has verbose logging (level 2) enabled.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v(TAG, "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
                }
                viewGroup.removeView(view);
                return;
            }
            return;
        }
        if (stateIndex == 1) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v(TAG, "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }
            view.setVisibility(View.VISIBLE);
            return;
        }
        if (stateIndex == 2) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v(TAG, "SpecialEffectsController: Setting view " + view + " to GONE");
            }
            view.setVisibility(View.GONE);
            return;
        }
        if (stateIndex != 3) {
            return;
        }
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v(TAG, "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
        }
        view.setVisibility(View.INVISIBLE);
    }

    public static long findStateDuration(int i) {
        int j;
        // Ordinals.range(6) is called again on each step, and the first entry k with k - 1 == i
        // wins; for example, i = 2 matches an entry of 3 and returns 12.
        for (int index = 0; index < Ordinals.range(6).length; index++) {
            if (isMatchingState(Ordinals.range(6)[index], i)) {
                j = Ordinals.range(6)[index];
                return getStateDuration(j);
            }
        }
        // no state matched: fall back to the first one
        j = 1;
        return getStateDuration(j);
    }

    public static String stateToString(int i) {
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? "null" : "INVISIBLE" : "GONE" : "VISIBLE" : "REMOVED";
    }

    public static long getStateDuration(int i) {
        switch (i) {
            case 1:
                // Codes 1 to 6 map to fixed values; anything else throws NullPointerException.
                return 8L;
            case 2:
                return 4L;
            case 3:
                return 12L;
            case 4:
                return 16L;
            case 5:
                return 20L;
            case 6:
                return 24L;
            default:
                throw null;
        }
    }

    public static String appendResponseMessage(Response response, StringBuilder builder) {
        builder.append(response.getMessage());
        return builder.toString();
    }

    public static String concatThrowable(String s, Throwable e) {
        return s + e;
    }

    public static String digestName(int i) {
        if (i != 1) {
            throw null;
        }
        return "SHA256";
    }
}
