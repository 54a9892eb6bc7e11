package com.oplus.ocs.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;

import com.oplus.ocs.location.enhance.CellFenceResultCallback;
import com.oplus.ocs.location.enhance.CellFenceStatusCallback;
import com.oplus.ocs.location.enhance.CellFencingRequest;
import com.oplus.ocs.location.enhance.WifiFenceResultCallback;
import com.oplus.ocs.location.enhance.WifiFenceStatusCallback;
import com.oplus.ocs.location.enhance.WifiFencingRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Code 5 hands the caller's callback, request, intent and package to startLocationUpdates. */
@RunWith(RobolectricTestRunner.class)
public class IOcsLocationRequestTest {

    @Test
    public void startLocationUpdatesReceivesUnpackedArguments() throws Exception {
        Object[] got = new Object[4];
        TrivialStub stub = new TrivialStub() {
            @Override public void startLocationUpdates(OcsLocationCallback c, LocationRequest r, PendingIntent p, String s) {
                got[0] = c; got[1] = r; got[2] = p; got[3] = s;
            }
        };
        OcsLocationCallback callback = new OcsLocationCallback.OcsLocationStub() { };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.oplus.ocs.location.IOcsLocationRequest");
        data.writeStrongBinder(callback.asBinder());
        data.writeInt(1);
        new LocationRequest(100, 5000L).writeToParcel(data, 0);
        data.writeInt(0);
        data.writeString("com.example.app");
        data.setDataPosition(0);

        stub.transact(5, data, reply, 0);

        assertSame(callback, got[0]);
        assertEquals(5000L, ((LocationRequest) got[1]).interval);
        assertNull(got[2]);
        assertEquals("com.example.app", got[3]);
    }

    /** Trivial implementations of every other method. */
    private abstract static class TrivialStub extends IOcsLocationRequest.Stub {
        @Override public IBinder asBinder() { return this; }
        @Override public void addCellFence(CellFencingRequest r, PendingIntent p, String s, CellFenceStatusCallback c) { }
        @Override public void addFenceIntents(PendingIntent p, List<String> l, String s) { }
        @Override public void addGeofence(GeofencingRequest r, PendingIntent p, String s, GeofenceStatusCallback c) { }
        @Override public void addWifiFence(WifiFencingRequest r, PendingIntent p, String s, WifiFenceStatusCallback c) { }
        @Override public void cancelAll() { }
        @Override public void flushLocations() { }
        @Override public ArrayList getActiveFenceIds(String s) { return null; }
        @Override public Location getCachedLocation() { return null; }
        @Override public int getFenceCount(String s) { return 0; }
        @Override public ArrayList getFenceNames(String s) { return null; }
        @Override public ArrayList getFenceTags(String s) { return null; }
        @Override public Location getLastKnownLocation() { return null; }
        @Override public LocationSettingsStates getLocationSettings() { return null; }
        @Override public String getLocationInfo(String s, boolean z) { return null; }
        @Override public int getSessionId() { return 0; }
        @Override public long getTimeOffset() { return 0L; }
        @Override public boolean isMonitoring() { return false; }
        @Override public boolean isServiceReady() { return false; }
        @Override public void pauseLocation() { }
        @Override public int queryStatus(String s) { return 0; }
        @Override public void registerCellFenceCallback(CellFenceResultCallback c, String s) { }
        @Override public void registerGeofenceCallback(GeofenceResultCallback c, String s) { }
        @Override public void registerWifiFenceCallback(WifiFenceResultCallback c, String s) { }
        @Override public void release() { }
        @Override public void removeFenceIntents(PendingIntent p, List<String> l, String s) { }
        @Override public void resetState() { }
        @Override public void resetTimer() { }
        @Override public void setRequestFlags(int i, int i2, String s) { }
        @Override public void setRequestMode(int i, int i2, String s) { }
        @Override public void stopLocationUpdates(OcsLocationCallback c, LocationRequest r, PendingIntent p, String s) { }
        @Override public void stopPendingUpdates(OcsLocationCallback c, PendingIntent p, String s) { }
        @Override public void stopScpLocation() { }
        @Override public void updateFenceIntents(PendingIntent p, List<String> l, String s) { }
    }
}
