package com.oplus.metis.modules.dataconnector.mdp;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

/**
 * Connection to MdpService for one run: once bound it starts the run over the pending units, and
 * unbinds when the run is over.
 */
public final class MdpServiceConnection implements ServiceConnection {
    public final Context context;
    public final List<MdpUnit> units;
    public final int env;

    public MdpServiceConnection(Context context, List<MdpUnit> units, int env) {
        this.context = context;
        this.units = units;
        this.env = env;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("DataCon-MdpConnector", "onServiceConnected: " + name);
        if (!(service instanceof MdpServiceBinder)) {
            Log.w("DataCon-MdpConnector", "unexpected binder: " + service);
            return;
        }
        ((MdpServiceBinder) service).start(env, units, new MdpFinishCallback() {
            @Override
            public void onFinish() {
                Log.d("DataCon-MdpConnector", "mdp finished, unbind");
                try {
                    context.unbindService(MdpServiceConnection.this);
                } catch (IllegalArgumentException e) {
                    Log.w("DataCon-MdpConnector", "already unbound: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d("DataCon-MdpConnector", "onServiceDisconnected: " + name);
    }
}
