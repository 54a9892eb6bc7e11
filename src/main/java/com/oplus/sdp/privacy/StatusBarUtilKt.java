/*
 * Static helpers that change an activity's window chrome. One makes the status bar transparent and
 * picks system-bar icon flags from night mode and a boolean resource. One hides the navigation bar
 * while the user-setup setting is not 1, and one reads the framework navigation bar height. The
 * last two catch any throwable, log it under the StatusBarUtil tag, and fall back to a default
 * instead of throwing.
 */
package com.oplus.sdp.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.BuilderUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.system.OsVersionUtil;
import com.oplus.sdp.theme.NightModeUtil;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class StatusBarUtilKt {
    /**
     * First sets layout-fullscreen (1024) and a transparent status bar colour. The icon step below
     * reads these flags back and ORs into them, so it keeps them rather than replacing them.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static final void setTransparentStatusBar(Activity mActivity) {
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");
        Window window = mActivity.getWindow();
        View decorView = mActivity.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        decorView.setSystemUiVisibility(1024);
        window.setStatusBarColor(0);
        int systemUiVisibility = decorView.getSystemUiVisibility();
        int osVersion = OsVersionUtil.getVersion();
        boolean skipLightStatusBar = mActivity.getResources().getBoolean(2131034125);
        // The icon changes run only when the reported version is 6 or more, or exactly 0. Any
        // other version keeps just the fullscreen layout and transparent colour.
        if (osVersion >= 6 || osVersion == 0) {
            // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which is needed before the
            // window paints its own bar colour.
            window.addFlags(Integer.MIN_VALUE);
            if (NightModeUtil.isNightMode(mActivity)) {
                // Clear the light status bar and light navigation bar flags
                systemUiVisibility = systemUiVisibility & (-8193) & (-17);
            } else if (!skipLightStatusBar) {
                // In day mode, without the resource override, the light-status-bar flag (8192)
                // requests dark icons; with the override, only layout-stable (256) is added.
                systemUiVisibility |= 8192;
            } else {
                systemUiVisibility |= 256;
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
    }

    public static final void hideStatusBarUntilSetupComplete(Activity context) {
        Object result;
        Intrinsics.checkNotNullParameter(context, "context");
        boolean setupComplete = false;
        try {
            // A missing setting defaults to 0 and so counts as not complete. An exception also
            // leaves setupComplete false, which hides the bar.
            setupComplete = Settings.Secure.getInt(context.getContentResolver(), "user_setup_complete", 0) == 1;
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // The caught throwable, if there is one, is only logged, and the method goes on with the
        // false default.
        Throwable error = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
        if (error != null) {
            Logger2.logError("StatusBarUtil", MiscUtils.appendErrorMessage(error, BuilderUtils.newBuilder("isUserSetupComplete error = ")));
        }
        Logger2.logMessage("StatusBarUtil", ValueUtils.concatBoolean("isUserSetupComplete :", setupComplete));
        if (!setupComplete) {
            Window window = context.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Hide the navigation bar in sticky immersive mode
            attributes.systemUiVisibility = 4610;
            // 4610 is 4096 + 512 + 2: immersive-sticky, hide-navigation layout and
            // hide-navigation. Writing the attributes back applies them.
            window.setAttributes(attributes);
        }
    }

    /**
     * Looks up the framework dimension navigation_bar_height by name and returns it in pixels. It
     * returns 0 when the identifier is 0 (not found) or when the lookup throws, and in that case
     * the error is logged.
     */
    @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
    public static final int getNavigationBarHeight(SettingActivity context) {
        int height = 0;
        Object result;
        try {
            Resources resources = context.getResources();
            int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            height = identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable error = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
        if (error != null) {
            Logger2.logError("StatusBarUtil", MiscUtils.appendErrorMessage(error, BuilderUtils.newBuilder("getNavigationBarHeight error: ")));
        }
        return height;
    }
}
