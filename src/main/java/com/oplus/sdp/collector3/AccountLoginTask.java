/*
 * Applies a login or logout to the device profile store. On login, each bindable name in the given
 * list adds the collector's mapped account to the device DAO, the stored exit stamp is cleared,
 * and a login account event fires at the current time. On logout, the exit stamp decides the event
 * time, and each account saved in the LIST_PM preference set is written into the host device's
 * software profile. Both paths end by recording the new account state.
 */
package com.oplus.sdp.collector3;

import com.oplus.metis.v2.factstore.datacollect.deviceprofile.AccountDataCollector;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fact.HostDeviceFact;
import kotlin.collections.EmptySet;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.worker.OntologyUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class AccountLoginTask implements Runnable {
    public final boolean isLogin;

    public final AccountDataCollector collector;

    public final ArrayList bindList;

    @Override
    public final void run() {
        boolean isLogin = this.isLogin;
        AccountDataCollector collector = this.collector;
        Iterable bindList = this.bindList;
        Intrinsics.checkNotNullParameter(collector, "this$0");
        Intrinsics.checkNotNullParameter(bindList, "$bindList");
        SceneUtils.queryMetisValue("AccountDataCollector",
                ValueUtils.concatBoolean("account is login :", isLogin));
        DeviceDao deviceDao = collector.getDatabase().getDeviceDao();
        Iterator it = bindList.iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            // A name is added only when it is in BINDABLE_ACCOUNTS and the user is logging in; on
            // logout every name, valid or not, takes the log branch.
            if (AccountDataCollector.BINDABLE_ACCOUNTS.contains(name) && isLogin) {
                String account = collector.bindAccountMap.get(name);
                // A name with no mapped account still adds a bind entry, using an empty string.
                if (account == null) {
                    account = "";
                }
                deviceDao.addBindAccount(account);
            } else {
                SceneUtils.queryMetisValue("AccountDataCollector",
                        AlgorithmNames.concatStrings("Invalid name: ", name));
            }
        }
        if (isLogin) {
            PreferenceUtils.removeValue(collector.getAppContext(), "OPPO_ACCOUNT_EXIT_STAMP");
            collector.createAccountEvent(System.currentTimeMillis(), true).fire();
        } else {
            // -1 marks that no exit was recorded. For example, a first logout finds -1, fires the
            // event at the current time and stores that time; a later logout with the stamp still
            // present fires with the earlier stamp, until a login removes it.
            long exitTime = PreferenceUtils.getLong2(collector.getAppContext(), "OPPO_ACCOUNT_EXIT_STAMP", -1L);
            SceneUtils.queryMetisValue("AccountDataCollector",
                    ValueUtils.concatLong("exitTime: ", exitTime));
            if (exitTime == -1L) {
                long currentTimeMillis = System.currentTimeMillis();
                collector.createAccountEvent(currentTimeMillis, false).fire();
                PreferenceUtils.putLong2(collector.getAppContext(),
                        "OPPO_ACCOUNT_EXIT_STAMP",
                        currentTimeMillis);
            } else {
                collector.createAccountEvent(exitTime, false).fire();
            }
            // A missing set falls back to an empty set, so the loop below does nothing.
            Set everBindAccounts = PreferenceUtils.getPreferences(collector.getAppContext()).getStringSet("LIST_PM", EmptySet.INSTANCE);
            Intrinsics.checkNotNullExpressionValue(everBindAccounts, "get(...)");
            SceneUtils.queryMetisValue("AccountDataCollector", "restoreEverBindAccounts:" + everBindAccounts);
            DeviceDao profileDao = collector.getDatabase().getDeviceDao();
            Iterator accountIterator = everBindAccounts.iterator();
            while (accountIterator.hasNext()) {
                String account = (String) accountIterator.next();
                profileDao.getClass();
                org.apache.jena.ontology.Individual softwareProfile = DeviceDao.getSoftwareProfile("HostDevice");
                // With no HostDevice profile, a new fact holding only this account is stored;
                // otherwise the account is added to the existing profile's hasEverBindAccounts
                // property.
                if (softwareProfile == null) {
                    HostDeviceFact hostDeviceFact = new HostDeviceFact();
                    ArrayList<String> accounts = new ArrayList<>();
                    hostDeviceFact.everBindAccounts = accounts;
                    accounts.add(account);
                    profileDao.addSoftwareProfile(hostDeviceFact);
                } else {
                    OntologyUtils.addDataTypeObject(softwareProfile, "hasEverBindAccounts", account);
                }
            }
        }
        // Runs for both login and logout, after the account event has fired.
        AccountDataCollector.updateAccountState(1, isLogin);
    }

    public AccountLoginTask(AccountDataCollector collector, ArrayList bindList, boolean isLogin) {
        this.isLogin = isLogin;
        this.collector = collector;
        this.bindList = bindList;
    }
}
