package com.oplus.metis.modules.dataconnector.mdp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The bound service MdpConnector starts an MDP run through; binding gives an MdpServiceBinder.
 */
public final class MdpService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("DataCon-MdpService", "onBind");
        return new MdpServiceBinder(this);
    }
}
