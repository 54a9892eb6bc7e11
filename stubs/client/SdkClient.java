package client;

import android.content.ContentProviderClient;
import android.os.IBinder;

/**
 * Stand-in for an outside SDK's client (package "client"): the binder it hands the remote side
 * as its callback, and the provider client of the remote service. Nothing here binds to a
 * remote service, so remote stays null until a caller sets it.
 */
public class SdkClient {
    public IBinder callback;
    public ContentProviderClient remote;
}
