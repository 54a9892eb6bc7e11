/*
 * Turns test events into fact updates. The adapter is registered with the shared FactInputWatcher
 * and receives FactData through onEventStateChanged, which switches on the outer event code and
 * hands the event to one handler per code. Each handler reads its parameters and writes a value
 * into a DAO taken from the main fact client: step totals, wake-up time, the weekly-record flag,
 * activation time or car Bluetooth state. In most handlers, fire is then called on that same DAO.
 * The main fact client is shared through a static lazy holder that resolves it on first use.
 */
package com.oplus.metis.v2.thirdparty.simulate;

import androidx.annotation.Keep;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.factstore.datacollect.deviceprofile.CarBluetoothDataCollector;
import com.oplus.sdp.adapter.BaseEventAdapter;
import com.oplus.sdp.factinput.FactInputWatcher;
import kotlin.LazyKt;
import com.oplus.sdp.dao2.HealthAppDataDao;
import com.oplus.sdp.dao2.SleepTimeMapper;
import com.oplus.sdp.dao2.VehicleDao;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fact.FactData;
import kotlin.Lazy;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.model.DeviceEvent;
import com.oplus.sdp.dao2.HostDeviceMapper;
import com.oplus.sdp.executor.TaskExecutor;

import java.util.List;

/**
 * Simulates facts from test events.
 */
@Keep
public final class SimulateAdapter extends BaseEventAdapter {
    private static final String TAG = "SimulateAdapter";

    /** event code */
    private static final int EVENT_CODE_SIM_STEP = 201;
    private static final int EVENT_CODE_SIM_WAKEUP = 202;
    private static final int EVENT_CODE_SIM_STEP_WEEKLY_RECORD = 203;
    private static final int EVENT_CODE_SIM_PARK_BT_CONNECT_DISCONNECT = 204;
    /**
     * The activation-time code sits outside the 201–204 range of the other codes. Both
     * getAllEvents and the switch in onEventStateChanged list it, so a new code needs adding in
     * both places.
     */
    private static final int EVENT_CODE_SIM_ACTIVATION_TIME = 110;

    // event params
    private static final String PARAM_STATUS = "status";
    /**
     * Integer param read as the simulated daily step total.
     */
    private static final String PARAM_KEY_SIM_STEP = "simStep";

    /**
     * The single shared adapter; the constructor is private, so this is the only instance.
     */
    public static final SimulateAdapter INSTANCE = new SimulateAdapter();

    /**
     * Holds the main fact client, fetched through MainFactClientSupplier on the first
     * getMainFactClient call and reused after that.
     */
    private static final Lazy mainFactClientLazy = LazyKt.lazy(MainFactClientSupplier.INSTANCE);
    /**
     * Integer param giving how many days back the activation is placed; see processActivationTime.
     */
    private static final String PARAM_KEY_ACTIVATION_DAYS = "days";
    /**
     * Equals 86,400,000. Because it is a long, multiplying an int day count by it is done in long
     * arithmetic.
     */
    private static final long MILLISECOND_PER_DAY = 24 * 60 * 60 * 1000;

    private SimulateAdapter() {
        // empty implementation
    }

    @Override
    public List<Integer> getAllEvents() {
        // Builds a new mutable list of the five handled codes on every call; keep it in step with
        // the switch in onEventStateChanged.
        return CollectionsKt.mutableListOf(new Integer[]{EVENT_CODE_SIM_STEP,
                EVENT_CODE_SIM_WAKEUP,
                EVENT_CODE_SIM_STEP_WEEKLY_RECORD,
                EVENT_CODE_SIM_ACTIVATION_TIME,
                EVENT_CODE_SIM_PARK_BT_CONNECT_DISCONNECT});
    }

    public void init() {
        FactInputWatcher.Holder.INSTANCE.register(this);
    }

    private MainFactClient getMainFactClient() {
        // The first call runs FactManager.getInstance().getMainFactClient() through the lazy
        // holder; later calls return that same object.
        return (MainFactClient) mainFactClientLazy.getValue();
    }

    /**
     * Dispatches a simulated event by its event code.
     * @param event the received event
     * */
    @Override
    public void onEventStateChanged(FactData event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        FactData.OuterEvent outerEvent = event.mOuterEvent;
        // Codes with no case fall through the switch and are ignored.
        switch (outerEvent.mEventCode) {
            case EVENT_CODE_SIM_STEP:
                processSimStepEvent(outerEvent);
                break;
            case EVENT_CODE_SIM_WAKEUP:
                processSimWakeupEvent(outerEvent);
                break;
            case EVENT_CODE_SIM_STEP_WEEKLY_RECORD:
                processSimWeeklyRecord(outerEvent);
                break;
            case EVENT_CODE_SIM_PARK_BT_CONNECT_DISCONNECT:
                processBluetoothParkEvent(outerEvent);
                break;
            case EVENT_CODE_SIM_ACTIVATION_TIME:
                processActivationTime(outerEvent);
                break;
        }
    }

