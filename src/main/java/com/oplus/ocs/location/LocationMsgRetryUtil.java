/*
 * Runs deferred calls to the location service on a Handler and reports each outcome through a
 * ResultCallback. A caller sends a Message whose what is one of 11 through 29 and whose obj is a
 * RetryMessage pairing that call's argument with its completion. RetryHandler picks the call by
 * what, reaches the LocationClient through the listener passed to the constructor, and asks
 * isServiceAvailable() first. If the service is available, it makes one service call and passes
 * the result to onSuccess, or a RemoteException to onFailure. Otherwise it fails the completion
 * with an IllegalStateException, and no case posts the message again.
 */
package com.oplus.ocs.location;

import android.app.PendingIntent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.oplus.ocs.location.enhance.WifiFencingRequest;

import java.util.ArrayList;
import java.util.List;

public final class LocationMsgRetryUtil {
    /**
     * One second expressed in milliseconds, held as a boxed Long rather than a primitive long.
     */
    public static final Long RETRY_DELAY_MS = 1000L;
    /**
     * Built with Handler's no-argument constructor, which binds to the Looper of the constructing
     * thread and throws if that thread has none. This object must therefore be created on a Looper
     * thread, and every handleMessage call runs on that same thread.
     */
    public final RetryHandler handler = new RetryHandler();
    /**
     * Final and set once by the constructor; each case of handleMessage reads it at delivery time
     * and casts it, so every queued message uses this one listener.
     */
    public final RetryCallback callback;

    /**
     * The callback type whose client the retries use. handleMessage requires the instance to be a
     * CellFenceListener.
     */
    public interface RetryCallback {
    }

    /**
     * Payload type for what 24. It declares no members, so a retried cell-fence add carries no
     * request data; as an inner class, each instance needs an enclosing LocationMsgRetryUtil.
     */
    public final class CellFenceRequest {
    }

    /**
     * Payload type for what 12; handleMessage only checks it for null before calling
     * addGeofences() with no arguments.
     */
    public final class GeofenceRequest2 {
    }

    /**
     * Payload type for what 17; having no fields, it gives the retried call nothing to read, and
     * fixed zero values are sent instead.
     */
    public final class LocationIntervalRequest {
    }

    /**
     * Payload type for what 23; like the interval request it has no fields, and the retried call
     * sends fixed zero values.
     */
    public final class ScanIntervalParams {
    }

    /**
     * A null retryCallback is stored as is; the first handled message then throws
     * NullPointerException at the listener's getClass() call, before any service access.
     */
    public LocationMsgRetryUtil(RetryCallback retryCallback) {
        this.callback = retryCallback;
    }

    /**
     * Bundles the three arguments of the wifi-fence add call for what 18 into one object, because
     * a RetryMessage carries a single payload.
     */
    public static final class WifiFenceArgs {
        public final WifiFencingRequest request;
        public final PendingIntent pendingIntent;
        public final com.oplus.sdp.fence.WifiFenceStatusListener callback;

        public WifiFenceArgs(WifiFencingRequest wifiFencingRequest, PendingIntent pendingIntent, com.oplus.sdp.fence.WifiFenceStatusListener callback) {
            this.request = wifiFencingRequest;
            this.pendingIntent = pendingIntent;
            this.callback = callback;
        }
    }

    /**
     * Pairs one call argument with the completion to notify. T is erased at runtime, so the
     * constructor's cast checks nothing; a payload of the wrong type fails only where
     * handleMessage casts it. The handler reads instances as raw types, so payload arrives there
     * as Object.
     */
    public static final class RetryMessage<T, U> {
        public final T payload;
        public final com.oplus.sdp.task.ResultCallback<U> callback;

        @SuppressWarnings("unchecked")
        public RetryMessage(Object payload, com.oplus.sdp.task.ResultCallback callback) {
            this.payload = (T) payload;
            this.callback = callback;
        }
    }

    /** Handles delayed retries of location service calls. */
    public final class RetryHandler extends Handler {
        public RetryHandler() {
        }

