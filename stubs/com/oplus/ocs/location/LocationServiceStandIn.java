package com.oplus.ocs.location;

import android.app.PendingIntent;
import android.content.Context;

import com.oplus.ocs.location.enhance.WifiFencingRequest;
import com.oplus.sdp.task.Task;
import com.oplus.sdp.wififence.WifiFenceExpiryListener;
import com.oplus.sdp.wififence.WifiFenceService;

import java.util.List;

/**
 * Stands in for the OEM location service (package com.oplus.location, OcsLocationService) as the
 * Wi-Fi fence client reaches it. There is no such service here: it is never available, and a
 * request that reaches it anyway fails; it reports no fences and no fence capacity.
 */
public class LocationServiceStandIn implements WifiFenceService {
    public LocationServiceStandIn(Context context) {
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void getAllWifiFenceIds(Task<List<String>> task) {
        task.setException(new IllegalStateException("location service is not available"));
    }

    @Override
    public void addWifiFences(WifiFencingRequest request, PendingIntent pendingIntent,
                              WifiFenceExpiryListener expiryListener, Task<Void> task) {
        task.setException(new IllegalStateException("location service is not available"));
    }

    @Override
    public void removeWifiFences(List<String> ids, Task<Void> task) {
        task.setException(new IllegalStateException("location service is not available"));
    }

    @Override
    public void queryCapacity(Task<Integer> task) {
        task.setResult(0);
    }
}
