/*
 * Connects the device data collector to the PantaConnect SDK through the DeviceConnectionAdapter
 * interface. register first reads a secure setting. If that setting is on, it requests the local
 * device info asynchronously, and on success it sets sdkState to REGISTERED and tells each
 * listener onRegistered and then onReady. The query and monitoring methods check that state with
 * checkSdkState and block on SDK futures with join. init launches the message channel task once
 * and adds a death callback; that callback notifies the listeners, sets the state back to INIT and
 * calls retryCallback with 1001. The state, the listener map and the cached device list are shared
 * across these paths.
 */
package com.oplus.sdp.pantaconnect;

import android.content.Context;

import com.oplus.metis.modules.datacollector.deviceAbility.base.onet.ONetAdapter;
import com.oplus.pantaconnect.sdk.connectionservice.ability.Ability;
import com.oplus.pantaconnect.sdk.connectionservice.connection.ConnectionService;
import com.oplus.pantaconnect.sdk.connectionservice.connection.DeviceState;
import com.oplus.pantaconnect.sdk.connectionservice.connection.DisplayDevice;
import com.oplus.pantaconnect.sdk.ipc.ServerDeathRecipient;
import kotlin.collections.EmptyList;
import com.oplus.sdp.connectivity.DeviceConnectionAdapter;
import com.oplus.sdp.connectivity.DeviceConnectionListener;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobImpl;
import com.oplus.sdp.deviceinfo.AppAbilityState;
import com.oplus.sdp.device.Device;
import com.oplus.sdp.devicemapping.FlagsConverter;
import com.oplus.sdp.ui.DeviceChangeHandler;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.document.DispatchingFunction;
import com.oplus.sdp.exceptions.SdkNotRegisteredException;
import com.oplus.sdp.exceptions.SdkNotSupportedException;
import com.oplus.sdp.functional.FunctionConsumer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.oplus.sdp.keystore2.DeviceMapper;
import com.oplus.sdp.logcache.LogFacade;
import kotlinx.coroutines.CoroutineDispatcher;
import com.oplus.sdp.settings.SecureSettingsAccess;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import kotlin.NoWhenBranchMatchedException;

public final class PantaConnectAdapter implements DeviceConnectionAdapter {

    public final Context context;
    /**
     * Starts at 1 and is set back to 1 when registration succeeds.
     */
    public int registerAttempt;
    /**
     * Set back to 0 when registration succeeds.
     */
    public long lastRequestTime;
    /**
     * Volatile so that writes from the registration and death callbacks are seen by threads
     * calling the query methods.
     */
    public volatile ONetAdapter.SdkState sdkState;
    /**
     * Keyed by listener id. A LinkedHashMap notifies listeners in the order they were first added.
     */
    public final LinkedHashMap listeners;
    /**
     * Coroutines launched here run on the IO dispatcher under a job owned by this adapter.
     */
    public final CoroutineScope scope;
    /**
     * Called with code 1001 when the switch is off or the service dies. It does nothing until
     * another callback is assigned.
     */
    public Function1<? super Integer, Unit> retryCallback;
    // Filled by the first device query and reused afterwards.
    public ArrayList<Device> connectedDevices;
    /**
     * Both SDK objects are created only on the first getValue call and are then reused.
     */
    public final Lazy connectionService;
    public final Lazy ability;
    /**
     * Set before the message channel task is launched, so later init calls skip the launch.
     */
    public volatile boolean msgChannelInitialized;
    public Function0<Unit> pendingAction;

