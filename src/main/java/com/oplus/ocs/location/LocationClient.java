/*
 * Binds to a system location service and forwards fence requests to it through the
 * IOcsLocationRequest binder. initialize records the context and package, enables binding only on
 * a new enough OS, starts the bind and builds the retry utility. LocationServiceConnection then
 * sets or clears locationService as the service connects or disconnects. Each public fence call
 * first checks that the service is bound and that the last auth result passed; if either fails it
 * posts a delayed message to the retry handler, otherwise it calls the service and reports through
 * the caller's ResultCallback.
 */
package com.oplus.ocs.location;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.oplus.ocs.base.common.AuthResult;
import com.oplus.ocs.location.enhance.WifiFencingRequest;
import com.oplus.os.OplusBuild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class LocationClient extends com.oplus.sdp.client.BaseLocationClient {
    private static final String TAG = "LocationSdk";
    private static final String INTENT_SDK_REQUEST_LOCATION = "com.oplus.location.OcsLocationService";
    private static final String PACKAGE_OCS_LOCATION = "com.oplus.location";
    /**
     * Set in initialize only when the OS version is above 25; while it is false,
     * bindLocationService does nothing, so locationService stays null.
     */
    public boolean osVersionAvailable = false;
    public Context context = null;
    public String packageName = null;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; every public fence call
     * checks it through isServiceAvailable before use.
     */
    public IOcsLocationRequest locationService = null;

    public final LocationServiceConnection connection = new LocationServiceConnection();

    public CellFenceListener cellFenceListener = null;
    public LocationMsgRetryUtil retryUtil = null;
    /**
     * Starts true, so calls made before any onAuthResult pass the auth check; onAuthResult
     * overwrites it.
     */
    public boolean authPassed = true;

    public LocationClient() {
        // instances created here are not kept
        new HashMap<>();
        new HashSet<>();
    }

    public final class GeofenceStatusCallbackImpl extends GeofenceStatusCallback.GeofenceStatusStub {
        public GeofenceStatusCallbackImpl() {
        }
    }


    /**
     * Passed to addCellFence as the status callback; any status string it receives is ignored.
     */
    public final class EmptyFenceCallback extends com.oplus.ocs.location.enhance.CellFenceStatusCallback.CellFenceStatusCallbackStub {

        public EmptyFenceCallback() {
        }

        @Override
        public final void onCellFenceStatus(String status) {

        }

    }

    /**
     * Forwards each status string from the service to the caller's listener, and drops it when no
     * listener was given.
     */
    public final class WifiFenceCallback extends com.oplus.ocs.location.enhance.WifiFenceStatusCallback.WifiFenceStatusCallbackStub {
        public final com.oplus.sdp.fence.WifiFenceStatusListener callback;

        public WifiFenceCallback(com.oplus.sdp.fence.WifiFenceStatusListener callback) {
            this.callback = callback;
        }

        @Override
        public final void onCellFenceStatus(String status) {
            com.oplus.sdp.fence.WifiFenceStatusListener callback = this.callback;
            if (callback != null) {
                callback.onStatus(status);
            }
        }

    }

    public final class LocationServiceConnection implements ServiceConnection {

        public LocationServiceConnection() {
        }

        @Override
        public final void onServiceConnected(ComponentName component, IBinder service) {
            Log.d(LocationClient.TAG, "location service connected");
            IOcsLocationRequest request;
            if (service == null) {
                request = null;
            } else {
                // queryLocalInterface returns the service object itself when it lives in this
                // process; otherwise the raw binder is wrapped in IOcsLocationRequest.Stub.Proxy
                // so calls cross the binder.
                IInterface localInterface = service.queryLocalInterface("com.oplus.ocs.location.IOcsLocationRequest");
                request = localInterface != null && localInterface instanceof IOcsLocationRequest
                        ? (IOcsLocationRequest) localInterface
                        : new IOcsLocationRequest.Stub.Proxy(service);
            }
            locationService = request;
            StringBuilder sb = new StringBuilder();
            sb.append("version ");
            String version = null;
            // Runs after locationService is set; if the binder was null this triggers another bind
            // and the logged version is empty.
            if (!isServiceAvailable()) {
                version = "";
            } else {
                try {
                    // If getLocationInfo throws, version stays null and the log reads "version
                    // null".
                    version = "1.0.6:" + locationService.getLocationInfo(packageName, isAuthorized());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            sb.append(version);
            Log.d(LocationClient.TAG, sb.toString());
        }

        @Override
        public final void onServiceDisconnected(ComponentName component) {
            Log.d(LocationClient.TAG, "location service disconnected");
            locationService = null;
        }
    }

    public final class LocationCallbackStub extends OcsLocationCallback.OcsLocationStub {
        public LocationCallbackStub() {
        }

    }

    public final class FenceCallbackStub extends com.oplus.ocs.location.enhance.ScpLocCallback.ScpLocCallbackStub {
        public FenceCallbackStub() {
        }

    }

    public final class IodStatusCallbackImpl extends IodStatusCallback.IodStatusStub {
        public IodStatusCallbackImpl() {
        }

    }

    /**
     * Must run before any fence call. It sets context, which bindLocationService uses, and creates
     * retryUtil, which every retry path dereferences. If reading the OS version throws,
     * osVersionAvailable stays false and no bind is attempted.
     */
    public final void initialize(Context context) {
        Log.d(TAG, "initialize");
        this.context = context;
        this.packageName = context.getPackageName();
        this.osVersionAvailable = false;
        try {
            int oplusOsVersion = OplusBuild.getOplusOSVERSION();
            // Example: a version of 26 enables binding, while 25 or any lower value leaves it off.
            if (oplusOsVersion > 25) {
                this.osVersionAvailable = true;
            }
            Log.d(TAG, "checkOSVersionAvailable, Version= " + oplusOsVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindLocationService();
        Log.d(TAG, "packagename=" + this.packageName);
        cellFenceListener = new CellFenceListener(this);
        retryUtil = new LocationMsgRetryUtil(cellFenceListener);
    }

    public final boolean isAuthorized() {
        if (!this.authPassed) {
            Log.e(TAG, "Auth Check Error: " + this.authPassed);
        }
        return this.authPassed;
    }

    /**
     * Besides answering, an unbound state starts a new bind attempt, so a later retry may find the
     * service connected.
     */
    public final boolean isServiceAvailable() {
        if (this.locationService != null) {
            return true;
        }
        Log.e(TAG, "LocationService not Available");
        bindLocationService();
        return false;
    }

    public final void bindLocationService() {
        if (!this.osVersionAvailable) {
            Log.e(TAG, "OSVersionAvailable Check Error: " + this.osVersionAvailable);
        }
        if (!this.osVersionAvailable) {
            return;
        }
        Log.d(TAG, "bindService!!!");
        // setPackage makes the intent explicit, which Android requires for bindService, and
        // BIND_AUTO_CREATE starts the service if it is not running. A false return is only logged,
        // and locationService stays null.
        Intent intent = new Intent(INTENT_SDK_REQUEST_LOCATION);
        intent.setPackage(PACKAGE_OCS_LOCATION);
        if (!this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
            Log.e(TAG, "bindService return failure");
        }
    }


    @Override
    public final void onAuthResult(AuthResult result) {
        // Only error code 1001 counts as passed; any other code, for example 1002, sets authPassed
        // to false and logs the code.
        boolean equals = result.errorCode == 1001;
        this.authPassed = equals;
        Log.d(TAG, "mAuthCheckFlag=" + this.authPassed);
        if (!equals) {
            Log.e(TAG, "Auth Check Error with code -> " + result.errorCode);
        }
    }

    /**
     * Sends a cell fence with a null request and null intent. locationService is used unchecked,
     * so the caller must already have confirmed that the service is bound.
     */
    public final void addCellFencesNow() throws RemoteException {
        EmptyFenceCallback emptyFenceCallback = new EmptyFenceCallback();
        Log.d(TAG, " -> addCellFences: " + null + ", " + this.packageName);
        this.locationService.addCellFence(null, null, this.packageName, emptyFenceCallback);
    }

    /**
     * A new WifiFenceCallback wraps statusListener on each call, so each request reports to the
     * listener given with it. It needs a bound service, like the other direct calls.
     */
    public final void addWifiFencesNow(WifiFencingRequest wifiFencingRequest, PendingIntent pendingIntent, com.oplus.sdp.fence.WifiFenceStatusListener statusListener) throws RemoteException {
        WifiFenceCallback wifiFenceCallback = new WifiFenceCallback(statusListener);
        Log.d(TAG, " -> addWifiFences: " + wifiFencingRequest + ", " + this.packageName);
        this.locationService.addWifiFence(wifiFencingRequest, pendingIntent, this.packageName, wifiFenceCallback);
    }

    /**
     * Like addCellFencesNow, this sends a null request and null intent and needs a bound service.
     */
    public final void addGeofences() throws RemoteException {
        GeofenceStatusCallbackImpl geofenceStatusCallbackImpl = new GeofenceStatusCallbackImpl();
        Log.d(TAG, " -> addGeofences: " + null + ", " + this.packageName);
        this.locationService.addGeofence(null, null, this.packageName, geofenceStatusCallbackImpl);
    }

    @Override
    public final void addWifiFences(WifiFencingRequest wifiFencingRequest, PendingIntent pendingIntent, com.oplus.sdp.fence.WifiFenceStatusListener statusListener, com.oplus.sdp.task.ResultCallback<Void> resultCallback) {
        // The || short-circuits, so authorization is checked only when the service is bound. On
        // failure, the request is resent after LocationMsgRetryUtil.RETRY_DELAY_MS, and resultCallback is
        // not called now.
        if (!isServiceAvailable() || !isAuthorized()) {
            Log.d(TAG, "addWifiFences failure, retrying...");
            LocationMsgRetryUtil retryUtil = this.retryUtil;
            Long delay = LocationMsgRetryUtil.RETRY_DELAY_MS;
            Log.v("LocationMsgRetryUtil", "addWifiFences delay " + delay + "ms");
            Message message = Message.obtain();
            // 18 marks the kind of request. WifiFenceArgs packs the three inputs together with
            // resultCallback so the same request can be resent when the message is handled.
            message.what = 18;
            LocationMsgRetryUtil.WifiFenceArgs args = new LocationMsgRetryUtil.WifiFenceArgs(wifiFencingRequest, pendingIntent, statusListener);
            message.obj = new LocationMsgRetryUtil.RetryMessage<>(args, resultCallback);
            retryUtil.handler.sendMessageDelayed(message, delay);
            return;
        }
        try {
            // onSuccess runs only if the binder call returned without a RemoteException.
            addWifiFencesNow(wifiFencingRequest, pendingIntent, statusListener);
            resultCallback.onSuccess(null);
        } catch (RemoteException e) {
            Log.e(TAG, "addWifiFences Internal RemoteException ");
            resultCallback.onFailure(e);
        }
    }

    @Override
    public final void removeWifiFences(List<String> list, com.oplus.sdp.task.ResultCallback<Void> resultCallback) {
        // Follows the same check-and-retry pattern as addWifiFences, with message kind 20; the id
        // list itself is the retry payload.
        if (!isServiceAvailable() || !isAuthorized()) {
            Log.d(TAG, "removeWifiFences failure, retrying...");
            LocationMsgRetryUtil retryUtil = this.retryUtil;
            Long delay = LocationMsgRetryUtil.RETRY_DELAY_MS;
            Log.v("LocationMsgRetryUtil", "removeWifiFences delay " + delay + "ms");
            Message message = Message.obtain();
            message.what = 20;
            message.obj = new LocationMsgRetryUtil.RetryMessage<>(list, resultCallback);
            retryUtil.handler.sendMessageDelayed(message, delay);
            return;
        }
        try {
            Log.d(TAG, " -> removeWifiFences: " + list);
            // The ids go as the second argument with null as the first. A RemoteException is
            // printed and passed to onFailure.
            this.locationService.updateFenceIntents(null, list, this.packageName);
            resultCallback.onSuccess(null);
        } catch (RemoteException e) {
            e.printStackTrace();
            resultCallback.onFailure(e);
        }
    }

    @Override
    public final ArrayList getWifiFenceIds(com.oplus.sdp.task.ResultCallback resultCallback) {
        ArrayList emptyIds = new ArrayList();
        // On the retry path the caller gets the empty list at once, and any ids arrive later
        // through resultCallback.
        if (!isServiceAvailable() || !isAuthorized()) {
            Log.d(TAG, "getWifiFenceIds failure, retrying...");
            LocationMsgRetryUtil retryUtil = this.retryUtil;
            Long delay = LocationMsgRetryUtil.RETRY_DELAY_MS;
            Log.v("LocationMsgRetryUtil", "getWifiFenceIds delay " + delay + "ms");
            Message message = Message.obtain();
            message.what = 22;
            message.obj = new LocationMsgRetryUtil.RetryMessage<>(null, resultCallback);
            retryUtil.handler.sendMessageDelayed(message, delay);
            return emptyIds;
        }
        try {
            ArrayList fenceIds = new ArrayList();
            Log.d(TAG, " -> getWifiFenceIds");
            // The service's ids are copied into a new list, and that same list is passed to
            // onSuccess and returned.
            fenceIds.addAll(this.locationService.getActiveFenceIds(this.packageName));
            resultCallback.onSuccess(fenceIds);
            return fenceIds;
        } catch (RemoteException e) {
            Log.e(TAG, "getWifiFenceIds Internal RemoteException ");
            resultCallback.onFailure(e);
            return emptyIds;
        }
    }

    @Override
    public final int getIdFenceCapacity(com.oplus.sdp.task.ResultCallback<Integer> resultCallback) {
        // Stays 0 on the retry path and after a RemoteException, so a returned 0 alone does not
        // tell the caller which case occurred.
        int result = 0;

        if (!isServiceAvailable() || !isAuthorized()) {
            Log.d("LocationSdk", "getIdFenceCapacity failure, retrying...");
            LocationMsgRetryUtil retryUtil = this.retryUtil;
            Long delay = LocationMsgRetryUtil.RETRY_DELAY_MS;
            Log.v("LocationMsgRetryUtil", "getIdFenceCapacity delay " + delay + "ms");
            Message message = Message.obtain();
            message.what = 29;
            message.obj = new LocationMsgRetryUtil.RetryMessage<>(null, resultCallback);
            retryUtil.handler.sendMessageDelayed(message, delay);
        } else {
            try {
                Log.d("LocationSdk", " -> getIdFenceCapacity");
                // The value from queryStatus is both passed to onSuccess and returned.
                result = locationService.queryStatus(packageName);
                resultCallback.onSuccess(result);
            } catch (RemoteException e) {
                Log.e("LocationSdk", "getIdFenceCapacity Internal RemoteException ");
                resultCallback.onFailure(e);
            }
        }
        return result;
    }
}
