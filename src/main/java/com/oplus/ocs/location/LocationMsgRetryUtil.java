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
     * Retry delay of one second, stored as a boxed Long.
     */
    public static final Long RETRY_DELAY_MS = 1000L;
    /**
     * Handler's no-argument constructor binds to the Looper of the constructing thread. This class
     * must therefore be created on a thread that has one, and handleMessage then runs on that
     * thread.
     */
    public final RetryHandler handler = new RetryHandler();
    public final RetryCallback callback;

    /**
     * The callback type whose client the retries use. handleMessage requires the instance to be a
     * LocationClient.CellFenceListener.
     */
    public interface RetryCallback {
    }

    /**
     * Payload type for the cell-fence add retry, code 24. As an inner class it needs an outer
     * instance to construct.
     */
    public final class CellFenceRequest {
    }

    /**
     * Payload type for the geofence add retry, code 12. As an inner class it needs an outer
     * instance to construct.
     */
    public final class GeofenceRequest2 {
    }

    /**
     * Payload type for the location-interval retry, code 17. As an inner class it needs an outer
     * instance to construct.
     */
    public final class LocationIntervalRequest {
    }

    /**
     * Payload type for the wifi-scan-interval retry, code 23. As an inner class it needs an outer
     * instance to construct.
     */
    public final class ScanIntervalParams {
    }

    /**
     * The callback is stored as given. A null value fails only when a message is handled, at the
     * getClass() check after the cast.
     */
    public LocationMsgRetryUtil(RetryCallback retryCallback) {
        this.callback = retryCallback;
    }

    /**
     * Holds the three arguments of a wifi-fence add so they fit in one RetryMessage payload (code
     * 18).
     */
    public final class WifiFenceArgs {
        public final WifiFencingRequest request;
        public final PendingIntent pendingIntent;
        public final com.oplus.sdp.gr.d callback;

        public WifiFenceArgs(WifiFencingRequest wifiFencingRequest, PendingIntent pendingIntent, com.oplus.sdp.gr.d callback) {
            this.request = wifiFencingRequest;
            this.pendingIntent = pendingIntent;
            this.callback = callback;
        }
    }

    /**
     * Pairs a retry payload with the completion that the handler passes the retry's result or
     * exception to.
     */
    public final class RetryMessage<T, U> {
        public final T payload;
        public final com.oplus.sdp.dr.b<U> callback;

        /**
         * The cast to T is unchecked and erased, so a wrong payload type is not caught here. It
         * fails with ClassCastException where handleMessage casts the payload.
         */
        @SuppressWarnings("unchecked")
        public RetryMessage(Object payload, com.oplus.sdp.dr.b callback) {
            this.payload = (T) payload;
            this.callback = callback;
        }
    }

    /** Handles delayed retries of location service calls. */
    public final class RetryHandler extends Handler {
        public RetryHandler() {
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            RetryCallback retryCallback;
            String str;
            LocationClient.CellFenceListener cellFenceListener;
            // Codes 11 to 29 each make one service call, and every case ends in return, so no case
            // falls through. Any other what value reaches default and is dropped without touching
            // a completion.
            switch (message.what) {
                case 11:
                    Log.v("LocationMsgRetryUtil", "handle delay getGeofenceCapacity");
                    // message.obj must be a RetryMessage for every handled code. Its payload type
                    // differs per code and is cast separately in each case.
                    RetryMessage retryMessage = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    com.oplus.sdp.dr.b completion = retryMessage.callback;
                    // Every case casts the constructor's RetryCallback to
                    // LocationClient.CellFenceListener. That is the only callback type this
                    // handler can work with; any other implementation throws ClassCastException as
                    // soon as a message arrives.
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    // getClass() is called only so that a null reference throws
                    // NullPointerException here. The returned Class is never used; the same idiom
                    // recurs in every case.
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "getGeofenceCapacity Internal retry");
                    // The service is called only when it reports itself available. Otherwise the
                    // completion gets an IllegalStateException passed to H, and no service call is
                    // made.
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            Log.d(str, " -> getGeofenceCapacity");
                            // Every service call from this handler passes the client's packageName
                            // as its last argument.
                            int capacity = locationClient.locationService.getGeofenceCapacity(locationClient.packageName);
                            // In this query, the success and RemoteException paths both accept a
                            // null completion. The int capacity is boxed to Integer before it is
                            // handed over.
                            if (completion != null) {
                                completion.I(Integer.valueOf(capacity));
                            }
                        } catch (RemoteException e0) {
                            Log.e(str, "getGeofenceCapacity Internal RemoteException ");
                            if (completion != null) {
                                completion.H(e0);
                            }
                        }
                    } else {
                        completion.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "getGeofenceCapacity Internal retry fail ");
                    }
                    return;
                case 12:
                    Log.v("LocationMsgRetryUtil", "handle delay AddGeofences");
                    RetryMessage retryMessage2 = (RetryMessage) message.obj;
                    // The payload must be a GeofenceRequest2. The getClass() below rejects a null
                    // payload before the availability check is reached.
                    GeofenceRequest2 geofenceRequest2 = (GeofenceRequest2) retryMessage2.payload;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    geofenceRequest2.getClass();
                    // completion2 is dereferenced with no null check on any path, so whoever sends
                    // code 12 must supply one. The same holds for every case here without a null
                    // check.
                    com.oplus.sdp.dr.b completion2 = retryMessage2.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "addGeofences Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            cellFenceListener.client.addGeofences();
                            completion2.I(null);
                        } catch (RemoteException e) {
                            Log.e(str, "addGeofences Internal RemoteException ");
                            completion2.H(e);
                        }
                    } else {
                        completion2.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "addGeofences Internal retry fail ");
                    }
                    return;
                case 13:
                    Log.v("LocationMsgRetryUtil", "handle delay removeGeofences PendingIntent");
                    RetryMessage retryMessage3 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    // The PendingIntent and List forms of a removal share one service method. This
                    // handler always fills exactly one of the first two arguments and passes null
                    // for the other.
                    PendingIntent pendingIntent = (PendingIntent) retryMessage3.payload;
                    com.oplus.sdp.dr.b completion3 = retryMessage3.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "removeGeofences PendingIntent Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            Log.d(str, " -> removeGeofences: " + pendingIntent);
                            locationClient.locationService.removeGeofences(pendingIntent, null, locationClient.packageName);
                            completion3.I(null);
                        } catch (RemoteException e2) {
                            Log.e(str, "removeGeofences PendingIntent Internal RemoteException ");
                            completion3.H(e2);
                        }
                    } else {
                        completion3.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "removeGeofences PendingIntent Internal retry fail ");
                    }
                    return;
                case 14:
                    Log.v("LocationMsgRetryUtil", "handle delay removeGeofences List");
                    RetryMessage retryMessage4 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    // The payload is a raw List forwarded unchanged. Its element type is not
                    // checked here, so a wrong element type only shows up on the service side.
                    List list = (List) retryMessage4.payload;
                    com.oplus.sdp.dr.b completion4 = retryMessage4.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "removeGeofences List Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            Log.d(str, " -> removeGeofences: " + list);
                            locationClient.locationService.removeGeofences(null, list, locationClient.packageName);
                            completion4.I(null);
                        } catch (RemoteException e13) {
                            Log.e(str, "removeGeofences List Internal RemoteException ");
                            completion4.H(e13);
                        }
                    } else {
                        completion4.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "removeGeofences List Internal retry fail ");
                    }
                    return;
                case 15:
                    Log.v("LocationMsgRetryUtil", "handle delay setGeoFenceResultCallback");
                    RetryMessage retryMessage5 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    // The payload must be the result callback itself. It is wrapped in a new
                    // GeofenceCallbackAdapter on each retry, so every retry registers a distinct
                    // adapter object.
                    com.oplus.sdp.fr.a geofenceCallback = (com.oplus.sdp.fr.a) retryMessage5.payload;
                    com.oplus.sdp.dr.b completion5 = retryMessage5.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "setGeofenceResultCallback Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            Log.d(str, " -> setGeofenceResultCallback: " + geofenceCallback);
                            locationClient.locationService.setGeofenceResultCallback(new LocationClient.GeofenceCallbackAdapter(geofenceCallback), locationClient.packageName);
                            completion5.I(null);
                        } catch (RemoteException e3) {
                            Log.e(str, "setGeofenceResultCallback Internal RemoteException ");
                            completion5.H(e3);
                        }
                    } else {
                        completion5.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "setGeofenceResultCallback Internal retry fail ");
                    }
                    return;
                case 16:
                    Log.v("LocationMsgRetryUtil", "handle delay getGeofenceIds");
                    RetryMessage retryMessage6 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    com.oplus.sdp.dr.b completion6 = retryMessage6.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "getGeofenceIds Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            // The ids are copied into a new ArrayList, so the completion gets a
                            // list separate from the one the service returned.
                            ArrayList geofenceIds = new ArrayList();
                            Log.d(str, " -> getGeofenceIds");
                            geofenceIds.addAll(locationClient.locationService.getGeofenceIds(locationClient.packageName));
                            if (completion6 != null) {
                                completion6.I(geofenceIds);
                            }
                        } catch (RemoteException e14) {
                            Log.e(str, "getGeofenceIds Internal RemoteException ");
                            if (completion6 != null) {
                                completion6.H(e14);
                            }
                        }
                    } else {
                        completion6.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "getGeofenceIds Internal retry fail ");
                    }
                    return;
                case 17:
                    Log.v("LocationMsgRetryUtil", "handle delay setLocationInterval");
                    RetryMessage retryMessage7 = (RetryMessage) message.obj;
                    // The payload must be a LocationIntervalRequest. Here it is only checked for
                    // null, before the availability check.
                    LocationIntervalRequest locationIntervalRequest = (LocationIntervalRequest) retryMessage7.payload;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    locationIntervalRequest.getClass();
                    com.oplus.sdp.dr.b completion7 = retryMessage7.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "setLocationInterval Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            Log.d(str, " -> setLocationInterval: interval: 0, duration: 0");
                            locationClient.locationService.setLocationInterval(0, 0, locationClient.packageName);
                            completion7.I(null);
                        } catch (RemoteException e4) {
                            Log.e(str, "setLocationInterval Internal RemoteException ");
                            completion7.H(e4);
                        }
                    } else {
                        completion7.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "setLocationInterval Internal retry fail ");
                    }
                    return;
                case 18:
                    Log.v("LocationMsgRetryUtil", "handle delay AddWifiFences");
                    RetryMessage retryMessage8 = (RetryMessage) message.obj;
                    // Message.obj carries a single object. For a wifi-fence add, the request,
                    // PendingIntent and fence callback therefore arrive bundled in one
                    // WifiFenceArgs.
                    WifiFenceArgs wifiFenceArgs = (WifiFenceArgs) retryMessage8.payload;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    WifiFencingRequest wifiFencingRequest = wifiFenceArgs.request;
                    PendingIntent pendingIntent2 = wifiFenceArgs.pendingIntent;
                    com.oplus.sdp.gr.d fenceCallback = wifiFenceArgs.callback;
                    com.oplus.sdp.dr.b completion8 = retryMessage8.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "addWifiFences Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            // Unlike the removals and queries, this add goes through the client's
                            // own addWifiFences rather than straight to locationService. A
                            // RemoteException from it still goes to completion8.
                            cellFenceListener.client.addWifiFences(wifiFencingRequest, pendingIntent2, fenceCallback);
                            completion8.I(null);
                        } catch (RemoteException e15) {
                            Log.e(str, "addWifiFences Internal RemoteException ");
                            completion8.H(e15);
                        }
                    } else {
                        completion8.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "addWifiFences Internal retry fail ");
                    }
                    return;
                case 19:
                    Log.v("LocationMsgRetryUtil", "handle delay removeWifiFences PendingIntent");
                    RetryMessage retryMessage9 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    PendingIntent pendingIntent3 = (PendingIntent) retryMessage9.payload;
                    com.oplus.sdp.dr.b completion9 = retryMessage9.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "removeWifiFences PendingIntent Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            Log.d(str, " -> removeWifiFences: " + pendingIntent3);
                            locationClient.locationService.removeWifiFences(pendingIntent3, null, locationClient.packageName);
                            completion9.I(null);
                        } catch (RemoteException e5) {
                            Log.e(str, "removeWifiFences PendingIntent Internal RemoteException ");
                            completion9.H(e5);
                        }
                    } else {
                        completion9.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "removeWifiFences PendingIntent Internal retry fail ");
                    }
                    return;
                case 20:
                    Log.v("LocationMsgRetryUtil", "handle delay removeWifiFences List");
                    RetryMessage retryMessage10 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    List list2 = (List) retryMessage10.payload;
                    com.oplus.sdp.dr.b completion10 = retryMessage10.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "removeWifiFences List Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            Log.d(str, " -> removeWifiFences: " + list2);
                            locationClient.locationService.removeWifiFences(null, list2, locationClient.packageName);
                            completion10.I(null);
                        } catch (RemoteException e16) {
                            Log.e(str, "removeWifiFences List Internal RemoteException ");
                            completion10.H(e16);
                        }
                    } else {
                        completion10.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "removeWifiFences List Internal retry fail ");
                    }
                    return;
                case 21:
                    Log.v("LocationMsgRetryUtil", "handle delay setWifiFenceResultCallback");
                    RetryMessage retryMessage11 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    // The payload must be the wifi-fence result callback. Each retry wraps it in a
                    // new WifiFenceCallbackAdapter.
                    com.oplus.sdp.gr.c wifiFenceCallback = (com.oplus.sdp.gr.c) retryMessage11.payload;
                    com.oplus.sdp.dr.b completion11 = retryMessage11.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "setWifiFenceResultCallback Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            Log.d(str, " -> setWifiFenceResultCallback: " + wifiFenceCallback);
                            locationClient.locationService.setWifiFenceResultCallback(new LocationClient.WifiFenceCallbackAdapter(wifiFenceCallback), locationClient.packageName);
                            completion11.I(null);
                        } catch (RemoteException e6) {
                            Log.e(str, "setWifiFenceResultCallback Internal RemoteException ");
                            completion11.H(e6);
                        }
                    } else {
                        completion11.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "setWifiFenceResultCallback Internal retry fail ");
                    }
                    return;
                case 22:
                    Log.v("LocationMsgRetryUtil", "handle delay getWifiFenceIds");
                    RetryMessage retryMessage12 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    com.oplus.sdp.dr.b completion12 = retryMessage12.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "getWifiFenceIds Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            ArrayList arrayList = new ArrayList();
                            Log.d(str, " -> getWifiFenceIds");
                            // The wifi-fence ids are copied into a fresh list before they reach
                            // the completion, as with the geofence ids.
                            arrayList.addAll(locationClient.locationService.getWifiFenceIds(locationClient.packageName));
                            if (completion12 != null) {
                                completion12.I(arrayList);
                            }
                        } catch (RemoteException e7) {
                            Log.e(str, "getWifiFenceIds Internal RemoteException ");
                            if (completion12 != null) {
                                completion12.H(e7);
                            }
                        }
                    } else {
                        completion12.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "getWifiFenceIds Internal retry fail ");
                    }
                    return;
                case 23:
                    Log.v("LocationMsgRetryUtil", "handle delay setWifiScanInterval");
                    RetryMessage retryMessage13 = (RetryMessage) message.obj;
                    // The payload must be a ScanIntervalParams. Here it is only checked for null,
                    // before the availability check.
                    ScanIntervalParams scanIntervalParams = (ScanIntervalParams) retryMessage13.payload;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    scanIntervalParams.getClass();
                    com.oplus.sdp.dr.b completion13 = retryMessage13.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "setWifiScanInterval Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            Log.d(str, " -> setWifiScanInterval: interval: 0, duration: 0");
                            locationClient.locationService.setWifiScanInterval(0, 0, locationClient.packageName);
                            completion13.I(null);
                        } catch (RemoteException e17) {
                            Log.e(str, "setWifiScanInterval Internal RemoteException ");
                            completion13.H(e17);
                        }
                    } else {
                        completion13.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "setWifiScanInterval Internal retry fail ");
                    }
                    return;
                case 24:
                    Log.v("LocationMsgRetryUtil", "handle delay AddCellFences");
                    RetryMessage retryMessage14 = (RetryMessage) message.obj;
                    // The payload must be a CellFenceRequest. Here it is only checked for null,
                    // before the availability check.
                    CellFenceRequest cellFenceRequest = (CellFenceRequest) retryMessage14.payload;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    cellFenceRequest.getClass();
                    com.oplus.sdp.dr.b completion14 = retryMessage14.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "addCellFences Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            cellFenceListener.client.addCellFences();
                            completion14.I(null);
                        } catch (RemoteException e8) {
                            Log.e(str, "addCellFences Internal RemoteException ");
                            completion14.H(e8);
                        }
                    } else {
                        completion14.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "addCellFences Internal retry fail ");
                    }
                    return;
                case 25:
                    Log.v("LocationMsgRetryUtil", "handle delay removeCellFences PendingIntent");
                    RetryMessage retryMessage15 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    PendingIntent pendingIntent4 = (PendingIntent) retryMessage15.payload;
                    com.oplus.sdp.dr.b completion15 = retryMessage15.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "removeCellFences PendingIntent Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            Log.d(str, " -> removeCellFences: " + pendingIntent4);
                            locationClient.locationService.removeCellFences(pendingIntent4, null, locationClient.packageName);
                            completion15.I(null);
                        } catch (RemoteException e9) {
                            Log.e(str, "removeCellFences PendingIntent Internal RemoteException ");
                            completion15.H(e9);
                        }
                    } else {
                        completion15.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "removeCellFences PendingIntent Internal retry fail ");
                    }
                    return;
                case 26:
                    Log.v("LocationMsgRetryUtil", "handle delay removeCellFences List");
                    RetryMessage retryMessage16 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    List list3 = (List) retryMessage16.payload;
                    com.oplus.sdp.dr.b completion16 = retryMessage16.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "removeCellFences List Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            Log.d(str, " -> removeCellFences: " + list3);
                            locationClient.locationService.removeCellFences(null, list3, locationClient.packageName);
                            completion16.I(null);
                        } catch (RemoteException e10) {
                            Log.e(str, "removeCellFences List Internal RemoteException ");
                            completion16.H(e10);
                        }
                    } else {
                        completion16.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "removeCellFences List Internal retry fail ");
                    }
                    return;
                case 27:
                    Log.v("LocationMsgRetryUtil", "handle delay setCellFenceResultCallback");
                    RetryMessage retryMessage17 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    // The payload must be the cell-fence result callback. Each retry wraps it in a
                    // new CellFenceCallbackAdapter.
                    com.oplus.sdp.gr.a cellFenceCallback = (com.oplus.sdp.gr.a) retryMessage17.payload;
                    com.oplus.sdp.dr.b completion17 = retryMessage17.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "setCellFenceResultCallback Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            Log.d(str, " -> setCellFenceResultCallback: " + cellFenceCallback);
                            locationClient.locationService.setCellFenceResultCallback(new LocationClient.CellFenceCallbackAdapter(cellFenceCallback), locationClient.packageName);
                            completion17.I(null);
                        } catch (RemoteException e18) {
                            Log.e(str, "setCellFenceResultCallback Internal RemoteException ");
                            completion17.H(e18);
                        }
                    } else {
                        completion17.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "setCellFenceResultCallback Internal retry fail ");
                    }
                    return;
                case 28:
                    Log.v("LocationMsgRetryUtil", "handle delay getCellFenceIds");
                    RetryMessage retryMessage18 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    com.oplus.sdp.dr.b completion18 = retryMessage18.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "getCellFenceIds Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            ArrayList arrayList2 = new ArrayList();
                            Log.d(str, " -> getCellFenceIds");
                            // The cell-fence ids are copied into a fresh list before they reach
                            // the completion, as with the geofence ids.
                            arrayList2.addAll(locationClient.locationService.getCellFenceIds(locationClient.packageName));
                            if (completion18 != null) {
                                completion18.I(arrayList2);
                            }
                        } catch (RemoteException e11) {
                            Log.e(str, "getCellFenceIds Internal RemoteException ");
                            if (completion18 != null) {
                                completion18.H(e11);
                            }
                        }
                    } else {
                        completion18.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "getCellFenceIds Internal retry fail ");
                    }
                    return;
                case 29:
                    Log.v("LocationMsgRetryUtil", "handle delay getIdFenceCapacity");
                    RetryMessage retryMessage19 = (RetryMessage) message.obj;
                    retryCallback = LocationMsgRetryUtil.this.callback;
                    com.oplus.sdp.dr.b completion19 = retryMessage19.callback;
                    cellFenceListener = (LocationClient.CellFenceListener) retryCallback;
                    cellFenceListener.getClass();
                    str = "LocationSdk";
                    Log.d(str, "getIdFenceCapacity Internal retry");
                    if (cellFenceListener.client.isServiceAvailable()) {
                        try {
                            LocationClient locationClient = cellFenceListener.client;
                            locationClient.getClass();
                            Log.d(str, " -> getIdFenceCapacity");
                            // The value reported for getIdFenceCapacity comes from queryStatus and
                            // is boxed as an Integer, just as capacity is in code 11.
                            int queryStatus = locationClient.locationService.queryStatus(locationClient.packageName);
                            if (completion19 != null) {
                                completion19.I(Integer.valueOf(queryStatus));
                            }
                        } catch (RemoteException e12) {
                            Log.e(str, "getIdFenceCapacity Internal RemoteException ");
                            if (completion19 != null) {
                                completion19.H(e12);
                            }
                        }
                    } else {
                        completion19.H(new IllegalStateException("ocs service is unavailable"));
                        Log.e(str, "getIdFenceCapacity Internal retry fail ");
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
