/*
 * Turns the device's position into a LocationFact and publishes it to the fact store and ontology.
 * collect schedules a permission check whose granted path (stop) registers a boundless location
 * fence, and it subscribes to residence changes to learn home and company addresses. Fence results
 * are forwarded to the event hub as collector tasks. geocodeLocation reverse-geocodes coordinates,
 * builds the fact, records city changes in preferences and checks the country against the MCC. The
 * previous result, kept in currentLocation and preTimeZone, decides whether the DAO gets an
 * emergency fire or a normal one. stopCollect removes the fence and clears the current location in
 * the ontology and in memory.
 */
package com.oplus.sdp.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.metis.v2.factstore.datacollect.memory.MemoryAdapter;
import com.oplus.metis.v2.factstore.datacollect.service.redbook.RedBookDataCollector;
import com.oplus.metis.v2.sceneservice.SceneServiceProvider;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.metis.v2.util.RegionCodeUtils;
import com.oplus.sdp.appinstall.ResidenceDataCollector;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.boundless.BoundlessLocationFenceConfig;
import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.card.DispatchRunnable;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.SimInfo;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.dao2.LocationDao;
import com.oplus.sdp.database.CollectorTask;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.VisibilityUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.Result;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;
import com.oplus.sdp.locationfence.BoundlessLocationFenceState;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.mcc.MccCountryUtils;
import com.oplus.sdp.mcc.MccCountryCode;
import com.oplus.sdp.metisstats.MetisStatistics;
import com.oplus.sdp.fact.LocationFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.lifecycle.Lifecycle;
import com.oplus.sdp.lifecycle.SharedInstances;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.worker.OntologyUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class CurrentLocationDataCollector implements DataCollector, org.koin.core.component.KoinComponent {
    /**
     * Reset to null by stopCollect.
     */
    public BoundlessLocationFenceState fence;
    /**
     * Last LocationFact published by geocodeLocation. The next geocode compares its country code
     * against this one, and stopCollect nulls it, so the publish after a restart counts as a
     * country change.
     */
    public LocationFact currentLocation;
    /**
     * Set true when collect starts and whenever geocoding errors, returns no address, or the MCC
     * check fails. Set false only when the MCC's country matches the geocoded country.
     */
    public boolean needRetry;
    /**
     * Time zone offset stored after each successful publish. While it is null, the next publish
     * takes the emergency-fire path.
     */
    public Double preTimeZone;
    public long lastUpdateTime;
    /**
     * The same key registers the fence in createLocationFence and removes it in stopCollect, so
     * both must use this field.
     */
    public final String fenceKey = ContextHolder.buildKey("LOCATION");
    /**
     * Resolved through Koin on first read, with synchronized initialization. Here it is only used
     * to read the stored "mcc" preference.
     */
    public final kotlin.Lazy context = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ContextResolver(this));
    /**
     * Empty until the residence callback installed by collect runs. Until then, destination
     * records get empty home and company strings.
     */
    public String homeAddress = "";
    public String companyAddress = "";
    public final kotlin.Lazy mainFactClient = kotlin.LazyKt.lazy(MainFactClientSupplier.INSTANCE);
    /**
     * Passed to a DispatchRunnable in collect. start() only logs a missing permission statement,
     * while stop() creates the location fence.
     */
    public final Lifecycle permissionListener = new Lifecycle() {
        @Override
        public final void start() {
            Logger2.warn("CurrentLocationDataCollector", "onGrantedFail");
            Logger2.warn("CurrentLocationDataCollector", "PERMISSION_STATEMENT_NOT_CONFIRM");
        }

        @Override
        public final void stop() {
            Logger2.debug("CurrentLocationDataCollector", "onGrantedSuccess");
            CurrentLocationDataCollector.this.createLocationFence();
        }
    };

    /**
     * Reads only the first Address, so the list must not be empty; the listener checks this before
     * calling. Country name and its English field both come from getCountryName, and both country
     * code fields come from getCountryCode.
     */
    public static final LocationFact buildLocationInfo(CurrentLocationDataCollector currentLocationDataCollector, List list) {
        currentLocationDataCollector.getClass();
        LocationFact locationFact = new LocationFact();
        Address address = (Address) list.get(0);
        String adminArea = address.getAdminArea();
        Logger2.info("CurrentLocationDataCollector", AlgorithmNames.concatStrings("province: ", adminArea));
        Address address2 = (Address) list.get(0);
        locationFact.countryName = address2.getCountryName();
        Address address3 = (Address) list.get(0);
        locationFact.countryNameEn = address3.getCountryName();
        Address address4 = (Address) list.get(0);
        locationFact.countryCode = address4.getCountryCode();
        Address address5 = (Address) list.get(0);
        locationFact.countryCodeIso = address5.getCountryCode();
        // True means the admin area (province) is null or empty.
        boolean z = true;
        String locality = ((Address) list.get(0)).getLocality();
        String locality2;
        // A null or empty locality becomes "", so cityName and localCityName are never null here.
        if (locality != null && locality.length() != 0) {
            locality2 = ((Address) list.get(0)).getLocality();
        } else {
            locality2 = "";
        }
        locationFact.cityName = locality2;
        locationFact.localCityName = locality2;
        if (!(adminArea == null || adminArea.length() == 0)) {
            z = false;
        }
        locationFact.provinceName = z ? "" : adminArea;
        AppConfigUtil.ApplicationConfiguration applicationConfiguration = AppConfigUtil.loadApplicationConfiguration();
        AppConfigUtil.RedBookConfig redBookConfig;
        List<String> superCities;
        // Each link is checked for null, so a missing config, RedBook config or super-city list
        // means no district is set.
        boolean contains = applicationConfiguration != null
                && (redBookConfig = applicationConfiguration.getRedBookConfig()) != null
                && (superCities = redBookConfig.getSuperCities()) != null
                && superCities.contains(locationFact.cityName);
        if (contains) {
            // the district is cut out of the first address line
            String districtName = null;
            Address address6 = (Address) list.get(0);
            if (address6 != null) {
                String addressLine = address6.getAddressLine(0);
                if (addressLine != null) {
                    // With Kotlin's substringAfter and substringBefore, each missing marker falls
                    // back to the whole string. For a line shaped "A市B区C", the text after "市" is
                    // "B区C" and the text before "区" is "B", which is passed on with '区'. A line
                    // without "市" is cut from its start.
                    districtName = CryptoHelper.appendChar(StringsKt.substringBefore(StringsKt.substringAfter(addressLine, "市", addressLine), "区", StringsKt.substringAfter(addressLine, "市", addressLine)), '区');
                }
            }
            locationFact.districtName = districtName;
        }
        locationFact.timezone = MccCountryUtils.currentTimeZoneOffset();
        // Hong Kong, Macao and Taiwan get their own country and city names
        if (Intrinsics.areEqual("CN", locationFact.countryCode) && !(adminArea == null || adminArea.length() == 0)) {
            // The Taiwan branch keeps localCityName as the geocoded locality, unlike the other
            // two.
            if (StringsKt.contains(adminArea, "香港", false)) {
                locationFact.countryName = "中国香港";
                locationFact.countryCode = "HK";
                locationFact.cityName = "中国香港";
                locationFact.localCityName = "香港特别行政区";
            } else if (StringsKt.contains(adminArea, "澳门", false)) {
                locationFact.countryName = "中国澳门";
                locationFact.countryCode = "MO";
                locationFact.cityName = "中国澳门";
                locationFact.localCityName = "澳门特别行政区";
            } else if (StringsKt.contains(adminArea, "台湾", false)) {
                locationFact.countryName = "中国台湾";
                locationFact.countryCode = "TW";
                locationFact.cityName = "中国台湾";
            }
        }
        // display name falls back from city to province to country
        String str = locationFact.cityName;
        if (str != null && !StringsKt.isBlank(str)) {
            locationFact.displayCity = locationFact.cityName;
        } else {
            String provinceName = locationFact.provinceName;
            if (provinceName != null && !StringsKt.isBlank(provinceName)) {
                locationFact.displayCity = locationFact.provinceName;
            } else {
                locationFact.displayCity = locationFact.countryName;
            }
        }
        Logger2.info("CurrentLocationDataCollector", ValueUtils.newStringBuilder("cityName: ").append(locationFact.cityName).toString());
        return locationFact;
    }

    /**
     * Returns true only when the given city differs from the stored "currentCityName". The default
     * "noCurrentCityName" makes the first call return true. The new city is stored before the
     * optional statistics upload.
     */
    public static final boolean handleCityChange(CurrentLocationDataCollector currentLocationDataCollector, String str) {
        String previousCity = PreferenceUtils.getString2(SdpApplication.instance, "currentCityName", "noCurrentCityName");
        long currentTimeMillis = System.currentTimeMillis();
        AppConfigUtil.ApplicationConfiguration appConfig = AppConfigUtil.loadApplicationConfiguration();
        boolean z = false;
        if (!Intrinsics.areEqual(str, previousCity)) {
            PreferenceUtils.putString2(SdpApplication.instance, "currentCityName", str);
            Logger2.info("CurrentLocationDataCollector",
                    AlgorithmNames.buildString("previous city: ", previousCity, ", cur city: ").append(MetisUtils.getPrivacyHashTail(str)).toString());
            z = true;
            // The upload and its timestamp happen only when the config exists and
            // wifiBtUploadSwitch is 1.
            if (appConfig != null && appConfig.getWifiBtUploadSwitch() == 1) {
                HashMap hashMap = new HashMap();
                hashMap.put("current_city", str);
                MetisStatistics.uploadCityOrWakeupData(hashMap);
                PreferenceUtils.putLong2(SdpApplication.instance, "currentCityTrackTime", currentTimeMillis);
            }
        } else {
            // the current city is reported again at most once a day
            if (appConfig != null && appConfig.getWifiBtUploadSwitch() == 1 && currentTimeMillis - PreferenceUtils.getLong2(SdpApplication.instance, "currentCityTrackTime", 0L) >= 86400000) {
                HashMap hashMap = new HashMap();
                hashMap.put("current_city", str);
                MetisStatistics.uploadCityOrWakeupData(hashMap);
                PreferenceUtils.putLong2(SdpApplication.instance, "currentCityTrackTime", currentTimeMillis);
            }
        }
        return z;
    }

    /**
     * Returns 0 only for response code 0 and 1 for anything else, but only code 1 is logged. For
     * example, code 2 returns 1 silently. The fence listener is a new FenceEventListener bound to
     * this collector.
     */
    public final int createLocationFence() {
        BoundlessLocationFenceConfig boundlessLocationFenceConfig = new BoundlessLocationFenceConfig();
        FenceEventListener receiver = new FenceEventListener();
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addFact(fenceKey, boundlessLocationFenceConfig, receiver);
        Response<Void> execute = builder.build().execute();
        if (execute.getCode() == 1) {
            StringBuilder newStringBuilder = ValueUtils.newStringBuilder("Create BoundlessLocationFence error: ");
            Logger2.error("CurrentLocationDataCollector", VisibilityUtils.appendResponseMessage(execute, newStringBuilder));
        }
        return execute.getCode() == 0 ? 0 : 1;
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public final int collect(Bundle bundle) {
        Logger2.info("CurrentLocationDataCollector", "collect >>>");
        this.needRetry = true;
        Logger2.debug("CurrentLocationDataCollector", "checkShowPermissionStatement");
        Lifecycle lifecycle = this.permissionListener;
        if (lifecycle != null) {
            SharedInstances sharedInstance = SharedInstances.SharedInstancesHolder.instance;
            TaskExecutor.execute(new DispatchRunnable(8, sharedInstance, lifecycle));
        }
        ResidenceDataCollector residenceCollector = FactCollectorFacade.Companion.getInstance().getResidenceCollector();
        // Called with the home and company address strings. It stores them for later destination
        // writes in geocodeLocation.
        final class AddressCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            public AddressCallback() {
                super(2);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                String homeAddress = (String) obj;
                String companyAddress = (String) obj2;
                CurrentLocationDataCollector.this.homeAddress = homeAddress;
                CurrentLocationDataCollector.this.companyAddress = companyAddress;
                Logger2.info("CurrentLocationDataCollector", CryptoHelper.concatFour("homeAddress : ", homeAddress, " companyAddress:", companyAddress));
                return kotlin.Unit.INSTANCE;
            }
        }
        AddressCallback callback = new AddressCallback();
        residenceCollector.getClass();
        // A plain field assignment, so calling collect again replaces the earlier callback rather
        // than adding another.
        residenceCollector.onResidenceChanged = callback;
        return 0;
    }

    /**
     * Works asynchronously: results arrive in the listener, and cityCallback may be null. The
     * Chinese locale makes address fields come back in Chinese, which the marker checks in
     * buildLocationInfo compare against. This listener form of getFromLocation needs Android API
     * 33.
     */
    public final void geocodeLocation(double latitude, double longitude, CityCallback cityCallback) {
        Geocoder geocoder = new Geocoder(SdpApplication.getInstance(), new Locale("zh"));
        Logger2.info("CurrentLocationDataCollector", "geocoderLocation: getFromLocation");
        // At most one result is requested, which is why only list.get(0) is read.
        geocoder.getFromLocation(latitude, longitude, 1, new Geocoder.GeocodeListener() {
            @Override
            public final void onError(String str) {
                // Marks a retry, then still calls fire on the location DAO even though nothing new
                // was stored.
                Logger2.error("CurrentLocationDataCollector", StringConcat.concatThree("getFromLocation onError : ", str, " , retry next time.."));
                CurrentLocationDataCollector.this.needRetry = true;
                CurrentLocationDataCollector.this.getMainFactClient().getLocationDao().fire();
            }

            @Override
            public final void onGeocode(List list) {
                // Ends as Unit when a callback was given, as null without one, or as a
                // Result.Failure when any step throws. Only the failure case is logged below.
                Object outcome;
                CurrentLocationDataCollector currentLocationDataCollector = CurrentLocationDataCollector.this;
                double d3 = latitude;
                double d4 = longitude;
                CityCallback cityCallback2 = cityCallback;
                try {
                    // Returns before any state changes, so currentLocation and the callback are
                    // left untouched.
                    if (list.isEmpty()) {
                        Logger2.warn("CurrentLocationDataCollector", "onGeocode: List is empty, return");
                        currentLocationDataCollector.needRetry = true;
                        return;
                    }
                    LocationFact buildLocationInfo = CurrentLocationDataCollector.buildLocationInfo(currentLocationDataCollector, list);
                    buildLocationInfo.latitude = d3;
                    buildLocationInfo.longitude = d4;
                    Logger2.debug("CurrentLocationDataCollector", "location info: " + buildLocationInfo);
                    // A null locality skips arrival tracking and the destination write, even
                    // though the fact's cityName is "".
                    String locality = ((Address) list.get(0)).getLocality();
                    if (locality != null) {
                        // A new city takes arrival time now. Otherwise the stored arrival time is
                        // reused, and a stored 0 leaves the fact's arrivedTime unset.
                        if (CurrentLocationDataCollector.handleCityChange(currentLocationDataCollector, locality)) {
                            long currentTimeMillis = System.currentTimeMillis();
                            PreferenceUtils.putLong2(SdpApplication.instance, "currentCityArrivedTime", currentTimeMillis);
                            buildLocationInfo.arrivedTime = currentTimeMillis;
                            Logger2.info("CurrentLocationDataCollector", "currentFirstTime : " + currentTimeMillis);
                        } else {
                            long arrivedTime = PreferenceUtils.getLong2(SdpApplication.instance, "currentCityArrivedTime", 0L);
                            if (arrivedTime != 0) {
                                buildLocationInfo.arrivedTime = arrivedTime;
                            }
                            Logger2.error("CurrentLocationDataCollector", "currentNextTime : " + arrivedTime);
                        }
                        ContextAwarePersistent.SingletonHolder.INSTANCE.insertOrUpdateDestination(buildLocationInfo.provinceName, buildLocationInfo.cityName, ((Address) list.get(0)).getAddressLine(0), currentLocationDataCollector.homeAddress, currentLocationDataCollector.companyAddress);
                    }
                    // Prefers the "mcc" preference and falls back to the SIM's MCC.
                    String mcc = PreferenceUtils.getString2((Context) currentLocationDataCollector.context.getValue(), "mcc", null);
                    if (mcc == null) {
                        mcc = SimInfo.getMcc();
                    }
                    LocationFact locationFact = currentLocationDataCollector.currentLocation;
                    String currentCountryCode = locationFact != null ? locationFact.countryCode : null;
                    String countryCode = buildLocationInfo.countryCode;
                    Logger2.debug("CurrentLocationDataCollector", "currentCountryCode :" + currentCountryCode + "  countryCode:" + countryCode);
                    // Runs when the previous country is unknown or differs and the new country is
                    // not CN. Example: previous CN and new JP clears hasAppRecUrl and notifies.
                    // Previous JP and new CN does neither, and a first result of CN does nothing
                    // here.
                    if ((currentCountryCode == null || !Intrinsics.areEqual(currentCountryCode, countryCode)) && !Intrinsics.areEqual(countryCode, "CN")) {
                        OntologyUtils.deleteDataTypeProperty(currentLocationDataCollector.getMainFactClient().getOutboundServicesDao().getOutboundIndividual(), "hasAppRecUrl");
                        CountryChangeNotifier.notifyCountryChanged(buildLocationInfo);
                    }
                    if (mcc != null) {
                        String countryCodeForMcc = MccCountryCode.getCountryCode(mcc);
                        Logger2.warn("CurrentLocationDataCollector", "countryCode = " + buildLocationInfo.countryCode + ", mccCountryCode = " + countryCodeForMcc + ", currentMcc = " + mcc);
                        // Compares against the country code after the Hong Kong, Macao and Taiwan
                        // remap, and requires a non-empty MCC country.
                        if (countryCodeForMcc != null && countryCodeForMcc.length() != 0 && Intrinsics.areEqual(buildLocationInfo.countryCode, countryCodeForMcc)) {
                            buildLocationInfo.currencyCode = MccCountryUtils.currencyCodeForMcc(mcc);
                            if (buildLocationInfo.currencyCode == null) {
                                buildLocationInfo.currencyCode = "UNKNOWN";
                            }
                            currentLocationDataCollector.needRetry = false;
                            // A non-numeric MCC throws here. The outer catch then logs it and
                            // skips publishing, after needRetry was already set false.
                            int parseInt = Integer.parseInt(mcc);
                            currentLocationDataCollector.getMainFactClient().getDeviceDao().getClass();
                            OntologyUtils.updateDataTypeObject(DeviceDao.findDeviceIndividual("HostDevice"), "MCC", Integer.valueOf(parseInt));
                        } else {
                            // Removes MCC and currencyCode from the ontology so values from an
                            // earlier location do not remain.
                            Logger2.warn("CurrentLocationDataCollector", "Invalid countryCode and mcc, retry next time...");
                            currentLocationDataCollector.getMainFactClient().getDeviceDao().getClass();
                            OntologyUtils.deleteDataTypeProperty(DeviceDao.findDeviceIndividual("HostDevice"), "MCC");
                            currentLocationDataCollector.getMainFactClient().getLocationDao().getClass();
                            OntologyUtils.deleteDataTypeProperty(OntologyUtils.getIndividualByIndividualName("CurLocation"), "currencyCode");
                            currentLocationDataCollector.needRetry = true;
                        }
                    } else {
                        Logger2.warn("CurrentLocationDataCollector", "curMCC is null, remove previous value");
                        currentLocationDataCollector.getMainFactClient().getDeviceDao().getClass();
                        OntologyUtils.deleteDataTypeProperty(DeviceDao.findDeviceIndividual("HostDevice"), "MCC");
                        currentLocationDataCollector.getMainFactClient().getLocationDao().getClass();
                        OntologyUtils.deleteDataTypeProperty(OntologyUtils.getIndividualByIndividualName("CurLocation"), "currencyCode");
                        currentLocationDataCollector.needRetry = true;
                    }
                    // Uses the remapped country code and the possibly empty province and city
                    // names.
                    buildLocationInfo.regionCode = RegionCodeUtils.getTravelRegion(buildLocationInfo.countryCode, buildLocationInfo.provinceName, buildLocationInfo.cityName);
                    double currentTimeZoneOffset = MccCountryUtils.currentTimeZoneOffset();
                    LocationDao locationDao3 = currentLocationDataCollector.getMainFactClient().getLocationDao();
                    Double timeZone = Double.valueOf(currentTimeZoneOffset);
                    locationDao3.getClass();
                    // The time zone is written to CurLocation before updateCurrentLocation runs.
                    OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("CurLocation"), "timezone", timeZone);
                    Object[] messages = new Object[1];
                    StringBuilder newStringBuilder = new StringBuilder("updateCurrentLocation: countryCode: ");
                    newStringBuilder.append(buildLocationInfo.countryCode);
                    newStringBuilder.append(", currencyCode: ");
                    newStringBuilder.append(buildLocationInfo.currencyCode);
                    newStringBuilder.append("preCountryLocation is ");
                    LocationFact locationFact2 = currentLocationDataCollector.currentLocation;
                    newStringBuilder.append(locationFact2 != null ? locationFact2.countryCode : null);
                    newStringBuilder.append("currentTimeZone is ");
                    newStringBuilder.append(currentTimeZoneOffset);
                    newStringBuilder.append("preTimeZone is ");
                    newStringBuilder.append(currentLocationDataCollector.preTimeZone);
                    messages[0] = newStringBuilder.toString();
                    Logger2.debug("CurrentLocationDataCollector", messages);
                    // an unchanged country and time zone only needs a normal fire
                    LocationFact locationFact3 = currentLocationDataCollector.currentLocation;
                    // Example: the first publish, or the first after stopCollect, has
                    // currentLocation null and takes the emergency path. The same country and
                    // offset as last time gives a normal fire, and only while the screen is on.
                    if (locationFact3 == null || currentLocationDataCollector.preTimeZone == null || !Intrinsics.areEqual(buildLocationInfo.countryCode, locationFact3.countryCode) || !Intrinsics.areEqual(currentLocationDataCollector.preTimeZone, currentTimeZoneOffset)) {
                        LocationDao locationDao4 = currentLocationDataCollector.getMainFactClient().getLocationDao();
                        locationDao4.updateCurrentLocation(buildLocationInfo);
                        locationDao4.emergencyFire();
                    } else {
                        LocationDao locationDao5 = currentLocationDataCollector.getMainFactClient().getLocationDao();
                        locationDao5.updateCurrentLocation(buildLocationInfo);
                        if (MetisUtils.isScreenOn()) {
                            locationDao5.fire();
                        }
                    }
                    // Stored after publishing, so the next geocode compares against this fact.
                    currentLocationDataCollector.currentLocation = buildLocationInfo;
                    currentLocationDataCollector.preTimeZone = Double.valueOf(currentTimeZoneOffset);
                    SceneServiceProvider.notifyCurrentCountryCodeChange();
                    // Remapped Hong Kong, Macao and Taiwan codes do not match CN, so they do not
                    // post the type-10 task to the RedBook collector.
                    if (Intrinsics.areEqual("CN", buildLocationInfo.countryCode)) {
                        RedBookDataCollector xhsDataCollector = FactCollectorFacade.Companion.getInstance().getXhsDataCollector();
                        xhsDataCollector.getClass();
                        EventHubBus.INSTANCE.post(new CollectorTask(10, xhsDataCollector, buildLocationInfo));
                    }
                    MemoryAdapter.INSTANCE.queryPoi(0, "");
                    MetisUtils.triggerGcIfNeeded(System.currentTimeMillis());
                    if (cityCallback2 != null) {
                        String cityName = buildLocationInfo.cityName;
                        // cityName may be "" or one of the remapped names.
                        cityCallback2.onSuccess(cityName);
                        outcome = kotlin.Unit.INSTANCE;
                    } else {
                        outcome = null;
                    }
                } catch (Throwable th) {
                    outcome = kotlin.ResultKt.createFailure(th);
                }
                // kotlin.Result.Failure holds the caught throwable. Any other outcome yields null
                // and nothing is logged.
                Throwable failure = (outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null);
                if (failure != null) {
                    StringBuilder newStringBuilder2 = ValueUtils.newStringBuilder("FromLocationError : ");
                    Logger2.error("CurrentLocationDataCollector", MiscUtils.appendErrorMessage(failure, newStringBuilder2));
                }
            }
        });
    }

    /**
     * Resolved from FactManager on the first call and reused afterwards.
     */
    public final MainFactClient getMainFactClient() {
        return (MainFactClient) this.mainFactClient.getValue();
    }

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void init() {
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        Logger2.error("CurrentLocationDataCollector", "stopCollect >>>");
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addKey(this.fenceKey);
        builder.build().execute();
        LocationDao locationDao = getMainFactClient().getLocationDao();
        locationDao.getClass();
        Logger2.debug("LocationDao", "deleteCurrentLocation");
        Individual deleteCur = OntologyUtils.getIndividualByIndividualName("CurCoordinate");
        OntologyUtils.deleteDataTypeProperty(deleteCur, "hasLatitude");
        OntologyUtils.deleteDataTypeProperty(deleteCur, "hasLongitude");
        OntologyUtils.deleteDataTypeProperty(deleteCur, "hasTimestamp");
        locationDao.deleteProperty(OntologyUtils.getIndividualByIndividualName("CurLocation"));
        Individual individual1 = OntologyUtils.getIndividualByIndividualName("CurCoordinate");
        Individual curLocationIndividual = OntologyUtils.getIndividualByIndividualName("CurLocation");
        // Reconnects CurLocation to CurCoordinate through hasCoordinates after the deletions, and
        // only when both individuals can be found.
        if (curLocationIndividual != null && individual1 != null) {
            OntologyUtils.addObjectTypeObject(curLocationIndividual, "hasCoordinates", individual1);
        } else {
            Logger2.warn("LocationDao", "curLocation or curCoordinate is null!");
        }
        locationDao.fire();
        this.fence = null;
        this.currentLocation = null;
    }

    /**
     * Forwards only BoundlessLocationFenceState results, posted as type-9 collector tasks carrying
     * this collector. Other results are only logged.
     */
    public final class FenceEventListener implements EventReceiver {
        @Override
        public final void onReceive(String str, BaseFenceEvent baseFenceEvent, EventContext eventContext) {
            Logger2.info("CurrentLocationDataCollector", ValueUtils.newStringBuilder("onReceive fenceEvent: ").append(baseFenceEvent.eventId).toString());
            Result result = eventContext.result;
            BoundlessLocationFenceState boundlessLocationFenceState = result instanceof BoundlessLocationFenceState ? (BoundlessLocationFenceState) result : null;
            if (boundlessLocationFenceState != null) {
                CurrentLocationDataCollector currentLocationDataCollector = CurrentLocationDataCollector.this;
                EventHubBus.INSTANCE.post(new CollectorTask(9, currentLocationDataCollector, boundlessLocationFenceState));
            }
        }
    }

    /**
     * Receives the resolved city name once geocodeLocation has published a location.
     */
    public interface CityCallback {
        void onSuccess(String cityName);
    }

    /** The one collector FactCollectorFacade starts and stops. */
    public static CurrentLocationDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        static final CurrentLocationDataCollector INSTANCE = new CurrentLocationDataCollector();
    }
}
