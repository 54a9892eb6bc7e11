package com.oplus.sdp.client;

import android.app.PendingIntent;

import com.oplus.ocs.base.common.AuthResult;
import com.oplus.ocs.location.enhance.WifiFencingRequest;
import com.oplus.sdp.fence.WifiFenceStatusListener;
import com.oplus.sdp.task.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi fence calls of a location service client, and the authorization result that the
 * service's capability check delivers to it.
 */
public abstract class BaseLocationClient {
    public abstract void onAuthResult(AuthResult result);

    public abstract void addWifiFences(WifiFencingRequest request, PendingIntent pendingIntent,
            WifiFenceStatusListener statusListener, ResultCallback<Void> resultCallback);

    public abstract void removeWifiFences(List<String> ids, ResultCallback<Void> resultCallback);

    public abstract ArrayList getWifiFenceIds(ResultCallback resultCallback);

    public abstract int getIdFenceCapacity(ResultCallback<Integer> resultCallback);
}
