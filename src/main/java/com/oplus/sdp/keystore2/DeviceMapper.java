/*
 * Holds four Object fields whose meaning depends on the constructor. The no-argument constructor
 * fills them with the flag, type, state and tracking mappers that toDeviceInfo casts and uses. The
 * three-argument constructor stores an alias, a key pair and an expiry date that getKeyPair and
 * isExpired read. Each method therefore needs an instance built by the matching constructor, or
 * its cast throws ClassCastException. toDeviceInfo turns a DisplayDevice into a Device by mapping
 * its account state, id, name, type, connection state and ability into this package's types.
 */
package com.oplus.sdp.keystore2;

import com.oplus.pantaconnect.sdk.DeviceType;
import com.oplus.pantaconnect.sdk.connectionservice.connection.AccountState;
import com.oplus.pantaconnect.sdk.connectionservice.connection.DeviceState;
import com.oplus.pantaconnect.sdk.connectionservice.connection.DisplayDevice;
import com.oplus.sdp.device.ConnectState;
import com.oplus.sdp.device.Device;
import com.oplus.sdp.device.DeviceKind;
import com.oplus.sdp.devicemapping.FlagsConverter;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log.TrackLogger;
import com.oplus.sdp.strategy.DiscoveryStrategies;
import com.oplus.sdp.switchmap.DeviceSwitchMaps;
import com.oplus.sdp.switchmap.SwitchMaps;
import kotlin.text.Charsets;

import java.security.KeyPair;
import java.util.Date;

public final class DeviceMapper {
    /**
     * Typed as Object so one class can hold either the mapper objects or the key entry values.
     */
    public Object abilityMapper;
    public Object typeMapper;
    public Object stateMapper;
    public Object strategyMapper;

    /**
     * Key-entry form: typeMapper stays null, so toDeviceInfo cannot be used on this instance.
     */
    public DeviceMapper(String alias, KeyPair keyPair, Date expirationDate) {
        this.abilityMapper = alias;
        this.stateMapper = keyPair;
        this.strategyMapper = expirationDate;
        this.typeMapper = null;
    }

    /**
     * Mapper form: every field holds the exact class that toDeviceInfo casts it to.
     */
    public DeviceMapper() {
        this.abilityMapper = new FlagsConverter();
        this.typeMapper = new DeviceSwitchMaps();
        this.stateMapper = new SwitchMaps();
        this.strategyMapper = new TrackLogger();
    }

    public final Device toDeviceInfo(DisplayDevice displayDevice) {
        Intrinsics.checkNotNullParameter(displayDevice, "source");
        // Only SAME_ACCOUNT gives 1; every other account state, including unknown ones, gives 0.
        int quickFindFlag = displayDevice.getAccountState() == AccountState.SAME_ACCOUNT ? 1 : 0;
        String mophyDeviceId = displayDevice.getProtocolDeviceId();
        Intrinsics.checkNotNullExpressionValue(mophyDeviceId, "getProtocolDeviceId(...)");
        // The protocol id is stored as UTF-8 bytes, so a 12-character ASCII id becomes 12 bytes.
        byte[] deviceIdBytes = mophyDeviceId.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(deviceIdBytes, "getBytes(...)");
        String displayName = displayDevice.getDisplayName();
        Intrinsics.checkNotNullExpressionValue(displayName, "getDisplayName(...)");
        DeviceSwitchMaps typeMapper = (DeviceSwitchMaps) this.typeMapper;
        DeviceType deviceType = displayDevice.getDeviceType();
        Intrinsics.checkNotNullExpressionValue(deviceType, "getDeviceType(...)");
        typeMapper.getClass();
        // Device types are matched through the generated switch map of the type mapper.
        DeviceKind deviceKind;
        // The switch map translates the enum ordinal into a case number; case 11 and any unmapped
        // ordinal both yield UNKNOWN.
        switch (DeviceSwitchMaps.TypeMappings.$SwitchMap$com$oplus$sdp$vi$e[deviceType.ordinal()]) {
            case 1:
                deviceKind = DeviceKind.MOBILE_PHONE;
                break;
            case 2:
                deviceKind = DeviceKind.SMART_TV;
                break;
            case 3:
                deviceKind = DeviceKind.SMART_WATCH;
                break;
            case 4:
                deviceKind = DeviceKind.TWS_HEADPHONES;
                break;
            case 5:
                deviceKind = DeviceKind.NECK_MOUNTED_HEADPHONES;
                break;
            case 6:
                deviceKind = DeviceKind.COMPUTER;
                break;
            case 7:
                deviceKind = DeviceKind.BRACELET;
                break;
            case 8:
                deviceKind = DeviceKind.PAD;
                break;
            case 9:
                deviceKind = DeviceKind.MACBOOK;
                break;
            case 10:
                deviceKind = DeviceKind.IMAC;
                break;
            case 11:
                deviceKind = DeviceKind.UNKNOWN;
                break;
            default:
                deviceKind = DeviceKind.UNKNOWN;
                break;
        }
        SwitchMaps stateMapper = (SwitchMaps) this.stateMapper;
        DeviceState deviceState = displayDevice.getDeviceState();
        Intrinsics.checkNotNullExpressionValue(deviceState, "getDeviceState(...)");
        stateMapper.getClass();
        ConnectState connectState;
        // Connected maps to ONLINE and disconnected to OFFLINE; any state not listed falls to
        // DEFAULT.
        switch (deviceState) {
            case DISCOVERED:
                connectState = ConnectState.DISCOVERED;
                break;
            case CONNECTED:
                connectState = ConnectState.ONLINE;
                break;
            case DISCONNECTED:
                connectState = ConnectState.OFFLINE;
                break;
            case LOST:
                connectState = ConnectState.LOST;
                break;
            default:
                connectState = ConnectState.DEFAULT;
                break;
        }
        FlagsConverter abilityMapper = (FlagsConverter) this.abilityMapper;
        int ability = displayDevice.getAbility();
        abilityMapper.getClass();
        // The raw ability integer is converted by the static toFlags.
        int abilityFlag = FlagsConverter.toFlags(ability);
        TrackLogger strategyMapper = (TrackLogger) this.strategyMapper;
        // The discovery strategy is passed to check before the Device is built.
        DiscoveryStrategies.check(displayDevice.getDiscoveryStrategy());
        strategyMapper.getClass();
        Integer strategyFlag = 0;
        String quickConnectFlag = "";
        // Create and return the Device object using all mapped values.
        return new Device(quickConnectFlag, deviceIdBytes, displayName,
                deviceKind, connectState,
                abilityFlag, strategyFlag, quickFindFlag);
    }

    /**
     * An entry without a date never expires; with a date it counts as expired only once the
     * current time is strictly past it.
     */
    public final boolean isExpired() {
        Date date = (Date) this.strategyMapper;
        return date != null && System.currentTimeMillis() > date.getTime();
    }

    /**
     * Only meaningful on an instance made by the three-argument constructor.
     */
    public final KeyPair getKeyPair() {
        return (KeyPair) this.stateMapper;
    }
}
