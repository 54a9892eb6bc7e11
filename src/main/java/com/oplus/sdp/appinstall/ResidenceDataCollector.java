/*
 * Keeps home and office location facts in step with the user profile. refreshResidence reads the
 * profile, and when the coordinates differ from lastResidence it updates the fence manager,
 * restarts two 300 m location fences, reverse-geocodes each place into a LocationFact and notifies
 * onResidenceChanged. collect runs that refresh and registers a residence fence under fenceKey;
 * the fence's callback runs refreshResidence again on each type-4 event. Reverse geocoding is
 * asynchronous: an empty result or a geocoder error sets needRetry, and the next collect then
 * re-geocodes lastResidence instead of refreshing. stopCollect clears that state and tears the
 * fences down, so a later collect starts from scratch.
 */
package com.oplus.sdp.appinstall;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.metis.v2.common.FactType;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.metis.v2.factstore.datacollect.memory.MemoryAdapter;
import com.oplus.sceneservice.sdk.dataprovider.api.DataAbilityApi;
import com.oplus.sceneservice.sdk.dataprovider.bean.UserProfileInfo;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.format.LogFormatter;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.collector.FocusModeReceiver;
import com.oplus.sdp.collector.ResidenceType;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.dao2.LocationDao;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.dispatch.VisibilityUtils;
import com.oplus.sdp.fact.LocationFact;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.profile.ResidenceProfile;
import com.oplus.sdp.profilequery.ProfileQuery;
import kotlin.ranges.ClosedFloatingPointRange;
import com.oplus.sdp.residenceevent.ResidenceEvent;
import com.oplus.sdp.residencefence.ResidenceFence;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import com.oplus.sdp.worker.OntologyUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public final class ResidenceDataCollector implements DataCollector {
    /**
     * Key under which collect registers the residence fence and stopCollect sends its removal
     * request; read once at construction.
     */
    public final String fenceKey;
    /**
     * Used only to shorten coordinates in log messages: 31.23456 prints as "31.23", and because no
     * integer digit is required, 0.5 prints as ".5".
     */
    public DecimalFormat coordinateFormat;
    /**
     * Resolved through FactStoreSupplier and used as a FocusModeReceiver to add, remove and clear
     * the home and company fences.
     */
    public final Lazy fenceManager$delegate;
    /**
     * Resolved on first use; reverseGeocode takes its LocationDao to store and fire the geocoded
     * facts.
     */
    public final Lazy mainFactClient$delegate;
    /**
     * Profile last applied by refreshResidence. It is compared with each new profile so unchanged
     * coordinates are skipped, and collect re-geocodes it when needRetry is set. It is null until
     * the first applied refresh and again after stopCollect.
     */
    public ResidenceProfile lastResidence;
    /**
     * Set by an empty geocode result or a geocoder error, and cleared by a stored result or by
     * stopCollect; it only has effect in collect together with a non-null lastResidence.
     */
    public boolean needRetry;
    /**
     * Optional listener called after each applied change with the home and company addresses, each
     * null mapped to an empty string.
     */
    public Function2<? super String, ? super String, Unit> onResidenceChanged;
    /**
     * Inclusive bounds read by isValidLocation, so exactly 180.0 and -90.0 are accepted.
     */
    public static final ClosedFloatingPointRange LONGITUDE_RANGE = kotlin.ranges.RangesKt.rangeTo(-180.0, 180.0);
    public static final ClosedFloatingPointRange LATITUDE_RANGE = kotlin.ranges.RangesKt.rangeTo(-90.0, 90.0);

    public ResidenceDataCollector() {
        this.fenceKey = ContextHolder.getValue("USER_ADDRESS");
        this.coordinateFormat = new DecimalFormat(".##");
        this.fenceManager$delegate = LazyKt.lazy(FactStoreSupplier.INSTANCE);
        // Both suppliers go into lazy, so neither the fact store manager nor the main fact client
        // is fetched until the first getValue.
        this.mainFactClient$delegate = LazyKt.lazy(MainFactClientSupplier.INSTANCE);
    }

    @Override
    public final int collect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("ResidenceDataCollector", "collect >>>");
        // Retry path: it skips both the profile query and the fence registration and re-geocodes
        // the cached profile with shouldFire false, so no LocationDao fire happens.
        if (this.needRetry && this.lastResidence != null) {
            SceneUtils.queryMetisValue("ResidenceDataCollector", ValueUtils.newStringBuilder("retry parserLocation :（")
                    .append(this.coordinateFormat.format(this.lastResidence != null ? this.lastResidence.homeLatitude : null)).append(", ")
                    .append(this.coordinateFormat.format(this.lastResidence != null ? this.lastResidence.homeLongitude : null)).append("）,（")
                    .append(this.coordinateFormat.format(this.lastResidence != null ? this.lastResidence.companyLatitude : null)).append(", ")
                    .append(this.coordinateFormat.format(this.lastResidence != null ? this.lastResidence.companyLongitude : null)).append('）')
                    .toString());
            ResidenceProfile residenceProfile = this.lastResidence;
            if (residenceProfile != null) {
                parseLocation(residenceProfile, false);
            }
            return 0;
        }
        // The current profile is applied before the fence is registered, so it takes effect even
        // if no fence event ever arrives.
        refreshResidence();
        // Type 4 is the same fenceType value that ResidenceFenceCallback filters on.
        ResidenceFence residenceFence = new ResidenceFence(4);
        ResidenceFenceCallback residenceFenceCallback = new ResidenceFenceCallback();
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addFact(this.fenceKey, residenceFence, residenceFenceCallback);
        Response<Void> execute = builder.build().execute();
        if (execute.getCode() == 1) {
            SceneUtils.updateMetisValue("ResidenceDataCollector", VisibilityUtils.appendResponseMessage(execute, ValueUtils.newStringBuilder("createResidenceFence error: ")));
        }
        if (execute.getCode() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public final void init() {
    }

    /**
     * Requests one address asynchronously from a Chinese-locale Geocoder. lat and lng must be
     * non-null, or checkNotNull throws before any request is made. On success the listener stores
     * the fact under the individual named by uri; on error it sets needRetry.
     */
    public final void reverseGeocode(final Double lat, final Double lng, final String uri, final boolean shouldFire) {
        // Fetched on the calling thread and captured by both listener callbacks, so success and
        // error paths use the same dao.
        final LocationDao locationDao = ((MainFactClient) this.mainFactClient$delegate.getValue()).getLocationDao();
        Geocoder geocoder = new Geocoder(SdpApplication.getInstance(), new Locale("zh"));
        Intrinsics.checkNotNull(lat);
        double doubleValue = lat.doubleValue();
        Intrinsics.checkNotNull(lng);
        geocoder.getFromLocation(doubleValue, lng.doubleValue(), 1, new Geocoder.GeocodeListener() {
            @Override // android.location.Geocoder.GeocodeListener
            public final void onGeocode(List<Address> list) {
                Intrinsics.checkNotNullParameter(list, "list");
                Object result;
                // A throwable from storing the result is caught and only logged, never passed back
                // to the geocoder.
                try {
                    Intrinsics.checkNotNull(locationDao);
                    handleGeocodeResult(ResidenceDataCollector.this, list, locationDao, shouldFire, uri);
                    result = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    result = ResultKt.createFailure(throwable);
                }
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    SceneUtils.updateMetisValue("ResidenceDataCollector", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("FromLocationError : ")));
                }
            }

            @Override // android.location.Geocoder.GeocodeListener
            public final void onError(String errorMessage) {
                // The dao is still fired on error when asked, as on the success path, and
                // needRetry makes the next collect geocode lastResidence again.
                if (shouldFire) {
                    locationDao.fire();
                }
                ResidenceDataCollector.this.needRetry = true;
                SceneUtils.updateMetisValue("ResidenceDataCollector", AlgorithmNames.concatStrings("onError : ", errorMessage));
            }
        });
    }

    @Override
    public final void stopCollect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("ResidenceDataCollector", "stopCollect >>>");
        this.lastResidence = null;
        this.needRetry = false;
        ((FocusModeReceiver) this.fenceManager$delegate.getValue()).clearFences();
        FactRequest.Builder builder = new FactRequest.Builder();
        // A request that holds only fenceKey, the key collect registered the residence fence
        // under.
        builder.addKey(this.fenceKey);
        builder.build().execute();
        // These two uris match the fences that refreshResidence starts.
        stopResidenceFence("http://com.oplus.pantanal/metis/core-ontology#DataWithStamp[isNearHome]");
        stopResidenceFence("http://com.oplus.pantanal/metis/core-ontology#DataWithStamp[isNearOffice]");
    }

    /**
     * Nothing is geocoded unless both the home pair and the company pair are non-null and in
     * range. Each place is then geocoded only when neither of its coordinates is exactly 0.0.
     * Example: home (0.0, 116.4) is skipped, while company (31.2, 121.5) is geocoded as
     * UserOffice.
     */
    public final void parseLocation(ResidenceProfile residenceProfile, boolean shouldFire) {
        if (isValidLocation(residenceProfile.homeLatitude, residenceProfile.homeLongitude) && isValidLocation(residenceProfile.companyLatitude, residenceProfile.companyLongitude)) {
            if (!Intrinsics.areEqual(residenceProfile.homeLatitude, 0.0d) && !Intrinsics.areEqual(residenceProfile.homeLongitude, 0.0d)) {
                SceneUtils.queryMetisValue("ResidenceDataCollector", ValueUtils.newStringBuilder(" parserLocation- （")
                        .append(this.coordinateFormat.format(residenceProfile.homeLatitude)).append(", ")
                        .append(this.coordinateFormat.format(residenceProfile.homeLongitude)).append('）')
                        .toString());
                reverseGeocode(residenceProfile.homeLatitude, residenceProfile.homeLongitude, "UserHome", shouldFire);
            }
            if (!Intrinsics.areEqual(residenceProfile.companyLatitude, 0.0d) && !Intrinsics.areEqual(residenceProfile.companyLongitude, 0.0d)) {
                SceneUtils.queryMetisValue("ResidenceDataCollector", ValueUtils.newStringBuilder(" parserLocation- （")
                        .append(this.coordinateFormat.format(residenceProfile.companyLatitude)).append(", ")
                        .append(this.coordinateFormat.format(residenceProfile.companyLongitude)).append('）')
                        .toString());
                reverseGeocode(residenceProfile.companyLatitude, residenceProfile.companyLongitude, "UserOffice", shouldFire);
            }
        }
    }

    /**
     * Builds a ResidenceProfile from the final user profile and applies it only when the
     * coordinates changed. A null profile or any out-of-range value only logs its failure message,
     * leaving fences and lastResidence untouched.
     */
    public final void refreshResidence() {
        ProfileQuery profileQuery = new ProfileQuery();
        UserProfileInfo info = DataAbilityApi.INSTANCE.queryFinalUserProfile((Context) profileQuery.context.getValue());
        Response execute;
        if (info == null) {
            execute = Response.Companion.failure("Can't get residence profile now.");
        } else if (!(info.mHomeLongitude >= -180.0 && info.mHomeLongitude <= 180.0)
                || !(info.mHomeLatitude >= -90.0 && info.mHomeLatitude <= 90.0)
                || !(info.mCompanyLongitude >= -180.0 && info.mCompanyLongitude <= 180.0)
                || !(info.mCompanyLatitude >= -90.0 && info.mCompanyLatitude <= 90.0)) {
            // Example: a home longitude of 200.0 lands here even when every other value is valid.
            // A NaN also lands here, because it fails every comparison.
            execute = Response.Companion.failure("longitude != [-180,180] | latitude != [-90,90]");
        } else {
            double homeLongitude = info.mHomeLongitude;
            double homeLatitude = info.mHomeLatitude;
            double companyLongitude = info.mCompanyLongitude;
            double companyLatitude = info.mCompanyLatitude;
            // Fall back to the coarse WGS84 coordinates when the profile uses another coordinate system
            if (!Intrinsics.areEqual("wgs84", info.mHomeLatLonType)) {
                // A null type lands here too, because areEqual with the non-null literal is false.
                // The coarse values are not range-checked in this method; parseLocation checks
                // them before geocoding.
                homeLongitude = info.mCoarseWgs84HomeLongitude;
                homeLatitude = info.mCoarseWgs84HomeLatitude;
            }
            if (!Intrinsics.areEqual("wgs84", info.mCompanyLatLonType)) {
                companyLongitude = info.mCoarseWgs84CompanyLongitude;
                companyLatitude = info.mCoarseWgs84CompanyLatitude;
            }
            // Arguments go longitude, latitude, address, first for home and then for company.
            execute = Response.Companion.success(new ResidenceProfile(Double.valueOf(homeLongitude),
                    Double.valueOf(homeLatitude), info.mHomeAddress, Double.valueOf(companyLongitude),
                    Double.valueOf(companyLatitude), info.mCompanyAddress));
        }
        if (execute.getCode() == 0) {
            ResidenceProfile residenceProfile = (ResidenceProfile) execute.getBody();
            if (residenceProfile != null) {
                SceneUtils.queryMetisValue("ResidenceDataCollector", ValueUtils.newStringBuilder("processResidenceInfo :（")
                        .append(this.coordinateFormat.format(residenceProfile.homeLatitude)).append(", ")
                        .append(this.coordinateFormat.format(residenceProfile.homeLongitude)).append("）,（")
                        .append(this.coordinateFormat.format(residenceProfile.companyLatitude)).append(", ")
                        .append(this.coordinateFormat.format(residenceProfile.companyLongitude)).append('）')
                        .toString());
                // Only the four coordinates are compared, so an address change with the same
                // coordinates returns early without notifying. With lastResidence null the left
                // side is null while the new values are boxed non-null, so the first profile
                // always proceeds.
                if (Intrinsics.areEqual(this.lastResidence != null ? this.lastResidence.homeLatitude : null, residenceProfile.homeLatitude)) {
                    if (Intrinsics.areEqual(this.lastResidence != null ? this.lastResidence.homeLongitude : null, residenceProfile.homeLongitude)) {
                        if (Intrinsics.areEqual(this.lastResidence != null ? this.lastResidence.companyLatitude : null, residenceProfile.companyLatitude)) {
                            if (Intrinsics.areEqual(this.lastResidence != null ? this.lastResidence.companyLongitude : null, residenceProfile.companyLongitude)) {
                                SceneUtils.queryMetisInt("ResidenceDataCollector", "processResidenceInfo home and company location is not changed");
                                return;
                            }
                        }
                    }
                }
                // updateFence removes that type's entry instead of adding one when a coordinate is
                // null or NaN.
                updateFence(residenceProfile.homeLatitude, residenceProfile.homeLongitude, ResidenceType.HOME);
                updateFence(residenceProfile.companyLatitude, residenceProfile.companyLongitude, ResidenceType.COMPANY);
                // A radius of 300 f is the smallest value startResidenceFence accepts.
                startResidenceFence(residenceProfile.homeLatitude, residenceProfile.homeLongitude, Float.valueOf(300.0f), "http://com.oplus.pantanal/metis/core-ontology#DataWithStamp[isNearHome]");
                startResidenceFence(residenceProfile.companyLatitude, residenceProfile.companyLongitude, Float.valueOf(300.0f), "http://com.oplus.pantanal/metis/core-ontology#DataWithStamp[isNearOffice]");
                // shouldFire is true here, so each geocoded place fires the LocationDao; the
                // lookups finish asynchronously after lastResidence is set below.
                parseLocation(residenceProfile, true);
                // Set before the listener runs, so a refresh triggered from inside the listener
                // sees these coordinates as unchanged.
                this.lastResidence = residenceProfile;
                Function2<? super String, ? super String, Unit> function2 = this.onResidenceChanged;
                if (function2 != null) {
                    String homeAddress = residenceProfile.homeAddress;
                    if (homeAddress == null) {
                        homeAddress = "";
                    }
                    String companyAddress = residenceProfile.companyAddress;
                    function2.invoke(homeAddress, companyAddress != null ? companyAddress : "");
                }
                MemoryAdapter.INSTANCE.queryPoi(0, "");
            }
            return;
        }
        // Reached only for the two failure responses built above; the message is logged and
        // nothing else changes.
        SceneUtils.queryMetisStatus("ResidenceDataCollector", String.valueOf(execute.getMessage()));
    }

    public final void updateFence(Double latitude, Double longitude, ResidenceType type) {
        // A null or NaN in either coordinate removes the fence for type rather than adding a
        // partial one.
        if (latitude != null && longitude != null && !Double.isNaN(latitude) && !Double.isNaN(longitude)) {
            ((FocusModeReceiver) this.fenceManager$delegate.getValue()).addFence(latitude, longitude, type);
        } else {
            ((FocusModeReceiver) this.fenceManager$delegate.getValue()).removeFence(type);
        }
    }

    /**
     * Checks, in order: non-null coordinates, latitude in [-90,90] and longitude in [-180,180], a
     * non-null radius of at least 300, and a non-empty uri. The first failing check logs and
     * returns. Example: radius 250 passes the coordinate checks and then logs "invalid radius!".
     */
    public static void startResidenceFence(Double latitude, Double longitude, Float radius, String uri) {
        if (latitude == null || longitude == null) {
            SceneUtils.updateMetisValue("ResidenceDataCollector", "Invalid latitude or longitude! latitude or longitude is null!");
            return;
        }
        if (!(latitude < -90.0d) && !(latitude > 90.0d) && !(longitude < -180.0d) && !(longitude > 180.0d)) {
            if (radius != null && !(radius < 300.0f)) {
                if (!TextUtils.isEmpty(uri)) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("longitude", longitude.doubleValue());
                    bundle.putDouble("latitude", latitude.doubleValue());
                    bundle.putFloat("radius", radius.floatValue());
                    bundle.putString("uri", uri);
                    FactCollectorFacade.Companion companion = FactCollectorFacade.Companion;
                    // Stop and then start with the identical bundle, so every refresh re-issues
                    // collection for this uri with its new centre.
                    companion.getInstance().stopCollect(FactType.LOCATION, bundle);
                    companion.getInstance().startCollect(FactType.LOCATION, bundle);
                    return;
                }
                SceneUtils.updateMetisValue("ResidenceDataCollector", "Invalid uri, uri is empty!!");
                return;
            }
            SceneUtils.updateMetisValue("ResidenceDataCollector", "invalid radius!");
            return;
        }
        SceneUtils.updateMetisValue("ResidenceDataCollector", "Invalid latitude or longitude! latitude:" + latitude + ",longitude:" + longitude);
    }

    public static void stopResidenceFence(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            // Stops by uri alone; the bundle carries no coordinates or radius.
            Bundle bundleOf = LogFormatter.createBundle("uri", uri);
            FactCollectorFacade.Companion.getInstance().stopCollect(FactType.LOCATION, bundleOf);
        } else {
            SceneUtils.updateMetisValue("ResidenceDataCollector", "Invalid uri, uri is empty!!");
        }
    }

    /**
     * A null in either value returns false without logging; only an out-of-range pair is logged.
     * Example: (91.0, 10.0) logs and returns false, while (90.0, 180.0) passes.
     */
    public static boolean isValidLocation(Double latitude, Double longitude) {
        if (latitude != null && longitude != null) {
            if (LATITUDE_RANGE.contains(latitude) && LONGITUDE_RANGE.contains(longitude)) {
                return true;
            }
            SceneUtils.updateMetisValue("ResidenceDataCollector", "longitude != [-180.0,180.0] | latitude != [-90.0,90.0]");
            return false;
        }
        return false;
    }

    /**
     * Reads only the first address. An empty list sets needRetry; otherwise the fact replaces the
     * named individual's location and needRetry is cleared. The dao fires whenever shouldFire is
     * true, even for an empty list.
     */
    public static final void handleGeocodeResult(ResidenceDataCollector collector, List list, LocationDao locationDao, boolean shouldFire, String individualName) {
        if (list.isEmpty()) {
            collector.needRetry = true;
            SceneUtils.queryMetisInt("ResidenceDataCollector", "onGeocode result is empty");
        } else {
            LocationFact locationFact = new LocationFact();
            String adminArea = ((Address) list.get(0)).getAdminArea();
            locationFact.countryName = ((Address) list.get(0)).getCountryName();
            locationFact.countryCode = ((Address) list.get(0)).getCountryCode();
            locationFact.adminArea = adminArea;
            // The check below runs only for country code CN with a non-empty admin area. The
            // substrings are matched case-sensitively, and no match leaves isSpecialRegion at
            // LocationFact's default.
            locationFact.locality = ((Address) list.get(0)).getLocality();
            // Flag addresses in Hong Kong, Macau and Taiwan
            if (Intrinsics.areEqual("CN", locationFact.countryCode) && adminArea != null && adminArea.length() != 0) {
                Intrinsics.checkNotNull(adminArea);
                if (StringsKt.contains(adminArea, "\u9999\u6e2f", false)
                        || StringsKt.contains(adminArea, "\u6fb3\u95e8", false)
                        || StringsKt.contains(adminArea, "\u53f0\u6e7e", false)) {
                    locationFact.isSpecialRegion = Boolean.TRUE;
                }
            }
            // individualName is UserHome or UserOffice, as passed from parseLocation, and selects
            // whose fact is replaced.
            locationDao.updateFact(OntologyUtils.getIndividualByIndividualName(individualName), locationFact);
            collector.needRetry = false;
        }
        if (shouldFire) {
            locationDao.fire();
        }
    }

    /**
     * Registered by collect. It ignores every event except a ResidenceEvent of fenceType 4, which
     * starts a full refresh; the refresh itself skips unchanged coordinates.
     */
    public final class ResidenceFenceCallback implements EventReceiver {
        @Override // com.oplus.sdp.fence.EventReceiver
        public final void onReceive(String key, BaseFenceEvent event, EventContext extension) {
            Intrinsics.checkNotNullParameter(key, "fenceKey");
            Intrinsics.checkNotNullParameter(event, "fenceEvent");
            if ((event instanceof ResidenceEvent) && ((ResidenceEvent) event).fenceType == 4) {
                SceneUtils.queryMetisValue("ResidenceDataCollector", "ResidenceFenceCallback onReceive");
                ResidenceDataCollector.this.refreshResidence();
            }
        }
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static ResidenceDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * JVM class initialisation creates INSTANCE once, on the first getInstance call, without
     * explicit locking.
     */
    private static final class InstanceHolder {
        static final ResidenceDataCollector INSTANCE = new ResidenceDataCollector();
    }
}
