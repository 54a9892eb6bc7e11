/*
 * Turns car distance detection callbacks into Bluetooth connection facts for the car key
 * collector. State 4 builds a connected BluetoothState and state 5 a disconnected one, each
 * stamped with the current time and the car address, and hands it to the collector's fact store
 * client. Other states are only logged. Any exception is caught and logged instead of reaching the
 * caller.
 */
package com.oplus.sdp.collector3;

import com.oplus.app.ShortcutCarDistanceListener;
import com.oplus.sdp.collector.FocusModeReceiver;
import com.oplus.sdp.callback.FormatUtils;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.fact.BluetoothState;
import com.oplus.sdp.model.TimedValue;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;

public final class CarDistanceListener implements ShortcutCarDistanceListener {
    public final CarKeyBluetoothDataCollector carKeyCollector;

    public CarDistanceListener(CarKeyBluetoothDataCollector carKeyBluetoothDataCollector) {
        this.carKeyCollector = carKeyBluetoothDataCollector;
    }

    public final void showCarDistanceDetectionState(int i, String str) {
        Object kUnit;
        SceneUtils.queryMetisInt("CarKeyBluetoothDataCollector", FormatUtils.formatCarInfo("carConnectedState:", i, " , carBTAddress:", str));
        try {
            if (i == 4) {
                BluetoothState bluetoothState = new BluetoothState();
                bluetoothState.state = new TimedValue<>(Boolean.TRUE, Long.valueOf(System.currentTimeMillis()));
                bluetoothState.address = str;
                ((FocusModeReceiver) this.carKeyCollector.factStoreClient.getValue()).onConnected(bluetoothState);
                kUnit = Unit.INSTANCE;
            } else if (i != 5) {
                // This branch stores the logging call's result, which is not a failure, so no
                // error is logged for an unknown state.
                kUnit = SceneUtils.queryMetisInt("CarKeyBluetoothDataCollector", "carConnectedState unknown");
            } else {
                BluetoothState bluetoothState2 = new BluetoothState();
                bluetoothState2.state = new TimedValue<>(Boolean.FALSE, Long.valueOf(System.currentTimeMillis()));
                bluetoothState2.address = str;
                ((FocusModeReceiver) this.carKeyCollector.factStoreClient.getValue()).onDisconnected(bluetoothState2);
                kUnit = Unit.INSTANCE;
            }
        } catch (Throwable kResult) {
            // Wrapping the throwable as a Kotlin failure lets the check below log it and keeps the
            // callback from throwing.
            kUnit = ResultKt.createFailure(kResult);
        }

        Throwable exception;
        if ((exception = (kUnit instanceof Result.Failure ? ((Result.Failure) kUnit).exception : null)) != null) {
            SceneUtils.queryMetisStatus("CarKeyBluetoothDataCollector",
                    MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("ShortcutCarDistanceListener callback ex,mag:")));
        }
    }
}
