package com.oplus.sdp.expense;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Expense tracking memory of the AI memory app. It is supported only where the memory share
 * provider is installed; expenseTrackingEnabled follows the user's switch on such a device.
 */
public final class ExpenseTrackingManager {
    public static final ExpenseTrackingManager INSTANCE = new ExpenseTrackingManager();

    private static final String TAG = "ExpenseTrackingManager";
    private static final String MEMORY_SHARE_AUTHORITY = "com.oplus.sceneservice.provider.memory_share";
    private static final String METHOD = "request_collection";
    private static final String COLLECTION_RULES = "collection_rules";
    private static final String EXPENSE_TRACKING = "memory_expense_tracking";

    public static volatile boolean expenseTrackingEnabled;

    private ExpenseTrackingManager() {
    }

    /**
     * True when the memory share provider that publishes the expense memory exists on the device.
     */
    public static boolean isSupported() {
        Context context = SdpApplication.appContext;
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        return packageManager != null && packageManager.resolveContentProvider(MEMORY_SHARE_AUTHORITY, 0) != null;
    }

    /**
     * Called when the switch turns on on a supported device: asks the memory share provider to
     * collect the expense memory, the way MemoryAdapter.requestMemory asks it for a scene. The
     * call's answer is not read.
     */
    public void init() {
        SceneUtils.queryMetisValue(TAG, "init, expenseTrackingEnabled=" + expenseTrackingEnabled);
        try {
            Bundle bundle = new Bundle();
            bundle.putString(COLLECTION_RULES, EXPENSE_TRACKING);
            SdpApplication.appContext.getContentResolver()
                    .call(Uri.parse("content://" + MEMORY_SHARE_AUTHORITY), METHOD, null, bundle);
        } catch (Throwable e) {
            SceneUtils.updateMetisValue(TAG, "init request fail: " + e.getMessage());
        }
    }
}
