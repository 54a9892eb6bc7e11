/*
 * Turns weather-app events delivered as FactData into updates on the current-weather individual,
 * the car record and location facts in the fact store. onEventStateChanged sends each of the four
 * event codes listed by getAllEvents to one handler. Every handler reads its inputs from the
 * event's JSON params and catches any throwable, so a bad event is only logged. The handlers share
 * the lazily resolved MainFactClient and a readiness flag, which is kept both in preferences under
 * KEY_WEATHER_APP_READY and in AppReadyState. init registers the adapter for fact input, sets up
 * the clear-data and uninstall fences whose callbacks arrive in onReceive, and restores the stored
 * readiness.
 */
package com.oplus.metis.v2.thirdparty.weather;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Keep;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.appclear.AppClearDataBatch;
import com.oplus.sdp.appclear.AppClearDataEvent;
import com.oplus.sdp.appinstall.AppUninstallEvent;
import com.oplus.sdp.appinstall.AppInstallFenceConfig;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.appstate.SdpApplication;
import kotlin.LazyKt;
import com.oplus.sdp.crypto.CallbackRegistry;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dao2.LocationDao;
import com.oplus.sdp.dao2.WeatherMapper;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fact.FactData;
import com.oplus.sdp.adapter.BaseEventAdapter;
import com.oplus.sdp.factinput.FactInputWatcher;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.model.DeviceEvent;
import com.oplus.sdp.fact.EnvironmentFact;
import com.oplus.sdp.fact.LocationFact;
import com.oplus.sdp.entity.SmartCar;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.access.ModelAccess;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.readystate.AppReadyState;
import com.oplus.sdp.weather.QueryAlertDataCoroutine;
import com.oplus.sdp.weather.WeatherDataQuery;
import com.oplus.sdp.weather.WeatherListener;
import com.oplus.sdp.worker.OntologyUtils;
import com.google.gson.JsonElement;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class WeatherAdapter extends BaseEventAdapter implements EventReceiver {
    /**
     * Value of the state param that marks a failure to show the current-weather card;
     * processWeatherWarningAndRainEvent compares against the literal 100 rather than this
     * constant.
     */
    private static final int CURRENT_WEATHER_SHOW_FAIL = 100;
    /**
     * Stored as tempWeather when an event carries no temp_out value.
     */
    private static final int DEFAULT_TEMP = -999;
    /**
     * Event codes dispatched by onEventStateChanged; getAllEvents lists the same four values as
     * literals, so a change here must also be made there.
     */
    private static final int EVENT_CODE_APP_STATE = 10401;
    private static final int EVENT_CODE_DESTINATION_WEATHER = 10403;
    private static final int EVENT_CODE_TEMP_WEATHER = 10404;
    private static final int EVENT_CODE_WARNING_RAIN_INFO = 10402;
    private static final String IND_ID = "ind_id";

    /**
     * Preference key for the weather app readiness; the app-state and warning handlers write it,
     * and init reads it back with 0 as the default.
     */
    public static final String KEY_WEATHER_APP_READY = "key_weather_app_ready";
    private static final String PACKAGE_NAME_ONEPLUS = "net.oneplus.weather";
    private static final String PARAM_KEY_SESSION = "session";
    private static final String PARAM_KEY_STATE = "state";
    private static final String PARAM_TEMP_IN = "temp_in";
    private static final String PARAM_TEMP_OUT = "temp_out";
    private static final int RAIN_INFO_STATE = 1;
    private static final String REQUEST_WEATHER_APP_STATE = "weatherAppState";
    private static final String TAG = "WeatherAdapter";
    private static final int WEATHER_ALL_STATE = 3;
    private static final String WEATHER_APP_PACKAGE_NAME = "com.coloros.weather2";

    /**
     * Built once and reused for registration, for the equality checks in onReceive and for
     * unregistration, so all three see the same key string.
     */
    private static final String WEATHER_APP_CLEAR_DATA_FENCE_KEY = ContextHolder.buildKey("weather_app_clear_data");

    private static final String WEATHER_APP_UNINSTALL_FENCE_KEY = ContextHolder.buildKey("weather_app_uninstall");
    private static final String WEATHER_SERVICE_PACKAGE_NAME = "com.coloros.weather.service";
    private static final int WEATHER_WARNING_STATE = 2;

    /**
     * Readiness values kept in AppReadyState and preferences; init falls back to 0, the not-ready
     * value, when nothing has been stored.
     */
    public static final int WEATHER_APP_STATE_NOT_READY = 0;

    public static final int WEATHER_APP_STATE_READY = 1;

    public static final WeatherAdapter INSTANCE = new WeatherAdapter();
    /**
     * Resolved through FactManager on the first getMainFactClient call and reused afterwards, so
     * FactManager is only touched when a handler first needs it.
     */
    private static final Lazy mainFactClient = LazyKt.lazy(MainFactClientSupplier.INSTANCE);

    @Override
    public List<Integer> getAllEvents() {
        return ListFactory.listOf(new Integer[]{10401, 10402, 10403, 10404});
    }

    private WeatherAdapter() {
    }

    private final MainFactClient getMainFactClient() {
        Object value = mainFactClient.getValue();
        return (MainFactClient) value;
    }

    /**
     * Null events are dropped, and any code other than the four handled ones is only logged; each
     * handler receives the outer event rather than the FactData.
     */
    @Override
    public void onEventStateChanged(FactData event) {
        if (event == null) {
            return;
        }
        FactData.OuterEvent outerEvent = event.mOuterEvent;
        int code = outerEvent.mEventCode;
        if (code == EVENT_CODE_APP_STATE) {
            processWeatherAppState(outerEvent);
        } else if (code == 10402) {
            processWeatherWarningAndRainEvent(outerEvent);
        } else if (code == 10403) {
            processDestinationWeatherEvent(outerEvent);
        } else if (code == 10404) {
            processTempWeatherAppState(outerEvent);
        } else {
            SceneUtils.queryMetisValue(TAG, ValueUtils.newStringBuilder("Invalid eventCode ").append(event.mOuterEvent.mEventCode).toString());
        }
    }

    /**
     * Copies the state param into preferences, AppReadyState and the weatherAppState property of
     * the current-weather individual, then fires the weather DAO. With null params it returns
     * before writing anything; a missing or non-numeric state throws inside the try and is logged
     * as a failure.
     */
    private final void processWeatherAppState(FactData.OuterEvent outerEvent) {
        Object result;
        try {
            if (outerEvent.mParams == null) {
                return;
            }
            int state = outerEvent.mParams.get(PARAM_KEY_STATE).getAsInt();
            SceneUtils.queryMetisValue(TAG, "processWeatherAppState ： " + state);
            PreferenceUtils.putInt2(SdpApplication.instance, state, KEY_WEATHER_APP_READY);
            AppReadyState.setState(state);
            WeatherAdapter weatherAdapter = INSTANCE;
            WeatherMapper weatherDao = weatherAdapter.getMainFactClient().getWeatherDao();
            OntologyUtils.updateDataTypeObject(weatherDao.getCurWeatherIndividual(), "weatherAppState", Integer.valueOf(state));
            weatherDao.fire();
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        // Only a Result.Failure carries a throwable; Unit or any other value counts as success,
        // and nothing is logged.
        Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (failure != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(failure, ValueUtils.newStringBuilder("processWeatherAppState fail ")));
        }
    }

    /**
     * Handles the warning/rain bitmask (0 to 3) and the card-failure state. Example: state 3 sets
     * both hasWeatherWarnings and hasRainForecast to true, state 2 only the warning and state 0
     * neither; each flag is wrapped in a DeviceEvent before it is stored.
     */
    private final void processWeatherWarningAndRainEvent(FactData.OuterEvent outerEvent) {
        Object result;
        try {
            if (outerEvent.mParams == null) {
                return;
            }
            int state = outerEvent.mParams.get(PARAM_KEY_STATE).getAsInt();
            SceneUtils.queryMetisValue(TAG, "processWeatherWarningAndRainEvent ： " + state);
            // Any state reaching this handler marks the app ready (1) in preferences and in
            // AppReadyState.
            PreferenceUtils.putInt2(SdpApplication.instance, 1, KEY_WEATHER_APP_READY);
            AppReadyState.setState(WEATHER_APP_STATE_READY);
            // Negative values and 4 to 99 fall to the invalid branch, which writes nothing beyond
            // the readiness flag set above.
            if (state >= 0 && state < 4) {
                JsonElement sessionElement = outerEvent.mParams.get(PARAM_KEY_SESSION);
                // The session param is optional; without it, the session property on the
                // individual keeps its previous value.
                String centerLatLngString = sessionElement != null ? sessionElement.getAsString() : null;
                // Bit 1 flags weather warnings, bit 0 flags a rain forecast
                boolean isWeatherWarning = (state & 2) == 2;
                boolean hasRain = (state & 1) == 1;
                WeatherAdapter weatherAdapter = INSTANCE;
                WeatherMapper weatherDao = weatherAdapter.getMainFactClient().getWeatherDao();
                OntologyUtils.updateDataTypeObject(weatherDao.getCurWeatherIndividual(), "weatherAppState", 1);
                DeviceEvent deviceEvent = new DeviceEvent(Boolean.valueOf(isWeatherWarning), null);
                OntologyUtils.updateObjectTypeObject(weatherDao.getCurWeatherIndividual(), "hasWeatherWarnings", deviceEvent);
                DeviceEvent deviceEvent2 = new DeviceEvent(Boolean.valueOf(hasRain), null);
                OntologyUtils.updateObjectTypeObject(weatherDao.getCurWeatherIndividual(), "hasRainForecast", deviceEvent2);
                if (centerLatLngString != null) {
                    OntologyUtils.updateDataTypeObject(weatherDao.getCurWeatherIndividual(), PARAM_KEY_SESSION, centerLatLngString);
                }
                // Alert data is queried in GlobalScope on the IO dispatcher, so the query runs
                // after this method returns and its own failures are not caught by this try.
                WeatherDataQuery weatherDataQuery = WeatherDataQuery.lazyInstance.getValue();
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new QueryAlertDataCoroutine(weatherDataQuery, null));
                result = Unit.INSTANCE;
            } else if (state == 100) {
                WeatherAdapter weatherAdapter2 = INSTANCE;
                WeatherMapper weatherDao2 = weatherAdapter2.getMainFactClient().getWeatherDao();
                OntologyUtils.updateDataTypeObject(weatherDao2.getCurWeatherIndividual(), "cardShowFail", Boolean.TRUE);
                weatherDao2.fire();
                result = Unit.INSTANCE;
            } else {
                result = SceneUtils.queryMetisValue(TAG, "Invalid state " + state);
            }
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (failure != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(failure, ValueUtils.newStringBuilder("processWeatherWarningAndRainEvent fail ")));
        }
    }

    /**
     * Stores the inside and outside temperatures on the car held by the human DAO and copies the
     * outside one into tempWeather. Either param may be absent, in which case null is stored on
     * the car for that field.
     */
    private final void processTempWeatherAppState(FactData.OuterEvent outerEvent) {
        Object result;
        try {
            if (outerEvent.mParams == null) {
                return;
            }
            JsonElement tempOutElement = outerEvent.mParams.get(PARAM_TEMP_OUT);
            Integer tempOut = tempOutElement != null ? Integer.valueOf(tempOutElement.getAsInt()) : null;
            JsonElement tempInElement = outerEvent.mParams.get(PARAM_TEMP_IN);
            Integer tempIn = tempInElement != null ? Integer.valueOf(tempInElement.getAsInt()) : null;
            SceneUtils.queryMetisValue(TAG, "processTempWeatherAppState PARAM_TEMP_OUT： " + tempOut + ", PARAM_TEMP_IN： " + tempIn);
            WeatherAdapter weatherAdapter = INSTANCE;
            SmartCar mCurSmartCar = weatherAdapter.getMainFactClient().getHumanDao().getCar();
            // With no car yet, a new one with id carIdDefault is created so the temperatures are
            // still recorded.
            if (mCurSmartCar == null) {
                mCurSmartCar = new SmartCar();
                mCurSmartCar.carId = "carIdDefault";
            }
            mCurSmartCar.insideTemperature = tempIn;
            mCurSmartCar.outsideTemperature = tempOut;
            weatherAdapter.getMainFactClient().getHumanDao().setCar(mCurSmartCar);
            WeatherAdapter weatherAdapter2 = INSTANCE;
            WeatherMapper weatherDao = weatherAdapter2.getMainFactClient().getWeatherDao();
            WeatherMapper weatherMapper = weatherDao;
            // Example: temp_out 18 gives tempWeather 18; without temp_out it becomes DEFAULT_TEMP,
            // -999.
            int tempWeather = tempOut != null ? tempOut.intValue() : DEFAULT_TEMP;
            OntologyUtils.updateDataTypeObject(weatherMapper.getCurWeatherIndividual(), "tempWeather", Integer.valueOf(tempWeather));
            result = weatherDao;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (failure != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(failure, ValueUtils.newStringBuilder("processTempWeatherAppState fail ")));
        }
    }

    /**
     * Writes the event's state value as the temperature of an existing location individual found
     * by its ind_id URI, then fires the location DAO. Example: state 21 with a known ind_id stores
     * an EnvironmentFact whose temperature is 21. Without a state nothing is written, and an
     * ind_id that matches no individual is only logged.
     */
    private final void processDestinationWeatherEvent(FactData.OuterEvent outerEvent) {
        String indId;
        Object result;
        try {
            if (outerEvent.mParams == null) {
                return;
            }
            JsonElement stateElement = outerEvent.mParams.get(PARAM_KEY_STATE);
            Number state = stateElement != null ? Integer.valueOf(stateElement.getAsInt()) : null;
            JsonElement indElement = outerEvent.mParams.get(IND_ID);
            if (indElement != null) {
                indId = indElement.getAsString();
            } else {
                indId = null;
            }
            SceneUtils.queryMetisValue(TAG, "processDestinationWeatherEvent state: " + state + ", ind:" + indId);
            if (state != null) {
                int weatherState = state.intValue();
                LocationDao locationDao = INSTANCE.getMainFactClient().getLocationDao();
                Individual individual = OntologyUtils.getIndividualByUri(indId);
                if (individual != null) {
                    SceneUtils.queryMetisValue(TAG, "Update location environment");
                    LocationFact locationFact = new LocationFact();
                    // Only the environment field is set on the new LocationFact handed to
                    // updateFact.
                    EnvironmentFact environment = new EnvironmentFact(null);
                    environment.temperature = weatherState;
                    locationFact.environment = environment;
                    locationDao.updateFact(individual, locationFact);
                    locationDao.fire();
                    result = Unit.INSTANCE;
                } else {
                    result = SceneUtils.queryMetisStatus(TAG, "Individual is not existed!");
                }
            } else {
                result = null;
            }
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (failure != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(failure, ValueUtils.newStringBuilder("processDestinationWeatherEvent fail ")));
        }
    }

    /**
     * Registers this adapter with FactInputWatcher and sets up the fences, then restores readiness
     * from preferences before notifying the car content URI and adding a WeatherListener to the
     * callback registry.
     */
    public final void init() {
        FactInputWatcher.Holder.INSTANCE.register(this);
        registerAppClearDataAndUninstallObserver();
        // Restores the value the handlers last persisted, so readiness survives a process restart;
        // 0 (not ready) is used when nothing was ever stored.
        AppReadyState.setState(PreferenceUtils.getInt2(SdpApplication.instance, 0, KEY_WEATHER_APP_READY));
        ((Context) SdpApplication.instance).getContentResolver().notifyChange(Uri.parse("content://intelligent_data_expositor/car"), null);
        CallbackRegistry.Companion.getInstance().addListener(new WeatherListener());
    }

    /**
     * Fence callbacks for the two keys registered in registerAppClearDataAndUninstallObserver.
     * Clearing the weather app's data triggers a new state request to the weather service;
     * uninstalling it sets weatherAppState to 0 on the current-weather individual and fires. Other
     * keys, or a matching key with a different event type, are ignored.
     */
    @Override
    public void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext fenceData) {
        if (Intrinsics.areEqual(fenceKey, WEATHER_APP_CLEAR_DATA_FENCE_KEY)) {
            if (fenceEvent instanceof AppClearDataEvent) {
                SceneUtils.queryMetisValue(TAG, "WEATHER_APP_CLEAR_DATA_FENCE_KEY onReceive.");
                requestWeatherAppState();
                return;
            }
            return;
        }
        if (Intrinsics.areEqual(fenceKey, WEATHER_APP_UNINSTALL_FENCE_KEY) && (fenceEvent instanceof AppUninstallEvent)) {
            SceneUtils.queryMetisValue(TAG, "WEATHER_APP_UNINSTALL_FENCE_KEY onReceive.");
            WeatherMapper weatherDao = getMainFactClient().getWeatherDao();
            OntologyUtils.updateDataTypeObject(weatherDao.getCurWeatherIndividual(), "weatherAppState", 0);
            weatherDao.fire();
        }
    }

    /**
     * Registers two fences on the weather app package, one for data clearing and one for
     * uninstall, each with this adapter as receiver so that callbacks reach onReceive. Each config
     * gets its own ArrayList copy of the package list rather than sharing one.
     */
    private final void registerAppClearDataAndUninstallObserver() {
        List<String> packages = ListFactory.listOf(new String[]{WEATHER_APP_PACKAGE_NAME});
        ArrayList packagesList = new ArrayList();
        packagesList.addAll(packages);
        AppClearDataBatch appClearDataBatch = new AppClearDataBatch(packagesList, 1);
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addFact(WEATHER_APP_CLEAR_DATA_FENCE_KEY, appClearDataBatch, this);
        FactRequest factRequest = builder.build();
        factRequest.execute();
        ArrayList uninstallPackages = new ArrayList();
        uninstallPackages.addAll(packages);
        AppInstallFenceConfig installHandler = new AppInstallFenceConfig(uninstallPackages, 2);
        FactRequest.Builder uninstallBuilder = new FactRequest.Builder();
        uninstallBuilder.addFact(WEATHER_APP_UNINSTALL_FENCE_KEY, installHandler, this);
        FactRequest uninstallRequest = uninstallBuilder.build();
        uninstallRequest.execute();
    }

    /**
     * Removes the clear-data fence with a request that carries only its key; the uninstall key is
     * passed with a fresh builder to AlgorithmNames.resetStream.
     */
    private final void unregisterAppClearDataAndUninstallObserver() {
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addKey(WEATHER_APP_CLEAR_DATA_FENCE_KEY);
        FactRequest factRequest = builder.build();
        factRequest.execute();
        AlgorithmNames.resetStream(new FactRequest.Builder(), WEATHER_APP_UNINSTALL_FENCE_KEY);
    }

    /**
     * Sends the weatherAppState request to the weather service package; nothing is returned or
     * awaited here.
     */
    public final void requestWeatherAppState() {
        ModelAccess.sendRequest(WEATHER_SERVICE_PACKAGE_NAME, REQUEST_WEATHER_APP_STATE);
    }
}
