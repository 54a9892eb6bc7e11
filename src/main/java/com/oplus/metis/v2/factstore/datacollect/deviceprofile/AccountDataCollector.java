package com.oplus.metis.v2.factstore.datacollect.deviceprofile;

import android.content.Context;
import android.os.Bundle;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.account.AccountUtils;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.collector3.AccountLoginTask;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.facts.AccountBindNames;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects the signed-in state of the user-center account: on each refresh it asks whether an
 * account is signed in, keeps the bound account per bind name and hands the result to an
 * AccountLoginTask, which stores the bound accounts and fires the login or logout.
 */
public final class AccountDataCollector implements DataCollector {
    private static final AccountDataCollector INSTANCE = new AccountDataCollector();

    /** Bind names whose account is stored on login. */
    public static final Set<String> BINDABLE_ACCOUNTS = AccountBindNames.accountBindNames;

    /** Bind names a refresh reports. */
    public static final List<String> KEY_LIST = new ArrayList<>(AccountBindNames.accountBindNames);

    /** Last login state per account type. */
    public static final Map<Integer, Boolean> accountStates = new ConcurrentHashMap<>();

    /** Account bound under each bind name. */
    public final Map<String, String> bindAccountMap = new ConcurrentHashMap<>();

    public static AccountDataCollector getInstance() {
        return INSTANCE;
    }

    public final Context getAppContext() {
        return SdpApplication.appContext;
    }

    public final MainFactClient getDatabase() {
        return FactManager.getInstance().getMainFactClient();
    }

    /**
     * Writes the login state on the host device and returns the DAO, whose fire() asks for a new
     * inference.
     */
    public final DeviceDao createAccountEvent(long time, boolean isLogin) {
        SceneUtils.queryMetisValue("AccountDataCollector", "account event at " + time + " login:" + isLogin);
        OntologyUtils.updateDataTypeObject(DeviceDao.findDeviceIndividual("HostDevice"), "isLoginAccount", Boolean.valueOf(isLogin));
        return getDatabase().getDeviceDao();
    }

    public static void updateAccountState(int type, boolean isLogin) {
        accountStates.put(type, isLogin);
    }

    /**
     * Asks the user center whether an account is signed in, and posts the result to the event hub.
     */
    public static void refreshAccounts(AccountDataCollector collector) {
        Context context = collector.getAppContext();
        AccountUtils.requestLogin(context, logged -> {
            String ssoid = logged ? AccountUtils.getAccountValue(context, 4) : "";
            if (ssoid.isEmpty()) {
                collector.bindAccountMap.remove("OPPO_ACCOUNT_BIND");
            } else {
                collector.bindAccountMap.put("OPPO_ACCOUNT_BIND", ssoid);
            }
            EventHubBus.INSTANCE.post(new AccountLoginTask(collector, new ArrayList<>(KEY_LIST), logged));
        });
    }

    @Override
    public void init() {
    }

    @Override
    public int collect(Bundle params) {
        refreshAccounts(this);
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
    }
}
