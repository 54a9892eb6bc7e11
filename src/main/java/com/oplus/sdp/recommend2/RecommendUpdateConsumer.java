/*
 * Consumer with two uses selected by kind. Kind 0 merges list entries that match a target
 * PantanalIntent into that target and records the match in a shared AtomicBoolean, as
 * IncludeIntentFilter uses it. Any other kind receives Location updates tagged with a source
 * string and forwards them to a LocationUpdateUtil.
 */
package com.oplus.sdp.recommend2;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.timertask.LocationUpdateUtil;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class RecommendUpdateConsumer implements Consumer {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PantanalIntent target = (PantanalIntent) this.firstArg;
                AtomicBoolean matched = (AtomicBoolean) this.secondArg;
                PantanalIntent incoming = (PantanalIntent) obj;
                // A match needs equal intent ids and equal policy names; TextUtils.equals treats
                // two null names as equal. Each match overwrites rank score, recall score and
                // cloud ext info, so with several matches the last one's values remain.
                if (incoming.getIntentId() == target.getIntentId() && TextUtils.equals(incoming.getPolicyName(), target.getPolicyName())) {
                    target.setRankScore(incoming.getRankScore());
                    // The service id is copied only into a target that has none, and is then
                    // marked with source 5. An existing service id is kept and the conflict is
                    // logged.
                    if (TextUtils.isEmpty(target.getServiceId())) {
                        target.setServiceId(incoming.getServiceId());
                        target.setServiceIdFrom(5);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append("update intentList already has serviceId, do not update:");
                        sb.append(target.getServiceId());
                        sb.append(", ");
                        sb.append(incoming.getServiceId());
                        Logger2.error("RecommendSort", sb.toString());
                    }
                    target.setRecallScore(incoming.getRecallScore());
                    target.setCloudExtInfo(incoming.getCloudExtInfo());
                    matched.set(true);
                }
                break;
            default:
                String source = (String) this.firstArg;
                LocationUpdateUtil locationUtil = (LocationUpdateUtil) this.secondArg;
                Location location = (Location) obj;
                kotlin.reflect.KProperty<Object>[] properties = LocationUpdateUtil.delegatedProperties;
                // Throws if locationUtil is null, before anything is logged.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(locationUtil, "this$0");
                Log.d("LocationUpdateUtil", "accept: " + source + " --> " + location);
                // Null locations are logged but not forwarded.
                if (location != null) {
                    locationUtil.updateLocation(location);
                }
                break;
        }
    }

    public RecommendUpdateConsumer(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
