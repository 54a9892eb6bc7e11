/*
 * Adapts callbacks from several sources to an owner, which each method casts to the class it
 * needs. The text-change method a applies length rules to a lock-screen password layout, and get
 * renders an owning exception as text. onChanged turns a PantaConnect display-device change into a
 * Device record and notifies every listener held by a PantaConnectAdapter. It also keeps that
 * adapter's connectedDevices list in step: CONNECTED adds or updates an entry, DISCONNECTED
 * removes one, and any other state only notifies.
 */
package com.oplus.sdp.ui;

import android.os.Bundle;
import android.text.Editable;

import com.garberex.appcompat.edittext.COUIInputView;
import com.garberex.appcompat.input.COUILockScreenPwdInputLayout;
import com.garberex.appcompat.input.COUILockScreenPwdInputView;
import com.oplus.contextaware.sort.SortAlgorithmManager.SceneChangeListener;
import com.oplus.pantaconnect.sdk.connectionservice.connection.AccountState;
import com.oplus.pantaconnect.sdk.connectionservice.connection.DeviceState;
import com.oplus.pantaconnect.sdk.connectionservice.connection.DisplayDevice;
import com.oplus.pantaconnect.sdk.connectionservice.connection.DisplayDeviceChangedCallback;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.keystore2.DeviceMapper;
import com.oplus.sdp.logcache.LogFacade;
import com.oplus.sdp.track.ChattyMessage;
import com.oplus.sdp.pantaconnect.PantaConnectAdapter;
import com.oplus.sdp.switchmap.SwitchMaps;
import com.oplus.sdp.connectivity.DeviceConnectionListener;
import com.oplus.sdp.device.ConnectState;
import com.oplus.sdp.device.Device;
import com.oplus.sdp.device.DeviceKind;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class DeviceChangeHandler implements COUIInputView.g, DisplayDeviceChangedCallback, SceneChangeListener, ChattyMessage {
    /**
     * Cast per method: to a password input layout in a, to an Exception in get, and to a
     * PantaConnectAdapter in onChanged; a mismatch throws ClassCastException.
     */
    public final Object owner;

    public DeviceChangeHandler(Object owner) {
        this.owner = owner;
    }

    /**
     * @param editable The new text
     */
    public final void a(Editable editable) {
        COUILockScreenPwdInputLayout layout = (COUILockScreenPwdInputLayout) this.owner;
        COUILockScreenPwdInputView inputView = layout.b;
        // The length rules apply only while inputView.c is true; the listener chained below runs
        // either way.
        if (inputView.c) {
            // With a minimum of 4, four characters call e(true) and three call e(false).
            if (inputView.getMinInputCount() <= editable.length()) {
                layout.e(true);
            } else {
                layout.e(false);
            }
            // Longer text is cut back to the maximum: with a maximum of 6, seven characters keep
            // the first six.
            if (editable.length() > layout.b.getMaxCount()) {
                layout.b.getEditText().setText(editable.subSequence(0, layout.b.getMaxCount()));
            }
        }
        // layout.d receives the same text and is cast to DeviceChangeHandler, so a listener of any
        // other class there throws ClassCastException.
        COUIInputView.g listener = layout.d;
        if (listener != null) {
            ((DeviceChangeHandler) listener).a(editable);
        }
    }

    @Override
    public final Object get() {
        return ((Exception) this.owner).toString();
    }

    /**
     * @param oldDevice the device before the change, or null
     * @param newDevice the device after the change
     */
    @Override // com.oplus.pantaconnect.sdk.connectionservice.connection.DisplayDeviceChangedCallback
    public final void onChanged(DisplayDevice oldDevice, DisplayDevice newDevice) {
        PantaConnectAdapter pantaConnectAdapter = (PantaConnectAdapter) this.owner;
        Intrinsics.checkNotNullParameter(pantaConnectAdapter, "this$0");
        Intrinsics.checkNotNullParameter(newDevice, "newDevice");
        String message = "startMonitorNearbyDevicesChanged onChanged: oldDevice: " + oldDevice + " | newDevice: " + newDevice + " ";
        Intrinsics.checkNotNullParameter(message, "msg");
        LogFacade.debug("DataCollector_PantaConnectAdapter", message);
        // 2 means connected on the same account and 3 covers every other case; CONNECTED on a
        // different account gives 3. Only the connect and disconnect callbacks receive this value.
        int connectionType = newDevice.getDeviceState() == DeviceState.CONNECTED && newDevice.getAccountState() == AccountState.SAME_ACCOUNT ? 2 : 3;
        // A missing old device, or one with a null state, counts as DISCOVERED, so a first
        // sighting maps through the same table.
        DeviceState deviceState = oldDevice != null ? oldDevice.getDeviceState() : null;
        if (deviceState == null) {
            deviceState = DeviceState.DISCOVERED;
        }
        Intrinsics.checkNotNull(deviceState);
        int[] switchMap = SwitchMaps.DeviceStateSwitchMap.$SwitchMap$com$oplus$pantaconnect$sdk$connectionservice$connection$DeviceState;
        ConnectState oldState;
        // The switch map turns the SDK state's ordinal into a case number: 1 to 4 give DISCOVERED,
        // ONLINE, OFFLINE and LOST, and anything else gives DEFAULT.
        switch (switchMap[deviceState.ordinal()]) {
            case 1:
                oldState = ConnectState.DISCOVERED;
                break;
            case 2:
                oldState = ConnectState.ONLINE;
                break;
            case 3:
                oldState = ConnectState.OFFLINE;
                break;
            case 4:
                oldState = ConnectState.LOST;
                break;
            default:
                oldState = ConnectState.DEFAULT;
                break;
        }
        DeviceState newDeviceState = newDevice.getDeviceState();
        Intrinsics.checkNotNullExpressionValue(newDeviceState, "getDeviceState(...)");
        ConnectState newState;
        // The same mapping applies to the new state; both results go to onDeviceStateChanged.
        switch (switchMap[newDeviceState.ordinal()]) {
            case 1:
                newState = ConnectState.DISCOVERED;
                break;
            case 2:
                newState = ConnectState.ONLINE;
                break;
            case 3:
                newState = ConnectState.OFFLINE;
                break;
            case 4:
                newState = ConnectState.LOST;
                break;
            default:
                newState = ConnectState.DEFAULT;
                break;
        }
        // The one deviceInfo object is shared by every listener call and by the list update.
        Device deviceInfo = new DeviceMapper().toDeviceInfo(newDevice);
        // Created on the first change, so the CONNECTED branch has a list to add to.
        if (pantaConnectAdapter.connectedDevices == null) {
            pantaConnectAdapter.connectedDevices = new ArrayList<>();
        }
        // Every listener gets onDeviceConnected and then onDeviceStateChanged before the list is
        // touched.
        if (newDevice.getDeviceState() == DeviceState.CONNECTED) {
            for (Map.Entry entry : (Set<Map.Entry>) pantaConnectAdapter.listeners.entrySet()) {
                ((DeviceConnectionListener) entry.getValue()).onDeviceConnected(deviceInfo, new Bundle(), connectionType);
                ((DeviceConnectionListener) entry.getValue()).onDeviceStateChanged(deviceInfo, oldState, newState);
            }
            boolean updated = false;
            ArrayList<Device> devices = pantaConnectAdapter.connectedDevices;
            if (devices != null) {
                // Matching compares deviceId contents as lists, not array identity. Each matching
                // entry is overwritten field by field in place and the list is logged.
                for (Device device : devices) {
                    if (Intrinsics.areEqual(kotlin.collections.ArraysKt.toList(device.deviceId), kotlin.collections.ArraysKt.toList(deviceInfo.deviceId))) {
                        device.deviceId = deviceInfo.deviceId;
                        String uuid = deviceInfo.uuid;
                        Intrinsics.checkNotNullParameter(uuid, "<set-?>");
                        device.uuid = uuid;
                        device.ability = deviceInfo.ability;
                        ConnectState connectState = deviceInfo.currentState;
                        Intrinsics.checkNotNullParameter(connectState, "<set-?>");
                        device.currentState = connectState;
                        DeviceKind deviceKind = deviceInfo.deviceType;
                        Intrinsics.checkNotNullParameter(deviceKind, "<set-?>");
                        device.deviceType = deviceKind;
                        String deviceName = deviceInfo.deviceName;
                        Intrinsics.checkNotNullParameter(deviceName, "<set-?>");
                        device.deviceName = deviceName;
                        device.scanType = deviceInfo.scanType;
                        device.sameAccountFlag = deviceInfo.sameAccountFlag;
                        String updateMessage = ValueUtils.newStringBuilder("resultList  update :").append(pantaConnectAdapter.connectedDevices).toString();
                        Intrinsics.checkNotNullParameter(updateMessage, "msg");
                        LogFacade.info("DataCollector_PantaConnectAdapter", updateMessage);
                        updated = true;
                    }
                }
            }
            ArrayList<Device> devicesToAdd;
            // Only a device with no matching entry is appended, so a repeated CONNECTED for the
            // same id updates rather than duplicates.
            if (!updated && (devicesToAdd = pantaConnectAdapter.connectedDevices) != null) {
                devicesToAdd.add(deviceInfo);
            }
            String addMessage = ValueUtils.newStringBuilder("resultList  add :").append(pantaConnectAdapter.connectedDevices).toString();
            Intrinsics.checkNotNullParameter(addMessage, "msg");
            LogFacade.info("DataCollector_PantaConnectAdapter", addMessage);
            return;
        }
        // States other than CONNECTED and DISCONNECTED only report the state change and leave
        // connectedDevices unchanged.
        if (newDevice.getDeviceState() != DeviceState.DISCONNECTED) {
            LogFacade.info("DataCollector_PantaConnectAdapter", "else ...");
            for (Map.Entry entry : (Set<Map.Entry>) pantaConnectAdapter.listeners.entrySet()) {
                ((DeviceConnectionListener) entry.getValue()).onDeviceStateChanged(deviceInfo, oldState, newState);
            }
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) pantaConnectAdapter.listeners.entrySet()) {
            ((DeviceConnectionListener) entry.getValue()).onDeviceDisconnected(deviceInfo, new Bundle(), connectionType);
            ((DeviceConnectionListener) entry.getValue()).onDeviceStateChanged(deviceInfo, oldState, newState);
        }
        Device removedDevice = null;
        ArrayList<Device> devices = pantaConnectAdapter.connectedDevices;
        if (devices != null) {
            // Stops at the first entry with matching deviceId contents, so one disconnect removes
            // at most one entry.
            Iterator<Device> it = devices.iterator();
            while (it.hasNext()) {
                Device device = it.next();
                if (Intrinsics.areEqual(kotlin.collections.ArraysKt.toList(device.deviceId), kotlin.collections.ArraysKt.toList(deviceInfo.deviceId))) {
                    removedDevice = device;
                    break;
                }
            }
        }
        ArrayList<Device> remainingDevices = pantaConnectAdapter.connectedDevices;
        if (remainingDevices != null) {
            TypeIntrinsics.asMutableCollection(remainingDevices);
            // With no match, remove is called with null.
            remainingDevices.remove(removedDevice);
        }
        String removeMessage = ValueUtils.newStringBuilder("resultList  remove :").append(pantaConnectAdapter.connectedDevices).toString();
        Intrinsics.checkNotNullParameter(removeMessage, "msg");
        LogFacade.info("DataCollector_PantaConnectAdapter", removeMessage);
    }
}
