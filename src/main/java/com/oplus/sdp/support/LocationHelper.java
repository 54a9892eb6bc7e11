/*
 * Holds a context and a location manager for location work, plus a mutable cache entry recording a
 * validity flag and a timestamp.
 */
package com.oplus.sdp.support;

import android.content.Context;
import android.location.LocationManager;

public final class LocationHelper {

  public static LocationHelper instance;

  public final CachedLocation cache = new CachedLocation();
  public final Context context;
  public final LocationManager locationManager;

  public static final class CachedLocation {

    public boolean valid;
    public long timestamp;
  }

  public LocationHelper(Context context, LocationManager locationManager) {
    this.context = context;
    this.locationManager = locationManager;
  }
}
