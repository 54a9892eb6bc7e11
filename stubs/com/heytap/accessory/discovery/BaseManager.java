package com.heytap.accessory.discovery;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;

import com.heytap.accessory.api.IDiscoveryNativeService;
import com.heytap.accessory.bean.SdkUnsupportedException;

import java.util.List;

/**
 * Stand-in for the accessory SDK's base of its discovery managers. A manager is usable only when the accessory
 * framework service is installed; init answers whether it was found.
 */
public abstract class BaseManager {
    public static final String FRAMEWORK_ACTION = "com.heytap.accessory.action.DISCOVERY_SERVICE";

    /** One discovered entry: its key and the value the framework reported for it. */
    public static class DiscoveryEntry {
        public String key;
        public Object value;
    }

    protected Context context;
    private boolean inited;

    /** Told of the native discovery service that the framework handed back once it was bound; nothing here uses it. */
    public static void onNativeServiceBound(BaseManager manager, IDiscoveryNativeService service) {
    }

    /** The framework's own init may also refuse with SdkUnsupportedException or RemoteException. */
    public boolean init(Context context) throws SdkUnsupportedException, RemoteException {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        List<ResolveInfo> services = this.context.getPackageManager().queryIntentServices(new Intent(FRAMEWORK_ACTION), 0);
        this.inited = services != null && !services.isEmpty();
        return this.inited;
    }

    public void release() {
        this.inited = false;
    }

    /** An entry counts when it carries a key and a value. */
    public static boolean acceptEntry(DiscoveryEntry entry) {
        return entry != null && entry.key != null && entry.value != null;
    }

    /** The value an entry maps to. */
    public static Object mapEntry(DiscoveryEntry entry) {
        return entry != null ? entry.value : null;
    }
}
