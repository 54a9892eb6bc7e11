/*
 * Parcelable set of scan settings sent across processes: scan type, durations, scan and discover
 * modes, connection type, three optional filters and an extras Bundle. writeToParcel and the
 * Parcel constructor must walk the same field order. Both branch on the same AppLogger version
 * check, so sender and receiver agree on whether the scan duration travels as an int or a long,
 * and on whether the NSD duration and extras are present at all.
 */
package com.oplus.onet.wrapper;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.accessory.bean.ClassScanFilter;
import com.heytap.accessory.bean.StateScanFilter;
import com.oplus.onet.ability.AbilityFilter;
import com.oplus.sdp.common.AppLogger;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.dispatch.EnumNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.enums.Ordinals;

public class ONetScanOption
implements Parcelable {
    /**
     * The Parcelable contract requires this; the framework calls createFromParcel to rebuild
     * instances, and it delegates to the Parcel constructor.
     */
    public static final Creator<ONetScanOption> CREATOR = new Creator<ONetScanOption>(){

        @Override
        public final ONetScanOption createFromParcel(Parcel parcel) {
            return new ONetScanOption(parcel);
        }

        @Override
        public final ONetScanOption[] newArray(int n) {
            return new ONetScanOption[n];
        }
    };
    public AbilityFilter abilityFilter;
    public ClassScanFilter classScanFilter;
    /**
     * Both constructors default this to 255; a parcel read replaces it with the sent value.
     */
    public int connectionType;
    /**
     * The no-argument constructor leaves this at 0, but a parcel read turns a stored 0 into 2, so
     * 0 never survives a round trip.
     */
    public int discoverMode;
    public Bundle extras;
    public boolean handleByService;
    /**
     * Carried only in the newer parcel layout; after a legacy read it keeps the Java default of 0.
     */
    public long nsdScanDuration;
    public int scanMode;
    public long scanDuration;
    public int scanType;
    public StateScanFilter stateScanFilter;

    /**
     * Defaults for an option built locally: the filters start null and nsdScanDuration stays 0.
     */
    public ONetScanOption() {
        this.stateScanFilter = null;
        this.classScanFilter = null;
        this.abilityFilter = null;
        this.extras = new Bundle();
        this.scanType = 1;
        this.scanDuration = 0L;
        this.scanMode = 3;
        this.discoverMode = 0;
        this.connectionType = 255;
        this.handleByService = false;
    }

    /**
     * The assignments before the first read are defaults that the reads below overwrite. The
     * exception is extras, which stays an empty Bundle under the legacy layout.
     */
    public ONetScanOption(Parcel parcel) {
        this.stateScanFilter = null;
        this.classScanFilter = null;
        this.abilityFilter = null;
        this.extras = new Bundle();
        this.connectionType = 255;
        this.scanMode = 3;
        this.discoverMode = 2;
        this.scanType = parcel.readInt();
        // Legacy layout: int duration, no NSD duration and no extras
        if (!AppLogger.isLatestVersion() && AppLogger.compareVersion(1020040) < 0) {
            this.scanDuration = parcel.readInt();
        } else {
            this.scanDuration = parcel.readLong();
            this.nsdScanDuration = parcel.readLong();
        }
        // Pairs with the ValueUtils.toZeroBased call in writeToParcel: the stored int indexes the
        // array from Ordinals.range(3). An int outside that array throws
        // ArrayIndexOutOfBoundsException.
        this.scanMode = Ordinals.range(3)[parcel.readInt()];
        this.discoverMode = parcel.readInt();
        // One byte, where nonzero means true, matching the 1 or 0 that writeToParcel writes.
        boolean bl = parcel.readByte() != 0;
        this.handleByService = bl;
        // Each filter is read with its own class loader so its concrete Parcelable class can be
        // resolved; a null written by writeParcelable reads back as null.
        this.stateScanFilter = parcel.readParcelable(StateScanFilter.class.getClassLoader());
        this.classScanFilter = parcel.readParcelable(ClassScanFilter.class.getClassLoader());
        this.abilityFilter = parcel.readParcelable(AbilityFilter.class.getClassLoader());
        this.connectionType = parcel.readInt();
        // Example: an object from the no-argument constructor writes discoverMode 0, and the
        // receiving side stores 2 instead.
        if (this.discoverMode == 0) {
            this.discoverMode = 2;
        }
        // This is the legacy condition negated, so extras are read only when the durations were
        // read as longs.
        if (AppLogger.isLatestVersion() || AppLogger.compareVersion(1020040) >= 0) {
            this.extras = parcel.readBundle();
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = CloseUtils.newStringBuilder("ONetScanSetting{mScanType=");
        stringBuilder.append(this.scanType);
        stringBuilder.append(", mScanDuration=");
        stringBuilder.append(this.scanDuration);
        stringBuilder.append(", mNsdScanDuration=");
        stringBuilder.append(this.nsdScanDuration);
        stringBuilder.append(", mScanMode=");
        // scanMode is shown through EnumNames rather than as its raw number.
        stringBuilder.append(EnumNames.scanModeToString(this.scanMode));
        stringBuilder.append(", mAbilityFilter=");
        stringBuilder.append(this.abilityFilter);
        stringBuilder.append(", mDiscoverMode=");
        stringBuilder.append(this.discoverMode);
        stringBuilder.append(", mConnectionType=");
        stringBuilder.append(this.connectionType);
        stringBuilder.append(", mHandleByService=");
        stringBuilder.append(this.handleByService);
        stringBuilder.append(", mStateScanFilter=");
        stringBuilder.append(this.stateScanFilter);
        stringBuilder.append(", mClassFilter=");
        stringBuilder.append(this.classScanFilter);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        parcel.writeInt(this.scanType);
        if (!AppLogger.isLatestVersion() && AppLogger.compareVersion(1020040) < 0) {
            // The cast keeps only the low 32 bits, so a duration above Integer.MAX_VALUE wraps in
            // the legacy layout.
            parcel.writeInt((int)this.scanDuration);
        } else {
            parcel.writeLong(this.scanDuration);
            parcel.writeLong(this.nsdScanDuration);
        }
        parcel.writeInt(ValueUtils.toZeroBased(this.scanMode));
        parcel.writeInt(this.discoverMode);
        parcel.writeByte((byte)(this.handleByService ? 1 : 0));
        // The flags argument is passed on to each filter's own writeToParcel.
        parcel.writeParcelable(this.stateScanFilter, n);
        parcel.writeParcelable(this.classScanFilter, n);
        parcel.writeParcelable(this.abilityFilter, n);
        parcel.writeInt(this.connectionType);
        if (AppLogger.isLatestVersion() || AppLogger.compareVersion(1020040) >= 0) {
            parcel.writeBundle(this.extras);
        }
    }

}
