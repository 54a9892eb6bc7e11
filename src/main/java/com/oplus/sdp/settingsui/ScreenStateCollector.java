/*
 * Describes the current screen as a bit set: 1 for a non-portrait orientation, 2 for multi-window
 * mode, 4 when the folding-mode global setting exists, and 8 when that setting equals 1. Each call
 * recomputes the value, stores it and two of its parts in static fields, logs a decoded form, and
 * returns it.
 */
package com.oplus.sdp.settingsui;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.logcache.LogFacade;

public final class ScreenStateCollector {
    /**
     * Overwritten on every getScreenState call; isNotPortrait holds 0 or 1, and isMultiWindow
     * holds 0 or 2.
     */
    public static int isMultiWindow;
    public static int isNotPortrait;
    public static int screenState;

    public static final int getScreenState(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ScreenStateCollector.screenState = 0;
        ScreenStateCollector.isNotPortrait = 0;
        ScreenStateCollector.isMultiWindow = 0;
        // Orientation 1 is portrait; every other value, including undefined, sets bit 1.
        ScreenStateCollector.isNotPortrait = context.getResources().getConfiguration().orientation != 1 ? 1 : 0;
        // Only an Activity context can report multi-window mode; any other context counts as not
        // being in it.
        ScreenStateCollector.isMultiWindow = (context instanceof Activity ? ((Activity)context).isInMultiWindowMode() : false) ? 2 : 0;
        // -1 stands for an absent setting. For example, mode 1 in portrait without multi-window
        // gives 4 | 8 = 12, mode 0 gives 4, and an absent setting gives 0.
        int foldingMode = Settings.Global.getInt(context.getContentResolver(), "oplus_system_folding_mode", -1);
        int foldableOpen = foldingMode == 1 ? 8 : 0;
        int foldable = foldingMode != -1 ? 4 : 0;
        ScreenStateCollector.screenState = foldable | (ScreenStateCollector.isNotPortrait | ScreenStateCollector.isMultiWindow) | foldableOpen;
        String msg = ValueUtils.newStringBuilder("isPortrait:")
                .append((ScreenStateCollector.screenState & 1) != 1)
                .append(" isInMultiWindow:")
                .append((ScreenStateCollector.screenState & 2) == 2)
                .append(" isFoldable:").append((ScreenStateCollector.screenState & 4) == 4)
                .append(" isFoldableOpen:").append((ScreenStateCollector.screenState & 8) == 8)
                .append(" foldableStatus:").append(foldingMode).toString();
        Intrinsics.checkNotNullParameter(msg, "msg");
        LogFacade.debug("DataCollector_TestScreen", msg);
        return ScreenStateCollector.screenState;
    }
}
