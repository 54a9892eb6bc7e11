package com.oplus.sdp.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.oplus.sdp.config.ConfigStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the DeepThinker service's boundless location fence. The service is outside code; the
 * stand-in serves the fence from the device's own fixes: it relays each fix that Android's
 * LocationManager gives its passive provider (longitude, latitude, time). A fix that comes while the
 * app holds no location permission is refused, as the service refuses an app without it.
 */
public final class BoundlessLocationClient {
    private static final String TAG = "BoundlessLocationClient";

    public interface FixListener {
        void onFix(double longitude, double latitude, long timestamp);
    }

    private final Context context;
    private final Map<String, LocationListener> registrations = new ConcurrentHashMap<>();

    public BoundlessLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** 1 once the fence is registered under the key; the client's "service unavailable" code otherwise. */
    public int register(String key, FixListener listener) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener relay = location -> relay(location, listener);
        try {
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, relay, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            Log.w(TAG, "register refused: " + e);
            return ConfigStore.RESULT_SERVICE_UNAVAILABLE;
        }
        LocationListener old = registrations.put(key, relay);
        if (old != null) {
            locationManager.removeUpdates(old);
        }
        return 1;
    }

    public void unregister(String key) {
        LocationListener relay = registrations.remove(key);
        if (relay != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(relay);
        }
    }

    private void relay(Location location, FixListener listener) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "fix refused: no location permission");
            return;
        }
        listener.onFix(location.getLongitude(), location.getLatitude(), location.getTime());
    }
}
