package com.oplus.sdp.expense;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.dao2.AiMemoryServiceDao;
import com.oplus.sdp.entity.Bill;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.model.BooleanValue;
import com.oplus.sdp.worker.OntologyUtils;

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
     * Called when the switch turns on on a supported device: asks the memory share provider for the
     * expense memory, off the caller's thread, and stores it as the AI memory service's
     * expenseTrackingMemory.
     */
    public void init() {
        SceneUtils.queryMetisValue(TAG, "init, expenseTrackingEnabled=" + expenseTrackingEnabled);
        TaskExecutor.execute(this::queryExpenseMemory);
    }

    private void queryExpenseMemory() {
        Bundle answer;
        try {
            Bundle request = new Bundle();
            request.putString(COLLECTION_RULES, EXPENSE_TRACKING);
            answer = SdpApplication.appContext.getContentResolver()
                    .call(Uri.parse("content://" + MEMORY_SHARE_AUTHORITY), METHOD, null, request);
        } catch (RuntimeException e) {
            SceneUtils.updateMetisValue(TAG, "queryExpenseMemory fail: " + e.getMessage());
            return;
        }
        // With no answer, or with the switch turned off meanwhile, nothing is stored.
        if (answer == null || !expenseTrackingEnabled) {
            SceneUtils.queryMetisStatus(TAG, "queryExpenseMemory: no expense memory");
            return;
        }
        Bill bill = new Bill();
        bill.daysOfLastMonth = answer.getInt("daysOfLastMonth");
        bill.tracksCount = answer.getInt("tracksCount");
        bill.endTimestamp = answer.getLong("endTimestamp");
        bill.showBill = new BooleanValue<>(answer.getBoolean("isShowBill"), System.currentTimeMillis());
        AiMemoryServiceDao dao = MainFactClient.getInstance().getAiMemoryServiceDao();
        if (dao.individual != null) {
            OntologyUtils.updateObjectTypeObject(dao.individual, "expenseTrackingMemory", bill);
        }
        dao.emergencyFire("memory_bill");
    }
}
