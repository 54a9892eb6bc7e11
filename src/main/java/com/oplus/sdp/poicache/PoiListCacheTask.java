/*
 * A runnable that caches a server POI list for a province, city and district and hands it to a
 * callback. Data whose expiry string is missing, blank or already past is rejected. Otherwise it
 * builds a RedBookPoi with a randomized deadline, saves it, and puts it in the shared LRU cache
 * under the joined region key. It then reports the parsed list together with the location.
 * Exceptions, such as a non-numeric expiry, are caught and logged instead of propagating.
 */
package com.oplus.sdp.poicache;

import android.util.LruCache;

import com.oplus.metis.v2.factstore.datacollect.service.redbook.RedBookPoiListCache;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.fact.LocationFact;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.entity.RedBookPoi;
import kotlin.jvm.internal.Intrinsics;

import java.util.NoSuchElementException;
import java.util.Set;

public final class PoiListCacheTask implements Runnable {
    /**
     * Its string form is both stored as poiList and parsed back for the callback, while its size
     * only feeds the log line.
     */
    public final Set poiSet;
    public final String province;
    public final String city;
    /**
     * Not null-checked like the other region fields, so it may be null.
     */
    public final String district;
    public final RedBookPoiListCache.PoiListCallback callback;
    public final LocationFact location;
    /**
     * Epoch milliseconds as text; a value that does not parse throws NumberFormatException, which
     * the outer catch logs.
     */
    public final String expireTime;

    public PoiListCacheTask(String expireTime, Set poiSet, String province, String city, String district, RedBookPoiListCache.PoiListCallback callback, LocationFact locationFact) {
        this.expireTime = expireTime;
        this.poiSet = poiSet;
        this.province = province;
        this.city = city;
        this.district = district;
        this.callback = callback;
        this.location = locationFact;
    }

    @Override
    public final void run() {
        Object result;
        String expireTime = this.expireTime;
        Set poiSet = this.poiSet;
        String province = this.province;
        String city = this.city;
        String district = this.district;
        RedBookPoiListCache.PoiListCallback callback = this.callback;
        LocationFact location = this.location;
        Intrinsics.checkNotNullParameter(poiSet, "$poiSet");
        Intrinsics.checkNotNullParameter(province, "$province");
        Intrinsics.checkNotNullParameter(city, "$city");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(location, "$location");
        try {
            // The order of these checks keeps parseLong from seeing null or blank text; an expiry
            // equal to the current time also counts as invalid.
            if (expireTime == null || StringsKt.isBlank(expireTime) || Long.parseLong(expireTime) <= System.currentTimeMillis()) {
                SceneUtils.queryMetisStatus("RedBookPoiListCache", "inValid data!");
                return;
            }
            String poiList = poiSet.toString();
            RedBookPoi redBookPoi = new RedBookPoi();
            redBookPoi.province = province;
            redBookPoi.city = city;
            redBookPoi.administrativeDistrict = district;
            redBookPoi.poiList = poiList;
            // Bounds for the factor, which is later divided by 10.
            IntRange intRange = new IntRange(5, 10);
            Random.Default random = Random.Default;
            Intrinsics.checkNotNullParameter(random, "random");
            int factor;
            try {
                factor = SceneUtils.nextInt(random, intRange);
            } catch (IllegalArgumentException e) {
                // This exception is also caught by the outer handler, so a bad range only produces
                // a log entry.
                throw new NoSuchElementException(e.getMessage());
            }
            // The cached entry expires after a random 50%-100% of the remaining server lifetime
            long lifetime = (Long.parseLong(expireTime) - System.currentTimeMillis()) * factor / 10;
            // The clock is read again here, so the deadline is measured from slightly later than
            // the time used for the lifetime.
            redBookPoi.deadLine = System.currentTimeMillis() + lifetime;
            LruCache<String, RedBookPoi> cache = RedBookPoiListCache.poiCache;
            // Initialization is requested before the entry is saved and placed in the in-memory
            // cache.
            RedBookPoiListCache.ensureInitialized();
            RedBookPoiListCache.save(redBookPoi);
            // The parts are joined without a separator; for example, "P", "C" and a null district
            // produce the key "PCnull".
            String key = province + city + district;
            RedBookPoiListCache.poiCache.put(key, redBookPoi);
            SceneUtils.queryMetisValue("RedBookPoiListCache", "getPoiList from server, " + city + district + " poi size:" + poiSet.size());
            // The callback runs on this task's thread, and any exception it throws is caught and
            // logged with the others.
            callback.onPoiListReceived(location, CollectionsKt.toMutableList(RedBookPoiListCache.parsePoiList(poiList)));
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // The early return for invalid data skips this check, so only thrown errors reach the
        // failure log.
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            SceneUtils.updateMetisValue("RedBookPoiListCache", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("poiDataReceived failed: ")));
        }
    }
}