    private void processActivationTime(FactData.OuterEvent outerEvent) {
        try {
            SceneUtils.queryMetisValue(TAG, "processActivationTime");
            // Any failure here, including a missing days param, lands in the catch below and is
            // reported through SceneUtils rather than thrown.
            int days = outerEvent.mParams.get(PARAM_KEY_ACTIVATION_DAYS).getAsInt();
            // Activation is placed days - 1 days before now. So days = 1 gives now, days = 3 gives
            // now - 2 × 86,400,000 = now - 172,800,000 ms, and days = 0 lands one day in the
            // future.
            long activationTimestamp = System.currentTimeMillis() - ((days - 1) * MILLISECOND_PER_DAY);
            // This handler reads the client through FactManager directly instead of the lazy
            // holder.
            HostDeviceMapper electricDeviceDao = FactManager.getInstance().getMainFactClient().getElectricDeviceDao();
            electricDeviceDao.updateDataTypeObject(electricDeviceDao.getIndividualByIndividualName("HostDevice"),
                    "activationTimestamp", activationTimestamp);
            electricDeviceDao.fire();
        } catch (Throwable throwable) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(throwable, ValueUtils.newStringBuilder("processActivationTime fail ")));
        }
    }

    private void processBluetoothParkEvent(FactData.OuterEvent outerEvent) {
        try {
            // Unlike the step handler, a missing params map is reported before returning.
            if (outerEvent.mParams == null) {
                SceneUtils.updateMetisValue(TAG, "param is null");
                return;
            }
            int status = outerEvent.mParams.get(PARAM_STATUS).getAsInt();
            // Status 0 marks the car disconnected and 1 calls testCarConnected; any other value
            // does nothing.
            switch (status) {
                case 0: {
                    CarBluetoothDataCollector collector = CarBluetoothDataCollector.instanceLazy.getValue();
                    SceneUtils.queryMetisValue("CarBluetoothDataCollector", "test car disconnected");
                    VehicleDao vehicleDao = collector.getMainFactClient().getVehicleDao();
                    // The vehicle's isCarBtConnect flag is set to false on this thread before
                    // handleCarDisconnected is queued on the task executor, so the flag change
                    // comes first.
                    vehicleDao.updateDataTypeObject(vehicleDao.getIndividualByIndividualName("MyVehicle"),
                            "isCarBtConnect", Boolean.FALSE);
                    TaskExecutor.Holder.INSTANCE.execute(() -> collector.handleCarDisconnected());
                    break;
                }
                case 1:
                    CarBluetoothDataCollector.instanceLazy.getValue().testCarConnected();
                    break;
            }
        } catch (Throwable throwable) {
            SceneUtils.updateMetisValue(TAG, MiscUtils.appendErrorMessage(throwable, ValueUtils.newStringBuilder("processBluetoothParkEvent failed ")));
        }
    }

    private void processSimStepEvent(FactData.OuterEvent outerEvent) {
        try {
            int simStep;
            // Returns silently when there are no params.
            if (outerEvent.mParams == null) {
                return;
            }
            simStep = outerEvent.mParams.get(PARAM_KEY_SIM_STEP).getAsInt();
            SceneUtils.queryMetisValue(TAG, "processStepGoalEvent simStep " + simStep);
            HealthAppDataDao healthAppDataDao = getMainFactClient().getHealthDataDao();
            // Stores the value as dailyTotalSteps on the individual from
            // getOrCreateHealthIndividual, then fires the same DAO.
            healthAppDataDao.updateDataTypeObject(healthAppDataDao.getOrCreateHealthIndividual(), "dailyTotalSteps", simStep);
            healthAppDataDao.fire();
        } catch (Throwable throwable) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(throwable, ValueUtils.newStringBuilder("processStepGoalEvent fail ")));
        }
    }

    private void processSimWakeupEvent(FactData.OuterEvent outerEvent) {
        try {
            // The event's params are unused. simStep here holds the current time in milliseconds,
            // and that becomes the wake-up time.
            long simStep = System.currentTimeMillis();
            SceneUtils.queryMetisValue(TAG, "processSimWakeupEvent simStep " + simStep);
            SleepTimeMapper sleepTimeMapper = getMainFactClient().getSleepTimeDao();
            sleepTimeMapper.updateWakeUpTime(simStep);
            sleepTimeMapper.fire();
        } catch (Throwable throwable) {
            SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(throwable, ValueUtils.newStringBuilder("processSimWakeupEvent fail ")));
        }
    }

    private void processSimWeeklyRecord(FactData.OuterEvent outerEvent) {
        // Writes a DeviceEvent holding true as the hasWeeklyRecord object property. There is no
        // try/catch here, so unlike in the other handlers, a failure propagates out of
        // onEventStateChanged.
        DeviceEvent<Boolean> lastWeeklyRecordEvent = new DeviceEvent(true, "");
        HealthAppDataDao healthAppDataDao = getMainFactClient().getHealthDataDao();
        healthAppDataDao.updateObjectTypeObject(healthAppDataDao.getOrCreateHealthIndividual(), "hasWeeklyRecord", lastWeeklyRecordEvent);
        healthAppDataDao.fire();
    }
}
