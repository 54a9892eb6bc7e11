package com.oplus.metis.v2.thirdparty.weather;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Keep;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.appclear.AppClearDataBatch;
import com.oplus.sdp.appclear.AppClearDataEvent;
import com.oplus.sdp.appinstall.AppUninstallEvent;
import com.oplus.sdp.appinstall.InstallHandler;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.startup.f;
import com.oplus.sdp.crypto.CallbackRegistry;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dao2.LocationDao;
import com.oplus.sdp.dao2.WeatherMapper;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.event.StateChangeEvent;
import com.oplus.sdp.eventhandler.BaseEventHandler;
import com.oplus.sdp.eventhandler.FactInputWatcher;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.facts.DeviceEvent;
import com.oplus.sdp.facts.LocationEnvironment;
import com.oplus.sdp.facts.LocationFact;
import com.oplus.sdp.facts.SmartCar;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.coroutines.e;
import com.oplus.sdp.coroutines.m0;
import com.oplus.sdp.coroutines.w0;
import com.oplus.sdp.iu.c;
import com.oplus.sdp.iu.g;
import com.oplus.sdp.iu.h;
import com.oplus.sdp.iu.t;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.modelaccess.ModelAccess;
import com.oplus.sdp.ontology.Individual;
import com.oplus.sdp.readystate.AppReadyState;
import com.oplus.sdp.weather.QueryAlertDataCoroutine;
import com.oplus.sdp.weather.WeatherDataQuery;
import com.oplus.sdp.weather.WeatherListener;
import com.oplus.sdp.weather.WeatherWakeUpManager;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.x8.o;
import com.oplus.sdp.xu.i;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that turns weather events 10401 to 10404 into fact updates, and reacts to the weather
 * app's clear-data and uninstall fences.
 */
@Keep
public final class WeatherAdapter extends BaseEventHandler implements EventReceiver {
    private static final int CURRENT_WEATHER_SHOW_FAIL = 100;
    private static final int DEFAULT_TEMP = -999;
    private static final int EVENT_CODE_APP_STATE = 10401;
    private static final int EVENT_CODE_DESTINATION_WEATHER = 10403;
    private static final int EVENT_CODE_TEMP_WEATHER = 10404;
    private static final int EVENT_CODE_WARNING_RAIN_INFO = 10402;
    private static final String IND_ID = "ind_id";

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

    private static final String WEATHER_APP_CLEAR_DATA_FENCE_KEY = ContextHolder.buildKey("weather_app_clear_data");

    private static final String WEATHER_APP_UNINSTALL_FENCE_KEY = ContextHolder.buildKey("weather_app_uninstall");
    private static final String WEATHER_SERVICE_PACKAGE_NAME = "com.coloros.weather.service";
    private static final int WEATHER_WARNING_STATE = 2;

    public static final int WEATHER_APP_STATE_NOT_READY = 0;

    public static final int WEATHER_APP_STATE_READY = 1;

    public static final WeatherAdapter INSTANCE = new WeatherAdapter();
    private static final c mainFactClient = f.g(MainFactClientSupplier.INSTANCE);

    @Override
    public List<Integer> getAllEvents() {
        // These literals must stay in step with the EVENT_CODE_* constants that
        // onEventStateChanged dispatches on.
        return ListFactory.listOf(new Integer[]{10401, 10402, 10403, 10404});
    }

    private WeatherAdapter() {
    }

    /**
     * The cast relies on MainFactClientSupplier returning a MainFactClient.
     */
    private final MainFactClient getMainFactClient() {
        Object value = mainFactClient.getValue();
        return (MainFactClient) value;
    }

