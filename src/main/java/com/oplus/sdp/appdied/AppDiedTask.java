/*
 * Runs one of three jobs chosen by the type code, reading the payload as the matching type, so a
 * mismatched payload makes a cast throw ClassCastException. Type 1 passes pid and package name to
 * UTraceTestUtils.logAfterThrow, and any type other than 0 or 1 passes the payload as a Context to
 * MdpConnector.startMdpService. Type 0 reports an app death: it binds a service by explicit
 * intent, waits up to ten seconds for a service messenger, sends one message with code, package
 * and pid, then releases the client. After that send, or after a failed bind, it posts and fires a
 * host app event on the fact client's device DAO.
 */
package com.oplus.sdp.appdied;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dao2.HostDeviceMapper;
import com.oplus.sdp.model.DeviceEvent;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.mdp.MdpConnector;
import com.oplus.sdp.ums.UmsAppDiedClient;
import com.oplus.utrace.test.UTraceTestUtils;

public final class AppDiedTask implements Runnable {
    /**
     * 0 reports an app death, 1 logs a trace, and any other value starts a service.
     */
    public final int type;
    /**
     * A String package name for types 0 and 1, and a Context for any other type.
     */
    public final Object payload;
    public final int pid;

    public AppDiedTask(int pid, int type, Object payload) {
        this.type = type;
        this.payload = payload;
        this.pid = pid;
    }

    /**
     * Fixes the type at 1, so run takes the trace-logging branch, not the app-death report of type
     * 0.
     */
    public AppDiedTask(int pid, String packageName) {
        this.type = 1;
        this.pid = pid;
        this.payload = packageName;
    }

    @Override
    public void run() {
        int type = this.type;
        if (type != 0) {
            if (type != 1) {
                MdpConnector.startMdpService((Context) this.payload, this.pid);
                return;
            }
            UTraceTestUtils.logAfterThrow(this.pid, (String) this.payload);
            return;
        }
        String packageName = (String) this.payload;
        int pid = this.pid;
        SceneUtils.queryMetisValue("AppDiedObserver", "panta-sugg-", FenceFormatter.d("sendAppDiedMessage to UMS packageName:", packageName, " pid:", pid));
        // A new client on each run, so its thread, handler and messengers belong to this run and
        // are released before the fact update.
        UmsAppDiedClient umsAppDiedClient = new UmsAppDiedClient();
        Bundle bundle = new Bundle();
        bundle.putInt("code", 1);
        bundle.putString("package", packageName);
        bundle.putInt("pid", pid);
        Logger2.info("UMSService.SendUMSAppDiedMsg", FenceFormatter.d("sendAppDiedMessage packageName = ", packageName, ", pid = ", pid));
        send:
        {
            if (umsAppDiedClient.serviceMessenger == null) {
                Logger2.info("UMSService.SendUMSAppDiedMsg", "preInitAsBindService");
                // Falls back to the application instance so bindService has a Context.
                if (umsAppDiedClient.context == null) {
                    umsAppDiedClient.context = SdpApplication.instance;
                }
                bind:
                {
                    // The reply messenger wraps an AppDiedHandler on its own thread, so replies
                    // sent to replyTo are handled off the caller's thread.
                    if (umsAppDiedClient.replyMessenger == null || umsAppDiedClient.handler == null) {
                        umsAppDiedClient.handlerThread = new HandlerThread("UMSService.SendUMSAppDiedMsg");
                        umsAppDiedClient.handlerThread.start();
                        if (umsAppDiedClient.handlerThread == null || umsAppDiedClient.handlerThread.getLooper() == null) {
                            Logger2.error("UMSService.SendUMSAppDiedMsg", "there is some error happened as create handlerThread");
                            // Skips binding; the null check on serviceMessenger below then fails,
                            // releases the client and skips the send.
                            break bind;
                        }
                        umsAppDiedClient.handler = umsAppDiedClient.new AppDiedHandler(umsAppDiedClient.handlerThread.getLooper());
                        umsAppDiedClient.replyMessenger = new Messenger(umsAppDiedClient.handler);
                    }
                    try {
                        Intent intent = new Intent("com.oplus.ums.BIND_INTENT_SERVICE");
                        intent.setPackage("com.oplus.pantanal.ums");
                        // Flag 1 is Context.BIND_AUTO_CREATE, and binding is asynchronous, so the
                        // code waits on lock below.
                        umsAppDiedClient.context.bindService(intent, umsAppDiedClient.connection, 1);
                        synchronized (umsAppDiedClient.lock) {
                            // Checking again under the lock avoids a ten-second wait when the
                            // messenger was set between bindService and entering the block.
                            if (umsAppDiedClient.serviceMessenger == null) {
                                try {
                                    // Ends early only when lock is notified, otherwise after 10000
                                    // ms; an interrupt releases the client, and the null check
                                    // below then skips the send.
                                    umsAppDiedClient.lock.wait(10000);
                                } catch (InterruptedException e) {
                                    umsAppDiedClient.releaseResource();
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // Jumps straight to the fact update, so the event is still posted when the service
                // could not be reached.
                if (umsAppDiedClient.serviceMessenger == null) {
                    Logger2.error("UMSService.SendUMSAppDiedMsg", "preInitAsBindService failed");
                    umsAppDiedClient.releaseResource();
                    break send;
                }
            }
            try {
                synchronized (umsAppDiedClient.lock) {
                    if (umsAppDiedClient.serviceMessenger != null) {
                        Message message = Message.obtain();
                        message.what = 4001;
                        message.setData(bundle);
                        // replyTo lets the service answer on the handler thread created above.
                        message.replyTo = umsAppDiedClient.replyMessenger;
                        umsAppDiedClient.serviceMessenger.send(message);
                        Logger2.info("UMSService.SendUMSAppDiedMsg", "sendMessageToUms msg = 4001, bundle = " + bundle.toString());
                    } else {
                        Logger2.error("UMSService.SendUMSAppDiedMsg", "sendMessageToUms mService is null");
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Reached after the send and after a caught RemoteException alike, so each client
            // sends at most one message.
            umsAppDiedClient.releaseResource();
        }
        MainFactClient factClient = FactManager.getInstance().getMainFactClient();
        if (factClient != null) {
            HostDeviceMapper dao = factClient.getElectricDeviceDao();
            // Event code 4 with the package name, stored with setHostAppEvent before fire.
            DeviceEvent event = new DeviceEvent<>(4, packageName);
            dao.setHostAppEvent(event);
            dao.fire();
        } else {
            // Without a fact client the event is dropped and only a log line is written.
            SceneUtils.updateMetisValue("AppDiedObserver", "factClient is null! Fact Manager is not ready!");
        }
    }
}
