/*
 * Mutable holder for one app's state: package and activity name, a relay type, an exit flag,
 * screen-on and unlock flags, and connected-device info. equals, hashCode and toString cover all
 * eight fields, so two stores are equal only when every field matches. All fields are public and
 * non-final, so a store used as a hash key must not be changed while it is stored.
 */
package com.oplus.sdp.appstate2;

import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AppStateStore {
    public String activity;
    public boolean connectedDevice;
    public ArrayList<String> connectDevicesList;
    public boolean isExit;
    public String packageName;
    public int relayType;
    public boolean screenOn;
    public boolean screenUnLock;

    /**
     * Defaults are an empty package and activity, relayType -1, all four flags false and a fresh
     * empty device list, so the default store never holds a null list.
     */
    public AppStateStore() {
        this("", "", -1, false, false, false, false, new ArrayList<String>());
    }

    /**
     * Only packageName and activity are null-checked. connectDevicesList may be null: hashCode
     * then counts it as 0, and equals still works through Intrinsics.areEqual. The list reference
     * is stored as given, so the caller's later changes to it show through this store.
     */
    public AppStateStore(String packageName, String activity, int relayType, boolean isExit, boolean connectedDevice, boolean screenOn, boolean screenUnLock, ArrayList<String> connectDevicesList) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.packageName = packageName;
        this.activity = activity;
        this.relayType = relayType;
        this.isExit = isExit;
        this.connectedDevice = connectedDevice;
        this.screenOn = screenOn;
        this.screenUnLock = screenUnLock;
        this.connectDevicesList = connectDevicesList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppStateStore)) {
            return false;
        }
        AppStateStore appStateStore = (AppStateStore) obj;
        return Intrinsics.areEqual(this.packageName, appStateStore.packageName) && Intrinsics.areEqual(this.activity, appStateStore.activity) && this.relayType == appStateStore.relayType && this.isExit == appStateStore.isExit && this.connectedDevice == appStateStore.connectedDevice && this.screenOn == appStateStore.screenOn && this.screenUnLock == appStateStore.screenUnLock && Intrinsics.areEqual(this.connectDevicesList, appStateStore.connectDevicesList);
    }

    @Override
    public final int hashCode() {
        // The hash starts from packageName times 31 and folds in each later field with multiplier
        // 31. packageName is dereferenced directly, so it must stay non-null after any direct
        // field write.
        int hash = StringConcat.hashCombine(this.activity, this.packageName.hashCode() * 31, 31);
        int relayHash = CryptoHelper.hashCombine(this.relayType, hash, 31);
        int exitHash = MainProcessDiedObserver.combineHash(this.isExit, relayHash, 31);
        int deviceHash = MainProcessDiedObserver.combineHash(this.connectedDevice, exitHash, 31);
        int screenOnHash = MainProcessDiedObserver.combineHash(this.screenOn, deviceHash, 31);
        int unlockHash = MainProcessDiedObserver.combineHash(this.screenUnLock, screenOnHash, 31);
        ArrayList<String> devices = this.connectDevicesList;
        // The list is added last with no further multiply, and a null list adds 0.
        return unlockHash + (devices == null ? 0 : devices.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("AppStateStore(packageName=");
        sb.append(this.packageName);
        sb.append(", activity=");
        sb.append(this.activity);
        sb.append(", relayType=");
        sb.append(this.relayType);
        sb.append(", isExit=");
        sb.append(this.isExit);
        sb.append(", connectedDevice=");
        sb.append(this.connectedDevice);
        sb.append(", screenOn=");
        sb.append(this.screenOn);
        sb.append(", screenUnLock=");
        sb.append(this.screenUnLock);
        sb.append(", connectDevicesList=");
        sb.append(this.connectDevicesList);
        sb.append(')');
        return sb.toString();
    }
}