        /**
         * Every case follows the same order: cast obj, read and cast the listener, log, test
         * isServiceAvailable(), then make one service call or report an IllegalStateException.
         * Only RemoteException is caught. A ClassCastException, NullPointerException or an
         * exception thrown from a completion propagates out of this method to the Looper.
         */
        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            RetryCallback retryCallback;
            String str;
            CellFenceListener cellFenceListener;
            // Each case ends with return after reporting, so no case runs into the next.
            switch (message.what) {
                case 11:
                    Log.v("LocationMsgRetryUtil", "handle delay getGeofenceCapacity");
                    // For every handled code, message.obj must be a RetryMessage; anything else
                    // throws ClassCastException before the listener is touched.
                    RetryMessage retryMessage = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    com.oplus.sdp.task.ResultCallback completion = retryMessage.callback;
                    // Every case casts the constructor's RetryCallback to
                    // CellFenceListener. That is the only callback type this
                    // handler can work with; any other implementation throws ClassCastException as
                    // soon as a message arrives.
                    cellFenceListener = (CellFenceListener) retryCallback;
                    // The result is discarded. The call exists only to throw NullPointerException
                    // when the callback is null, before any logging or service call.
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "getGeofenceCapacity Internal retry");
                    // Availability is tested once per delivery; when it fails, the else branch
                    // reports the failure instead of queuing a further attempt.
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            Log.d(str, " -> getGeofenceCapacity");
                            // The service is queried with this client's package name, and the int
                            // is boxed for onSuccess; a reply of 5 reaches the completion as
                            // Integer 5. The payload is never read for this code.
                            int capacity = locationClient.locationService.getFenceCount(locationClient.packageName);
                            // A null completion is skipped on success and on RemoteException. The
                            // unavailable branch calls onFailure on it directly, so a message sent
                            // while the service is down must carry a completion.
                            if (completion != null) {
                                completion.onSuccess(Integer.valueOf(capacity));
                            }
                        } catch (RemoteException e0) {
                            Log.e(str, "getGeofenceCapacity Internal RemoteException ");
                            if (completion != null) {
                                completion.onFailure(e0);
                            }
                        }
                    } else {
                        completion.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "getGeofenceCapacity Internal retry fail ");
                    }
                    return;
                case 12:
                    Log.v("LocationMsgRetryUtil", "handle delay AddGeofences");
                    RetryMessage retryMessage2 = (RetryMessage) message.obj;
                    GeofenceRequest2 geofenceRequest2 = (GeofenceRequest2) retryMessage2.payload;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    // getClass() on the payload works as a null check: a RetryMessage with a null
                    // GeofenceRequest2 throws NullPointerException before the service is
                    // contacted.
                    geofenceRequest2.getClass();
                    com.oplus.sdp.task.ResultCallback completion2 = retryMessage2.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "addGeofences Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            // addGeofences() takes no arguments here, and the completion receives
                            // null on success.
                            cellFenceListener.locationClient.addGeofences();
                            // This case never checks completion2 for null, so every what-12
                            // message must carry a completion, on both the success and the failure
                            // paths.
                            completion2.onSuccess(null);
                        } catch (RemoteException e) {
                            Log.e(str, "addGeofences Internal RemoteException ");
                            completion2.onFailure(e);
                        }
                    } else {
                        completion2.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "addGeofences Internal retry fail ");
                    }
                    return;
                case 13:
                    Log.v("LocationMsgRetryUtil", "handle delay removeGeofences PendingIntent");
                    RetryMessage retryMessage3 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    PendingIntent pendingIntent = (PendingIntent) retryMessage3.payload;
                    com.oplus.sdp.task.ResultCallback completion3 = retryMessage3.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "removeGeofences PendingIntent Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            Log.d(str, " -> removeGeofences: " + pendingIntent);
                            // The PendingIntent goes in the first slot and the list slot is null.
                            // what 14 calls the same service method with the roles swapped, so
                            // each delivery fills exactly one selector.
                            locationClient.locationService.addFenceIntents(pendingIntent, null, locationClient.packageName);
                            completion3.onSuccess(null);
                        } catch (RemoteException e2) {
                            Log.e(str, "removeGeofences PendingIntent Internal RemoteException ");
                            completion3.onFailure(e2);
                        }
                    } else {
                        completion3.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "removeGeofences PendingIntent Internal retry fail ");
                    }
                    return;
                case 14:
                    Log.v("LocationMsgRetryUtil", "handle delay removeGeofences List");
                    RetryMessage retryMessage4 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    List list = (List) retryMessage4.payload;
                    com.oplus.sdp.task.ResultCallback completion4 = retryMessage4.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "removeGeofences List Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            Log.d(str, " -> removeGeofences: " + list);
                            // Mirror of what 13: the intent slot is null and the payload list goes
                            // in the second slot. A null payload list leaves both slots null.
                            locationClient.locationService.addFenceIntents(null, list, locationClient.packageName);
                            completion4.onSuccess(null);
                        } catch (RemoteException e13) {
                            Log.e(str, "removeGeofences List Internal RemoteException ");
                            completion4.onFailure(e13);
                        }
                    } else {
                        completion4.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "removeGeofences List Internal retry fail ");
                    }
                    return;
                case 15:
                    Log.v("LocationMsgRetryUtil", "handle delay setGeoFenceResultCallback");
                    RetryMessage retryMessage5 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    // Here the payload is the listener itself, not a request object; a null
                    // listener passes the cast and is wrapped as is.
                    com.oplus.sdp.geofence.GeofenceResultListener geofenceCallback = (com.oplus.sdp.geofence.GeofenceResultListener) retryMessage5.payload;
                    com.oplus.sdp.task.ResultCallback completion5 = retryMessage5.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "setGeofenceResultCallback Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            Log.d(str, " -> setGeofenceResultCallback: " + geofenceCallback);
                            // Each attempt wraps the listener in a new GeofenceCallbackAdapter, a
                            // stub of the callback interface, so the service gets a new Binder
                            // object every time. Incoming transaction 1 on that object ends in the
                            // wrapped adapter's callback.
                            locationClient.locationService.registerGeofenceCallback(new GeofenceCallbackAdapter(geofenceCallback), locationClient.packageName);
                            completion5.onSuccess(null);
                        } catch (RemoteException e3) {
                            Log.e(str, "setGeofenceResultCallback Internal RemoteException ");
                            completion5.onFailure(e3);
                        }
                    } else {
                        completion5.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "setGeofenceResultCallback Internal retry fail ");
                    }
                    return;
                case 16:
                    Log.v("LocationMsgRetryUtil", "handle delay getGeofenceIds");
                    RetryMessage retryMessage6 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    com.oplus.sdp.task.ResultCallback completion6 = retryMessage6.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "getGeofenceIds Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            ArrayList geofenceIds = new ArrayList();
                            Log.d(str, " -> getGeofenceIds");
                            // The service's list is copied into a new ArrayList, so the completion
                            // gets its own list; names a and b yield a new two-element list. A
                            // null reply makes addAll throw NullPointerException, which the
                            // RemoteException catch does not handle.
                            geofenceIds.addAll(locationClient.locationService.getFenceNames(locationClient.packageName));
                            if (completion6 != null) {
                                completion6.onSuccess(geofenceIds);
                            }
                        } catch (RemoteException e14) {
                            Log.e(str, "getGeofenceIds Internal RemoteException ");
                            if (completion6 != null) {
                                completion6.onFailure(e14);
                            }
                        }
                    } else {
                        completion6.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "getGeofenceIds Internal retry fail ");
                    }
                    return;
                case 17:
                    Log.v("LocationMsgRetryUtil", "handle delay setLocationInterval");
                    RetryMessage retryMessage7 = (RetryMessage) message.obj;
                    LocationIntervalRequest locationIntervalRequest = (LocationIntervalRequest) retryMessage7.payload;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    // Null check on the payload, as in what 12; a null LocationIntervalRequest
                    // throws before the availability test.
                    locationIntervalRequest.getClass();
                    com.oplus.sdp.task.ResultCallback completion7 = retryMessage7.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "setLocationInterval Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            Log.d(str, " -> setLocationInterval: interval: 0, duration: 0");
                            // LocationIntervalRequest declares no fields, so both arguments are
                            // the constant 0, matching the log text above; the package name
                            // identifies the caller.
                            locationClient.locationService.setRequestMode(0, 0, locationClient.packageName);
                            completion7.onSuccess(null);
                        } catch (RemoteException e4) {
                            Log.e(str, "setLocationInterval Internal RemoteException ");
                            completion7.onFailure(e4);
                        }
                    } else {
                        completion7.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "setLocationInterval Internal retry fail ");
                    }
                    return;
                case 18:
                    Log.v("LocationMsgRetryUtil", "handle delay AddWifiFences");
                    RetryMessage retryMessage8 = (RetryMessage) message.obj;
                    // Unpacks the three bundled arguments; a null WifiFenceArgs throws
                    // NullPointerException on the first field read, before the availability test.
                    WifiFenceArgs wifiFenceArgs = (WifiFenceArgs) retryMessage8.payload;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    WifiFencingRequest wifiFencingRequest = wifiFenceArgs.request;
                    PendingIntent pendingIntent2 = wifiFenceArgs.pendingIntent;
                    com.oplus.sdp.fence.WifiFenceStatusListener fenceCallback = wifiFenceArgs.callback;
                    com.oplus.sdp.task.ResultCallback completion8 = retryMessage8.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "addWifiFences Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            // addWifiFencesNow receives the request, intent and status listener
                            // exactly as they were posted; completion8 gets null on success and is
                            // not null-checked.
                            cellFenceListener.locationClient.addWifiFencesNow(wifiFencingRequest, pendingIntent2, fenceCallback);
                            completion8.onSuccess(null);
                        } catch (RemoteException e15) {
                            Log.e(str, "addWifiFences Internal RemoteException ");
                            completion8.onFailure(e15);
                        }
                    } else {
                        completion8.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "addWifiFences Internal retry fail ");
                    }
                    return;
                case 19:
                    Log.v("LocationMsgRetryUtil", "handle delay removeWifiFences PendingIntent");
                    RetryMessage retryMessage9 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    PendingIntent pendingIntent3 = (PendingIntent) retryMessage9.payload;
                    com.oplus.sdp.task.ResultCallback completion9 = retryMessage9.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "removeWifiFences PendingIntent Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            Log.d(str, " -> removeWifiFences: " + pendingIntent3);
                            // Same intent-or-list pairing as the geofence removals, but through
                            // updateFenceIntents; what 20 passes the list in the second slot
                            // instead.
                            locationClient.locationService.updateFenceIntents(pendingIntent3, null, locationClient.packageName);
                            completion9.onSuccess(null);
                        } catch (RemoteException e5) {
                            Log.e(str, "removeWifiFences PendingIntent Internal RemoteException ");
                            completion9.onFailure(e5);
                        }
                    } else {
                        completion9.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "removeWifiFences PendingIntent Internal retry fail ");
                    }
                    return;
                case 20:
                    Log.v("LocationMsgRetryUtil", "handle delay removeWifiFences List");
                    RetryMessage retryMessage10 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    List list2 = (List) retryMessage10.payload;
                    com.oplus.sdp.task.ResultCallback completion10 = retryMessage10.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "removeWifiFences List Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            Log.d(str, " -> removeWifiFences: " + list2);
                            // List form of what 19: the intent slot is null, and the payload list
                            // is forwarded unchanged.
                            locationClient.locationService.updateFenceIntents(null, list2, locationClient.packageName);
                            completion10.onSuccess(null);
                        } catch (RemoteException e16) {
                            Log.e(str, "removeWifiFences List Internal RemoteException ");
                            completion10.onFailure(e16);
                        }
                    } else {
                        completion10.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "removeWifiFences List Internal retry fail ");
                    }
                    return;
                case 21:
                    Log.v("LocationMsgRetryUtil", "handle delay setWifiFenceResultCallback");
                    RetryMessage retryMessage11 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    // The payload must be a WifiFenceResultListener; another type throws
                    // ClassCastException before the availability test.
                    com.oplus.sdp.fence.WifiFenceResultListener wifiFenceCallback = (com.oplus.sdp.fence.WifiFenceResultListener) retryMessage11.payload;
                    com.oplus.sdp.task.ResultCallback completion11 = retryMessage11.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "setWifiFenceResultCallback Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            Log.d(str, " -> setWifiFenceResultCallback: " + wifiFenceCallback);
                            // A new WifiFenceCallbackAdapter wraps the listener on every attempt,
                            // and it is registered under this client's package name.
                            locationClient.locationService.registerWifiFenceCallback(new WifiFenceCallbackAdapter(wifiFenceCallback), locationClient.packageName);
                            completion11.onSuccess(null);
                        } catch (RemoteException e6) {
                            Log.e(str, "setWifiFenceResultCallback Internal RemoteException ");
                            completion11.onFailure(e6);
                        }
                    } else {
                        completion11.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "setWifiFenceResultCallback Internal retry fail ");
                    }
                    return;
                case 22:
                    Log.v("LocationMsgRetryUtil", "handle delay getWifiFenceIds");
                    RetryMessage retryMessage12 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    com.oplus.sdp.task.ResultCallback completion12 = retryMessage12.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "getWifiFenceIds Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            ArrayList arrayList = new ArrayList();
                            Log.d(str, " -> getWifiFenceIds");
                            // Copied into a new list in the same way as the geofence names; a null
                            // reply from getActiveFenceIds throws NullPointerException from
                            // addAll, which is not caught.
                            arrayList.addAll(locationClient.locationService.getActiveFenceIds(locationClient.packageName));
                            if (completion12 != null) {
                                completion12.onSuccess(arrayList);
                            }
                        } catch (RemoteException e7) {
                            Log.e(str, "getWifiFenceIds Internal RemoteException ");
                            if (completion12 != null) {
                                completion12.onFailure(e7);
                            }
                        }
                    } else {
                        completion12.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "getWifiFenceIds Internal retry fail ");
                    }
                    return;
                case 23:
                    Log.v("LocationMsgRetryUtil", "handle delay setWifiScanInterval");
                    RetryMessage retryMessage13 = (RetryMessage) message.obj;
                    ScanIntervalParams scanIntervalParams = (ScanIntervalParams) retryMessage13.payload;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    // Null check on the ScanIntervalParams payload; nothing else reads it.
                    scanIntervalParams.getClass();
                    com.oplus.sdp.task.ResultCallback completion13 = retryMessage13.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "setWifiScanInterval Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            Log.d(str, " -> setWifiScanInterval: interval: 0, duration: 0");
                            // With no fields in ScanIntervalParams, both flag arguments are the
                            // constant 0, matching the log line above.
                            locationClient.locationService.setRequestFlags(0, 0, locationClient.packageName);
                            completion13.onSuccess(null);
                        } catch (RemoteException e17) {
                            Log.e(str, "setWifiScanInterval Internal RemoteException ");
                            completion13.onFailure(e17);
                        }
                    } else {
                        completion13.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "setWifiScanInterval Internal retry fail ");
                    }
                    return;
                case 24:
                    Log.v("LocationMsgRetryUtil", "handle delay AddCellFences");
                    RetryMessage retryMessage14 = (RetryMessage) message.obj;
                    CellFenceRequest cellFenceRequest = (CellFenceRequest) retryMessage14.payload;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    // Null check on the CellFenceRequest payload; the call below takes no
                    // arguments.
                    cellFenceRequest.getClass();
                    com.oplus.sdp.task.ResultCallback completion14 = retryMessage14.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "addCellFences Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            // addCellFencesNow() is invoked without arguments, and completion14
                            // receives null on success.
                            cellFenceListener.locationClient.addCellFencesNow();
                            completion14.onSuccess(null);
                        } catch (RemoteException e8) {
                            Log.e(str, "addCellFences Internal RemoteException ");
                            completion14.onFailure(e8);
                        }
                    } else {
                        completion14.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "addCellFences Internal retry fail ");
                    }
                    return;
                case 25:
                    Log.v("LocationMsgRetryUtil", "handle delay removeCellFences PendingIntent");
                    RetryMessage retryMessage15 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    PendingIntent pendingIntent4 = (PendingIntent) retryMessage15.payload;
                    com.oplus.sdp.task.ResultCallback completion15 = retryMessage15.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "removeCellFences PendingIntent Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            Log.d(str, " -> removeCellFences: " + pendingIntent4);
                            // Cell-fence removal by intent: the PendingIntent goes first and the
                            // list slot is null; what 26 swaps the two.
                            locationClient.locationService.removeFenceIntents(pendingIntent4, null, locationClient.packageName);
                            completion15.onSuccess(null);
                        } catch (RemoteException e9) {
                            Log.e(str, "removeCellFences PendingIntent Internal RemoteException ");
                            completion15.onFailure(e9);
                        }
                    } else {
                        completion15.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "removeCellFences PendingIntent Internal retry fail ");
                    }
                    return;
                case 26:
                    Log.v("LocationMsgRetryUtil", "handle delay removeCellFences List");
                    RetryMessage retryMessage16 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    List list3 = (List) retryMessage16.payload;
                    com.oplus.sdp.task.ResultCallback completion16 = retryMessage16.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "removeCellFences List Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            Log.d(str, " -> removeCellFences: " + list3);
                            // List form of what 25: the intent slot is null, and the payload list
                            // is passed through.
                            locationClient.locationService.removeFenceIntents(null, list3, locationClient.packageName);
                            completion16.onSuccess(null);
                        } catch (RemoteException e10) {
                            Log.e(str, "removeCellFences List Internal RemoteException ");
                            completion16.onFailure(e10);
                        }
                    } else {
                        completion16.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "removeCellFences List Internal retry fail ");
                    }
                    return;
                case 27:
                    Log.v("LocationMsgRetryUtil", "handle delay setCellFenceResultCallback");
                    RetryMessage retryMessage17 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    com.oplus.sdp.fence.CellFenceResultListener cellFenceCallback = (com.oplus.sdp.fence.CellFenceResultListener) retryMessage17.payload;
                    com.oplus.sdp.task.ResultCallback completion17 = retryMessage17.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "setCellFenceResultCallback Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            Log.d(str, " -> setCellFenceResultCallback: " + cellFenceCallback);
                            // A new CellFenceCallbackAdapter wraps the payload listener for each
                            // attempt before registration under the package name.
                            locationClient.locationService.registerCellFenceCallback(new CellFenceCallbackAdapter(cellFenceCallback), locationClient.packageName);
                            completion17.onSuccess(null);
                        } catch (RemoteException e18) {
                            Log.e(str, "setCellFenceResultCallback Internal RemoteException ");
                            completion17.onFailure(e18);
                        }
                    } else {
                        completion17.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "setCellFenceResultCallback Internal retry fail ");
                    }
                    return;
                case 28:
                    Log.v("LocationMsgRetryUtil", "handle delay getCellFenceIds");
                    RetryMessage retryMessage18 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    com.oplus.sdp.task.ResultCallback completion18 = retryMessage18.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "getCellFenceIds Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            ArrayList arrayList2 = new ArrayList();
                            Log.d(str, " -> getCellFenceIds");
                            // The tags from getFenceTags are copied into a new list for the
                            // completion; a null reply throws from addAll and is not caught.
                            arrayList2.addAll(locationClient.locationService.getFenceTags(locationClient.packageName));
                            if (completion18 != null) {
                                completion18.onSuccess(arrayList2);
                            }
                        } catch (RemoteException e11) {
                            Log.e(str, "getCellFenceIds Internal RemoteException ");
                            if (completion18 != null) {
                                completion18.onFailure(e11);
                            }
                        }
                    } else {
                        completion18.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "getCellFenceIds Internal retry fail ");
                    }
                    return;
                case 29:
                    Log.v("LocationMsgRetryUtil", "handle delay getIdFenceCapacity");
                    RetryMessage retryMessage19 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    com.oplus.sdp.task.ResultCallback completion19 = retryMessage19.callback;
                    cellFenceListener = (CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "getIdFenceCapacity Internal retry");
                    if (cellFenceListener.locationClient.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.locationClient;
                            locationClient.getClass();
                            Log.d(str, " -> getIdFenceCapacity");
                            // The int from queryStatus is boxed and passed on as the capacity
                            // result; a reply of 3 reaches onSuccess as Integer 3.
                            int queryStatus = locationClient.locationService.queryStatus(locationClient.packageName);
                            if (completion19 != null) {
                                completion19.onSuccess(Integer.valueOf(queryStatus));
                            }
                        } catch (RemoteException e12) {
                            Log.e(str, "getIdFenceCapacity Internal RemoteException ");
                            if (completion19 != null) {
                                completion19.onFailure(e12);
                            }
                        }
                    } else {
                        completion19.onFailure(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "getIdFenceCapacity Internal retry fail ");
                    }
                    return;
                // Any what outside 11 through 29 is dropped: nothing is logged and no completion
                // is called.
                default:
                    return;
            }
        }
    }
}
