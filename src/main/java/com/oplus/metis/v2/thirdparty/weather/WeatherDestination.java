/*
 * Asks the weather app's content provider about a destination by querying its city_info_weather
 * URI, with the coordinates and an individual id as query arguments. The ContentResolver is taken
 * once, when the class loads, from the application context that ContextSupplier supplies lazily,
 * and every call shares it.
 */
package com.oplus.metis.v2.thirdparty.weather;

import android.content.ContentResolver;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import kotlin.LazyKt;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import com.oplus.sdp.log2.SceneUtils;

@Keep
public final class WeatherDestination {
    private static final String CITY_INFO_WEATHER = "city_info_weather";
    private static final String IND_ID = "ind_id";

    public static final WeatherDestination INSTANCE = new WeatherDestination();
    private static final String LOCATION = "latlon";
    private static final String TAG = "WeatherDestination";

    /**
     * Set only by the static block below; if it is null, destinationLocation skips the query.
     */
    private static ContentResolver contentResolver;

    private static final Lazy mContext = LazyKt.lazy(ContextSupplier.INSTANCE);

    private static final Uri weatherUri = Uri.parse("content://com.oplus.weather.provider.data/city_info_weather");

    private WeatherDestination() {
    }

    private final Context getMContext() {
        return (Context) mContext.getValue();
    }

    static {
        // Static initializers run in source order, so this block must stay below the mContext
        // field; placed above it, getMContext would read a null Lazy.
        contentResolver = INSTANCE.getMContext().getContentResolver();
    }

    /**
     * Packs a Location and the ind id into a Bundle passed as query arguments; any exception is
     * caught and logged with an onFailure prefix.
     */
    public final void destinationLocation(double latitude, double longitude, String indId) {
        Object result;
        Object queryResult;
        SceneUtils.queryMetisValue(TAG, "latitude: " + latitude + " longitude:" + longitude + " indId:" + indId);
        try {
            Bundle bundle = new Bundle();
            Location location = new Location(CITY_INFO_WEATHER);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            bundle.putParcelable(LOCATION, location);
            bundle.putString(IND_ID, indId);
            ContentResolver resolver = contentResolver;
            if (resolver != null) {
                Uri uri = weatherUri;
                queryResult = resolver.query(uri, null, bundle, null);
            } else {
                queryResult = null;
            }
            result = queryResult;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (failure != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(failure, ValueUtils.newStringBuilder("onFailure: ")));
        }
    }
}
