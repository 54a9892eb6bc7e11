package com.oplus.sdp.address;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.region.RegionInfo;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the region (country, province, city) of the last known location with the platform
 * Geocoder. Fails when location permission is missing, no fix exists or the geocoder finds nothing.
 */
public final class AddressFetcher {

    public Response<RegionInfo> fetch() {
        Context context = SdpApplication.appContext;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Response.failure("location permission not granted");
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager == null ? null : locationManager.getLastKnownLocation("passive");
        if (location == null) {
            return Response.failure("lastKnownLocation is null");
        }
        if (!Geocoder.isPresent()) {
            return Response.failure("geocoder not present");
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return Response.failure("no address");
            }
            Address address = addresses.get(0);
            return Response.success(new RegionInfo(address.getCountryName(), address.getCountryCode(),
                    address.getAdminArea(), address.getSubAdminArea(), ""));
        } catch (IOException | IllegalArgumentException e) {
            return Response.failure(e.getMessage());
        }
    }
}