    public PantaConnectAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.registerAttempt = 1;
        this.sdkState = ONetAdapter.SdkState.INIT;
        this.listeners = new LinkedHashMap<>();
        // The scope combines the IO dispatcher with a fresh job. Coroutines launched here
        // therefore share one parent job.
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        JobImpl job = new JobImpl(null);
        this.scope = CoroutineScopeKt.CoroutineScope(CoroutineContext.DefaultImpls.plus(dispatcher, job));
        this.retryCallback = IntNoOpListener.INSTANCE;
        // Reading the marker runs the static initializer of EmptyCallback.
        int marker = EmptyCallback.LOAD_MARKER;
        this.connectionService = LazyKt.lazy(ConnectionServiceFactory.INSTANCE);
        this.ability = LazyKt.lazy(AbilityFactory.INSTANCE);
    }

    /**
     * Returns only same-account devices when asked to, otherwise the given list; never returns null.
     */
    public static List filterDevices(boolean sameAccountOnly, ArrayList devices) {
        // When sameAccountOnly is false, a non-null list is returned as it is, with no copy.
        List result = devices;
        if (sameAccountOnly) {
            ArrayList sameAccountDevices = new ArrayList<>();
            if (devices != null) {
                for (Device device : (ArrayList<Device>) devices) {
                    // A flag of 1 marks a same-account device. For example, A with flag 1 and B
                    // with flag 0 gives the result [A].
                    if (device.sameAccountFlag == 1) {
                        sameAccountDevices.add(device);
                    }
                }
            }
            result = sameAccountDevices;
        } else if (devices == null) {
            result = EmptyList.INSTANCE;
        }
        return result;
    }

    @Override
    public final void removeListener(String listenerId) {
        Intrinsics.checkNotNullParameter(listenerId, "listenerId");
        this.listeners.remove(listenerId);
    }

    /**
     * Answers true only when the SDK is registered, the ability code maps to an SDK code and the
     * SDK check returns true. Otherwise it answers false.
     */
    @Override
    public final boolean hasLocalAbility(int abilityType, String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        String msg = "hasLocalAbility, sdkState is " + this.sdkState + ", pkgName=" + appId + ", ability=" + abilityType;
        Intrinsics.checkNotNullParameter(msg, "msg");
        LogFacade.debug("DataCollector_PantaConnectAdapter", msg);
        ONetAdapter.SdkState sdkState = this.sdkState;
        if (checkSdkState(sdkState, "SDKState", false)) {
            new FlagsConverter();
            // A result of -1 means the code has no SDK mapping, so the SDK is not asked.
            int convertedAbility = FlagsConverter.convertAbility(abilityType);
            if (convertedAbility == -1) {
                String msg2 = "hasLocalAbility: convert ability is " + convertedAbility + ", return false";
                Intrinsics.checkNotNullParameter(msg2, "msg");
                LogFacade.warn("DataCollector_PantaConnectAdapter", msg2);
                return false;
            }
            CompletableFuture<Boolean> checkFuture = ((Ability) this.ability.getValue()).checkLocalAbility(convertedAbility, appId);
            Intrinsics.checkNotNullExpressionValue(checkFuture, "checkLocalAbility(...)");
            Boolean bool = Boolean.FALSE;
            try {
                // join blocks the caller until the SDK answers. If it throws, the answer stays
                // FALSE and the error is logged.
                bool = checkFuture.join();
            } catch (Exception e) {
                String msg3 = "get result error, ex: " + e;
                Intrinsics.checkNotNullParameter(msg3, "msg");
                LogFacade.error("DataCollector_PantaConnectAdapter", msg3);
            }
            String msg4 = "hasLocalAbility result: " + bool;
            Intrinsics.checkNotNullParameter(msg4, "msg");
            LogFacade.debug("DataCollector_PantaConnectAdapter", msg4);
            Intrinsics.checkNotNull(bool);
            return bool.booleanValue();
        }
        // When the SDK is not registered, this starts registration and answers false for now.
        // Callers must ask again after registration succeeds.
        register();
        return false;
    }

    /**
     * Returns UNKNOWN for every app id.
     */
    @Override
    public final AppAbilityState getAppAbilityState(String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        return AppAbilityState.UNKNOWN;
    }

    /**
     * Registration runs asynchronously, so success is reported through the listeners rather than
     * through the return value.
     */
    @Override
    public final void register() {
        LogFacade.debug("DataCollector_PantaConnectAdapter", "call register");
        // A missing setting yields -1, which counts as on. Only a stored 0 turns the switch off:
        // -1 gives switchOn 1, and 0 gives switchOn 0.
        int ptcEnabled = SecureSettingsAccess.getInt(this.context.getContentResolver(), "key_settings_strengthen_service_oaf", -1);
        String msg = "AppSettings isPTCEnabled: " + ptcEnabled;
        Intrinsics.checkNotNullParameter(msg, "msg");
        LogFacade.debug("DataCollector_PantaConnectAdapter", msg);
        int switchOn = 0;
        if (ptcEnabled != 0) {
            switchOn = 1;
        }
        if (switchOn == 0) {
            LogFacade.debug("DataCollector_PantaConnectAdapter", "PTC switch is off, delay register.");
            // With the switch off, sdkState is left unchanged and only the retry callback is told.
            this.retryCallback.invoke(1001);
        } else {
            ONetAdapter.SdkState state = this.sdkState;
            // Registration starts only from INIT or REGISTERING. After success, repeated calls do
            // nothing until the death callback sets the state back to INIT.
            if (state == ONetAdapter.SdkState.INIT || state == ONetAdapter.SdkState.REGISTERING) {
                this.sdkState = ONetAdapter.SdkState.REGISTERING;
                // The first call here creates the ConnectionService lazily.
                CompletableFuture<DisplayDevice> localDeviceInfo = ((ConnectionService) this.connectionService.getValue()).getLocalDeviceInfo();
                final class LocalDeviceInfoConsumer extends Lambda<Unit> implements Function1<DisplayDevice, Unit> {
                    LocalDeviceInfoConsumer() {
                        super(1);
                    }

                    @Override
                    public final Unit invoke(DisplayDevice displayDevice) {
                        LogFacade.error("DataCollector_PantaConnectAdapter", "ptc init success");
                        PantaConnectAdapter.this.sdkState = ONetAdapter.SdkState.REGISTERED;
                        // Listeners are notified after the state becomes REGISTERED, so a listener
                        // that queries the adapter here passes the state check.
                        for (Map.Entry entry : (Set<Map.Entry>) PantaConnectAdapter.this.listeners.entrySet()) {
                            ((DeviceConnectionListener) entry.getValue()).onRegistered();
                            ((DeviceConnectionListener) entry.getValue()).onReady();
                        }
                        PantaConnectAdapter.this.lastRequestTime = 0L;
                        PantaConnectAdapter.this.registerAttempt = 1;
                        return Unit.INSTANCE;
                    }
                }
                // Success runs the consumer above, and failures are passed to a
                // DispatchingFunction built with this adapter.
                localDeviceInfo.thenAccept(new FunctionConsumer(new LocalDeviceInfoConsumer(), 3)).exceptionally(new DispatchingFunction(this, 1));
            }
        }
    }

    /**
     * A second listener with the same id replaces the first.
     */
    @Override
    public final void addListener(String listenerId, DeviceConnectionListener listener) {
        Intrinsics.checkNotNullParameter(listenerId, "listenerId");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.put(listenerId, listener);
    }

    /**
     * Only logs. The state, the listeners and the cached devices all stay as they are.
     */
    @Override
    public final void unregister() {
        LogFacade.debug(new StringBuilder().append("DataCollector_").append("PantaConnectAdapter").toString(), "call unregister, do nothing.");
    }

    /**
     * Does nothing unless the SDK is registered. It blocks until the SDK confirms the listener was
     * removed, and failures are only logged.
     */
    @Override
    public final void stopMonitorNearbyDevicesChanged() {
        String msg = ValueUtils.newStringBuilder("stopMonitorNearbyDevicesChanged sdkState ").append(this.sdkState).toString();
        Intrinsics.checkNotNullParameter(msg, "msg");
        LogFacade.debug("DataCollector_PantaConnectAdapter", msg);
        ONetAdapter.SdkState sdkState = this.sdkState;
        if (checkSdkState(sdkState, "SDKState", false)) {
            CompletableFuture<Boolean> unregisterFuture = ((ConnectionService) this.connectionService.getValue()).unregisterDisplayDeviceStateListener();
            Intrinsics.checkNotNullExpressionValue(unregisterFuture, "unregisterDisplayDeviceStateListener(...)");
            try {
                unregisterFuture.join();
            } catch (Exception e) {
                String msg2 = "get result error, ex: " + e;
                Intrinsics.checkNotNullParameter(msg2, "msg");
                LogFacade.error("DataCollector_PantaConnectAdapter", msg2);
            }
        }
    }

    /**
     * Does nothing unless the SDK is registered. The registration call is not awaited, and device
     * changes go to a DeviceChangeHandler built with this adapter.
     */
    @Override
    public final void startMonitorNearbyDevicesChanged() {
        String msg = ValueUtils.newStringBuilder("startMonitorNearbyDevicesChanged sdkState ").append(this.sdkState).toString();
        Intrinsics.checkNotNullParameter(msg, "msg");
        LogFacade.debug("DataCollector_PantaConnectAdapter", msg);
        ONetAdapter.SdkState sdkState = this.sdkState;
        if (checkSdkState(sdkState, "SDKState", false)) {
            ((ConnectionService) this.connectionService.getValue()).registerDisplayDeviceStateListener(new DeviceChangeHandler(this));
        }
    }

    @Override
    public final List<Device> getConnectedDevice(boolean sameAccountOnly) {
        String msg = ValueUtils.newStringBuilder("getConnectedDevice, sdkState is ").append(this.sdkState).toString();
        Intrinsics.checkNotNullParameter(msg, "msg");
        LogFacade.debug("DataCollector_PantaConnectAdapter", msg);
        // With throwIfUnavailable set, this throws when the SDK is not registered, so a device
        // list is read only in the registered state.
        checkSdkState(this.sdkState, "SDKState", true);
        String msg2 = "getConnectedDevice end: " + this.connectedDevices;
        Intrinsics.checkNotNullParameter(msg2, "msg");
        LogFacade.debug("DataCollector_PantaConnectAdapter", msg2);
        ArrayList<Device> cachedDevices = this.connectedDevices;
        // Once the cache is set, later calls filter it without asking the SDK again.
        if (cachedDevices == null) {
            CompletableFuture<List<DisplayDevice>> displayDeviceList = ((ConnectionService) this.connectionService.getValue()).getDisplayDeviceList();
            Intrinsics.checkNotNullExpressionValue(displayDeviceList, "getDisplayDeviceList(...)");
            Object result = EmptyList.INSTANCE;
            try {
                // join blocks the caller. If it throws, the result stays the empty list.
                result = displayDeviceList.join();
            } catch (Exception e) {
                String msg3 = "get result error, ex: " + e;
                Intrinsics.checkNotNullParameter(msg3, "msg");
                LogFacade.error("DataCollector_PantaConnectAdapter", msg3);
            }
            Intrinsics.checkNotNullExpressionValue(result, "result(...)");
            Iterable iterable = (Iterable) result;
            ArrayList connectedDisplayDevices = new ArrayList();
            for (Object obj : iterable) {
                // Only devices in the CONNECTED state are kept.
                if (((DisplayDevice) obj).getDeviceState() == DeviceState.CONNECTED) {
                    connectedDisplayDevices.add(obj);
                }
            }
            DeviceMapper deviceMapper = new DeviceMapper();
            ArrayList<Device> devices = new ArrayList<>();
            for (DisplayDevice displayDevice : (ArrayList<DisplayDevice>) connectedDisplayDevices) {
                devices.add(deviceMapper.toDeviceInfo(displayDevice));
            }
            // The cache keeps every connected device, even an empty list, before filtering. For
            // example, with [A flag 1, B flag 0], a call with true returns [A], but the cache
            // still holds both.
            this.connectedDevices = devices;
            return filterDevices(sameAccountOnly, devices);
        }
        return filterDevices(sameAccountOnly, cachedDevices);
    }

    /**
     * Each call adds another death callback, even when the message channel was already started.
     */
    @Override
    public final void init() {
        LogFacade.debug("DataCollector_PantaConnectAdapter", "call init.");
        // The flag makes the message channel task launch at most once for this adapter.
        if (this.msgChannelInitialized) {
            LogFacade.info("DataCollector_PantaConnectAdapter", "initMsgChannel has init return.");
        } else {
            this.msgChannelInitialized = true;
            // Launched in the adapter scope on the IO dispatcher, so init returns without waiting
            // for the task.
            BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageChannelInitTask(this, null));
        }
        final class PtcDeathCallback extends Lambda<Unit> implements Function0<Unit> {
            PtcDeathCallback() {
                super(0);
            }

            @Override
            public final Unit invoke() {
                LogFacade.error("DataCollector_PantaConnectAdapter", "ptc death.");
                for (Map.Entry entry : (Set<Map.Entry>) PantaConnectAdapter.this.listeners.entrySet()) {
                    ((DeviceConnectionListener) entry.getValue()).onServiceDied();
                }
                // Setting the state back to INIT lets the next register call start a new
                // registration.
                PantaConnectAdapter.this.sdkState = ONetAdapter.SdkState.INIT;
                PantaConnectAdapter.this.retryCallback.invoke(1001);
                return Unit.INSTANCE;
            }
        }
        ServerDeathRecipient.INSTANCE.registerDeathRecipientCallback(new PtcDeathCallback());
    }

    /**
     * Returns true only for the registered state. The first state means the SDK isn't supported,
     * the two middle ones that it isn't registered yet; with throwIfUnavailable those throw instead.
     */
    public final boolean checkSdkState(ONetAdapter.SdkState state, String tag, boolean throwIfUnavailable) {
        try {
            // The result depends on the declaration order of the SdkState constants; reordering
            // them changes which states pass.
            switch (state.ordinal()) {
                case 0:
                    if (throwIfUnavailable) {
                        throw new SdkNotSupportedException("SDKState isn't supported");
                    }
                    return false;
                case 1:
                case 2:
                    if (throwIfUnavailable) {
                        throw new SdkNotRegisteredException("SDKState isn't registered, please call after registered");
                    }
                    return false;
                case 3:
                    return true;
                default:
                    // Reached only if SdkState gains constants past the four ordinals handled
                    // above.
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable throwable) {
            // The caught throwable, including the two exceptions above, is rethrown unchanged and
            // unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as it is and nothing
        // is ever returned.
        throw (T) thrown;
    }
}
