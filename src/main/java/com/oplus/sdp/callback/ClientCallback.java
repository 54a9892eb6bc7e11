package com.oplus.sdp.callback;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.oplus.metis.v2.net.activationtimestamp.RegTimeCallbackHolder;
import com.oplus.metis.v2.net.activationtimestamp.RegTimeClient;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Hands a network result back to the client process that asked for it. Type 2 is the
 * registration-time request of a RegTimeClient: the result goes back as message 4010 with the
 * time under "reg_time", through the client's reply messenger.
 */
public final class ClientCallback implements RegTimeCallbackHolder.RegTimeCallback {
    public final Object owner;
    public final int type;

    public ClientCallback(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    public final void onResult(String result) {
        if (type != 2 || !(owner instanceof RegTimeClient)) {
            return;
        }
        Messenger messenger = ((RegTimeClient) owner).messenger;
        if (messenger == null) {
            SceneUtils.updateMetisValue("ActivationRegTimeClient", "no reply messenger");
            return;
        }
        Message message = Message.obtain(null, 4010);
        Bundle data = new Bundle();
        data.putString("reg_time", result);
        message.setData(data);
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            SceneUtils.updateMetisValue("ActivationRegTimeClient", "send reg time failed: " + e);
        }
    }
}
