package com.oplus.pantaconnect.sdk.connectionservice.connection;

// Stand-in for the PantaConnect SDK's DisplayDevice.

import com.oplus.pantaconnect.sdk.DeviceType;
import com.oplus.pantaconnect.sdk.discovery.DiscoveryStrategy;

import java.util.List;

/**
 * A device as the connection service shows it: identity, kind, address, connection and account
 * state, whether it can be connected, its priority, the connection types it offers, protocol
 * version, model, how it was discovered, and extra data.
 */
public final class DisplayDevice {
    public final String deviceId;
    public final String name;
    public final DeviceType deviceType;
    public final String address;
    public final DeviceState deviceState;
    public final AccountState accountState;
    public final boolean connectable;
    public final int priority;
    public final List connectionTypes;
    public final int version;
    public final String deviceModel;
    public final DiscoveryStrategy discoveryStrategy;
    public final String extra;
    /** Ability flags of the device; none are reported with the device itself. */
    public int ability;

    public DisplayDevice(String deviceId, String name, DeviceType deviceType, String address, DeviceState deviceState,
                         AccountState accountState, boolean connectable, int priority, List connectionTypes, int version,
                         String deviceModel, DiscoveryStrategy discoveryStrategy, String extra) {
        this.deviceId = deviceId;
        this.name = name;
        this.deviceType = deviceType;
        this.address = address;
        this.deviceState = deviceState;
        this.accountState = accountState;
        this.connectable = connectable;
        this.priority = priority;
        this.connectionTypes = connectionTypes;
        this.version = version;
        this.deviceModel = deviceModel;
        this.discoveryStrategy = discoveryStrategy;
        this.extra = extra;
    }

    /** The device id the connection protocol uses. */
    public String getProtocolDeviceId() {
        return deviceId;
    }

    public String getDisplayName() {
        return name;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public DeviceState getDeviceState() {
        return deviceState;
    }

    public AccountState getAccountState() {
        return accountState;
    }

    public DiscoveryStrategy getDiscoveryStrategy() {
        return discoveryStrategy;
    }

    public int getAbility() {
        return ability;
    }

    @Override
    public String toString() {
        return "DisplayDevice(deviceId=" + deviceId + ", name=" + name + ", deviceType=" + deviceType
                + ", deviceState=" + deviceState + ", accountState=" + accountState + ")";
    }
}