    @Override
    public void onEventStateChanged(StateChangeEvent event) {
        // Unknown codes are only logged, so adding a code here also needs a branch below.
        if (event == null) {
            return;
        }
        StateChangeEvent.SwitchChangeListener outerEvent = event.event;
        int code = outerEvent.code;
        if (code == EVENT_CODE_APP_STATE) {
            processWeatherAppState(outerEvent);
        } else if (code == 10402) {
            processWeatherWarningAndRainEvent(outerEvent);
        } else if (code == 10403) {
            processDestinationWeatherEvent(outerEvent);
        } else if (code == 10404) {
            processTempWeatherAppState(outerEvent);
        } else {
            SceneUtils.queryMetisValue(TAG, ValueUtils.builderOf("Invalid eventCode ").append(event.event.code).toString());
        }
    }

    /**
     * The same state is written to preferences, to AppReadyState and to the weatherAppState
     * property, so init can restore it after a restart.
     */
    private final void processWeatherAppState(StateChangeEvent.SwitchChangeListener outerEvent) {
        Object result;
        try {
            // Events without params are dropped before anything is written.
            if (outerEvent.params == null) {
                return;
            }
            int state = outerEvent.params.v(PARAM_KEY_STATE).g();
            SceneUtils.queryMetisValue(TAG, "processWeatherAppState ： " + state);
            // Argument order is context, value, then key.
            PreferenceUtils.putInt2(SdpApplication.instance, state, KEY_WEATHER_APP_READY);
            AppReadyState.setState(state);
            WeatherAdapter weatherAdapter = INSTANCE;
            WeatherMapper weatherDao = weatherAdapter.getMainFactClient().getWeatherDao();
            OntologyUtils.updateDataTypeObject(weatherDao.getCurWeatherIndividual(), "weatherAppState", Integer.valueOf(state));
            // fire runs only after the property is updated, so listeners see the new state.
            weatherDao.fire();
            result = t.a;
        } catch (Throwable throwable) {
            result = h.a(throwable);
        }
        Throwable failure = g.a(result);
        if (failure != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(failure, ValueUtils.builderOf("processWeatherAppState fail ")));
        }
    }

    /**
     * Exceptions are caught here and not thrown to the dispatcher; a non-null failure from result
     * is logged.
     */
    private final void processWeatherWarningAndRainEvent(StateChangeEvent.SwitchChangeListener outerEvent) {
        Object result;
        try {
            if (outerEvent.params == null) {
                return;
            }
            int state = outerEvent.params.v(PARAM_KEY_STATE).g();
            SceneUtils.queryMetisValue(TAG, "processWeatherWarningAndRainEvent ： " + state);
            // Any state reaching this handler marks the app ready (1) in preferences, even though
            // AppReadyState gets the raw state.
            PreferenceUtils.putInt2(SdpApplication.instance, 1, KEY_WEATHER_APP_READY);
            AppReadyState.setState(state);
            // States 0 to 3 cover every mix of the two flag bits, for example 3 sets both warning
            // and rain and 1 sets rain only. CURRENT_WEATHER_SHOW_FAIL (100) is handled
            // separately, and any other value is only logged.
            if (state >= 0 && state < 4) {
                o sessionElement = outerEvent.params.v(PARAM_KEY_SESSION);
                String centerLatLngString = sessionElement != null ? sessionElement.o() : null;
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
                // Without a session param, the session value stored earlier is left as it was.
                if (centerLatLngString != null) {
                    OntologyUtils.updateDataTypeObject(weatherDao.getCurWeatherIndividual(), PARAM_KEY_SESSION, centerLatLngString);
                }
                WeatherDataQuery weatherDataQuery = WeatherDataQuery.lazyInstance.getValue();
                // The alert query starts only after the flags and session are written.
                e.b(w0.a, m0.b_4, new QueryAlertDataCoroutine(weatherDataQuery, null), 2);
                result = t.a;
            } else if (state == 100) {
                WeatherAdapter weatherAdapter2 = INSTANCE;
                WeatherMapper weatherDao2 = weatherAdapter2.getMainFactClient().getWeatherDao();
                // The failure branch sets cardShowFail only and leaves the warning and rain flags
                // as they are.
                OntologyUtils.updateDataTypeObject(weatherDao2.getCurWeatherIndividual(), "cardShowFail", Boolean.TRUE);
                weatherDao2.fire();
                result = t.a;
            } else {
                result = SceneUtils.queryMetisValue(TAG, "Invalid state " + state);
            }
        } catch (Throwable throwable) {
            result = h.a(throwable);
        }
        Throwable failure = g.a(result);
        if (failure != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(failure, ValueUtils.builderOf("processWeatherWarningAndRainEvent fail ")));
        }
    }

    private final void processTempWeatherAppState(StateChangeEvent.SwitchChangeListener outerEvent) {
        Object result;
        try {
            if (outerEvent.params == null) {
                return;
            }
            o tempOutElement = outerEvent.params.v(PARAM_TEMP_OUT);
            // A missing param gives null instead of a number and is stored as null.
            Integer tempOut = tempOutElement != null ? Integer.valueOf(tempOutElement.g()) : null;
            o tempInElement = outerEvent.params.v(PARAM_TEMP_IN);
            Integer tempIn = tempInElement != null ? Integer.valueOf(tempInElement.g()) : null;
            SceneUtils.queryMetisValue(TAG, "processTempWeatherAppState PARAM_TEMP_OUT： " + tempOut + ", PARAM_TEMP_IN： " + tempIn);
            WeatherAdapter weatherAdapter = INSTANCE;
            SmartCar mCurSmartCar = weatherAdapter.getMainFactClient().getHumanDao().getCurIndividual();
            // If there is no current car, a new one with id carIdDefault is created, so the
            // temperatures are always saved.
            if (mCurSmartCar == null) {
                mCurSmartCar = new SmartCar();
                mCurSmartCar.carId = "carIdDefault";
            }
            // Null temperatures overwrite any values saved earlier.
            mCurSmartCar.tempIn = tempIn;
            mCurSmartCar.tempOut = tempOut;
            weatherAdapter.getMainFactClient().getHumanDao().saveSmartCar(mCurSmartCar);
            WeatherAdapter weatherAdapter2 = INSTANCE;
            WeatherMapper weatherDao = weatherAdapter2.getMainFactClient().getWeatherDao();
            WeatherMapper weatherMapper = weatherDao;
            // A missing temp_out is stored as DEFAULT_TEMP (-999) rather than null.
            int tempWeather = tempOut != null ? tempOut.intValue() : DEFAULT_TEMP;
            OntologyUtils.updateDataTypeObject(weatherMapper.getCurWeatherIndividual(), "tempWeather", Integer.valueOf(tempWeather));
            result = weatherDao;
        } catch (Throwable throwable) {
            result = h.a(throwable);
        }
        Throwable failure = g.a(result);
        if (failure != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(failure, ValueUtils.builderOf("processTempWeatherAppState fail ")));
        }
    }

    private final void processDestinationWeatherEvent(StateChangeEvent.SwitchChangeListener outerEvent) {
        String indId;
        Object result;
        try {
            if (outerEvent.params == null) {
                return;
            }
            o stateElement = outerEvent.params.v(PARAM_KEY_STATE);
            // Without a state value nothing is written, and result stays null so nothing is logged
            // as a failure.
            Number state = stateElement != null ? Integer.valueOf(stateElement.g()) : null;
            o indElement = outerEvent.params.v(IND_ID);
            if (indElement != null) {
                indId = indElement.o();
            } else {
                indId = null;
            }
            SceneUtils.queryMetisValue(TAG, "processDestinationWeatherEvent state: " + state + ", ind:" + indId);
            if (state != null) {
                int weatherState = state.intValue();
                LocationDao locationDao = INSTANCE.getMainFactClient().getLocationDao();
                // The individual is looked up by the ind_id param used as a URI. If none matches,
                // this is logged and no fact is written.
                Individual individual = OntologyUtils.getIndividualByUri(indId);
                if (individual != null) {
                    SceneUtils.queryMetisValue(TAG, "Update location environment");
                    LocationFact locationFact = new LocationFact();
                    LocationEnvironment environment = new LocationEnvironment(null);
                    // The received state value is stored as the location's temperature.
                    environment.temperature = weatherState;
                    locationFact.environment = environment;
                    locationDao.updateFact(individual, locationFact);
                    locationDao.fire();
                    result = t.a;
                } else {
                    result = SceneUtils.queryMetisStatus(TAG, "Individual is not existed!");
                }
            } else {
                result = null;
            }
        } catch (Throwable throwable) {
            result = h.a(throwable);
        }
        Throwable failure = g.a(result);
        if (failure != null) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(failure, ValueUtils.builderOf("processDestinationWeatherEvent fail ")));
        }
    }

    public final void init() {
        FactInputWatcher.Holder.INSTANCE.register(this);
        registerAppClearDataAndUninstallObserver();
        // Restores the last saved state. It is 0 (WEATHER_APP_STATE_NOT_READY) when nothing has
        // been saved yet.
        AppReadyState.setState(PreferenceUtils.getInt2(SdpApplication.instance, 0, KEY_WEATHER_APP_READY));
        ((Context) WeatherWakeUpManager.appContext.getValue()).getContentResolver().notifyChange(Uri.parse("content://intelligent_data_expositor/car"), null);
        CallbackRegistry.Companion.getInstance().addListener(new WeatherListener());
    }

    @Override
    public void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext fenceData) {
        // Events under the clear-data key that are not AppClearDataEvent are ignored.
        if (i.d(fenceKey, WEATHER_APP_CLEAR_DATA_FENCE_KEY)) {
            if (fenceEvent instanceof AppClearDataEvent) {
                SceneUtils.queryMetisValue(TAG, "WEATHER_APP_CLEAR_DATA_FENCE_KEY onReceive.");
                // Clearing the app's data may reset its state, so the state is requested again
                // from the weather service.
                requestWeatherAppState();
                return;
            }
            return;
        }
        if (i.d(fenceKey, WEATHER_APP_UNINSTALL_FENCE_KEY) && (fenceEvent instanceof AppUninstallEvent)) {
            SceneUtils.queryMetisValue(TAG, "WEATHER_APP_UNINSTALL_FENCE_KEY onReceive.");
            WeatherMapper weatherDao = getMainFactClient().getWeatherDao();
            // Uninstall marks the app not ready (0) in the ontology only; preferences and
            // AppReadyState are not changed here.
            OntologyUtils.updateDataTypeObject(weatherDao.getCurWeatherIndividual(), "weatherAppState", 0);
            weatherDao.fire();
        }
    }

    /**
     * Both fences watch only the com.coloros.weather2 package. Each request gets its own copy of
     * the package list.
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
        ArrayList packagesList2 = new ArrayList();
        packagesList2.addAll(packages);
        InstallHandler installHandler = new InstallHandler(packagesList2, 2);
        FactRequest.Builder builder2 = new FactRequest.Builder();
        builder2.addFact(WEATHER_APP_UNINSTALL_FENCE_KEY, installHandler, this);
        FactRequest factRequest2 = builder2.build();
        factRequest2.execute();
    }

    /**
     * Removes the fences by the same two keys used when registering them.
     */
    private final void unregisterAppClearDataAndUninstallObserver() {
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addKey(WEATHER_APP_CLEAR_DATA_FENCE_KEY);
        FactRequest factRequest = builder.build();
        factRequest.execute();
        AlgorithmNames.resetStream(new FactRequest.Builder(), WEATHER_APP_UNINSTALL_FENCE_KEY);
    }

    public final void requestWeatherAppState() {
        // The request name matches the weatherAppState property that processWeatherAppState
        // updates.
        ModelAccess.sendRequest(WEATHER_SERVICE_PACKAGE_NAME, REQUEST_WEATHER_APP_STATE);
    }
}
