/*
 * Holds one discovered device's identity, connection state and capability values as a mutable data
 * class. It overrides equality and hashing so that the deviceId byte array is compared and hashed
 * by its contents rather than by reference.
 */
package com.oplus.sdp.device

import java.util.Arrays

data class Device(
    @JvmField var uuid: String,
    @JvmField var deviceId: ByteArray?,
    @JvmField var deviceName: String,
    @JvmField var deviceType: DeviceKind,
    @JvmField var currentState: ConnectState,
    @JvmField var ability: Int,
    @JvmField var scanType: Int,
    @JvmField var sameAccountFlag: Int,
) {

    // sameAccountFlag takes no part in equality, only in the hash code.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Device

        if (uuid != other.uuid) return false
        // Two null deviceIds count as equal. A null paired with a non-null array does not, and two
        // non-null arrays match only when their bytes match.
        if (deviceId != null) {
            if (other.deviceId == null) return false
            if (!deviceId.contentEquals(other.deviceId)) return false
        } else if (other.deviceId != null) return false
        if (deviceName != other.deviceName) return false
        if (deviceType != other.deviceType) return false
        if (currentState != other.currentState) return false
        if (ability != other.ability) return false
        if (scanType != other.scanType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        // A null deviceId hashes as 0, which agrees with the null-to-null case in equals.
        result = 31 * result + (deviceId?.contentHashCode() ?: 0)
        result = 31 * result + deviceName.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + currentState.hashCode()
        result = 31 * result + ability
        result = 31 * result + scanType
        result = 31 * result + sameAccountFlag
        return result
    }

    /**
     * Arrays.toString prints the deviceId bytes, for example [1, 2], instead of the array's
     * identity.
     */
    override fun toString(): String =
        "Device(mUuid=$uuid, mDeviceId=${Arrays.toString(deviceId)}, mDeviceName=$deviceName, " +
            "mDeviceType=$deviceType, mCurrentState=$currentState, mAbility=$ability, " +
            "mScanType=$scanType, mSameAccountFlag=$sameAccountFlag)"
}
