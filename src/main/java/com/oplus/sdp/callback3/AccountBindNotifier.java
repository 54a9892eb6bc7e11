/*
 * Packs two unrelated callbacks into one object whose two untyped fields are read differently by
 * each entry point. As a remote action it forwards a status request to CarControlClient, and as a
 * bind callback it turns a login result into an AccountLoginTask posted on the event bus.
 */
package com.oplus.sdp.callback3;

import android.os.Bundle;
import android.os.RemoteException;

import com.oplus.carlink.controlsdk.CarControlCallback;
import com.oplus.carlink.controlsdk.CarControlClient;
import com.oplus.metis.v2.factstore.datacollect.deviceprofile.AccountDataCollector;
import com.oplus.sdp.account.AccountBinder;
import com.oplus.sdp.callback.RemoteCallback;
import com.oplus.sdp.collector3.AccountLoginTask;
import com.oplus.sdp.eventhub.EventHubBus;

import java.util.ArrayList;
import java.util.List;

public final class AccountBindNotifier implements CarControlClient.RemoteAction, AccountBinder.BindCallback {
    public final Object owner;
    public final Object bindList;

    public AccountBindNotifier(Object owner, Object bindList) {
        this.owner = owner;
        this.bindList = bindList;
    }

    @Override
    public final void run(RemoteCallback remoteCallback) throws RemoteException {
        // This role works only when the object was built with a Bundle and a CarControlCallback;
        // other field types make these casts throw ClassCastException.
        CarControlClient.requestStatus((Bundle) this.owner, (CarControlCallback) this.bindList, remoteCallback);
    }

    @Override
    public final void onBindResult(boolean isLogin) {
        // Here the same fields must hold an AccountDataCollector and an ArrayList, so one instance
        // can serve only one of the two roles.
        AccountDataCollector accountDataCollector = (AccountDataCollector) this.owner;
        ArrayList arrayList = (ArrayList) this.bindList;
        List<String> list = AccountDataCollector.KEY_LIST;
        EventHubBus.INSTANCE.post(new AccountLoginTask(accountDataCollector, arrayList, isLogin));
    }
}
