/*
 * Parcelable container of shared memory holders and a parameter map, tagged at construction with a
 * fresh random config id. writeToParcel emits the holder list and then the map, and the Parcel
 * constructor reads them back in that same order, so the two must change together.
 */
package com.oplus.aiunit.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.oplus.sdp.parcel.ParcelSafety;

import java.util.ArrayList;
import java.util.UUID;

public class ConfigPackage implements Parcelable {
    public final ArrayList<ShareMemoryHolder> memoryHolders = new ArrayList<>();
    public final ParamPackage params = new ParamPackage();

    public ConfigPackage() {
        Object obj = UUID.randomUUID().toString();
        if (obj instanceof IBinder) {
            String descripition = "";
            try {
                descripition = ((IBinder) obj).getInterfaceDescriptor();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            params.values.put("package::config_uuid", obj);
            params.values.put("package::config_uuid::class", descripition + "$Stub");
        } else {
            // Each new package gets its own random UUID string under the config uuid key; the
            // Parcel constructor adds none, so a received package keeps the sender's id.
            params.values.put("package::config_uuid", String.valueOf(obj));
        }
    }

    public ConfigPackage(Parcel in) {
        in.readTypedList(memoryHolders, ShareMemoryHolder.CREATOR);
        in.readMap(params.values, null);
        // Runs only after the map has been read in full, so it sees every entry that arrived.
        ParcelSafety.check(params.values);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(memoryHolders);
        dest.writeMap(params.values);
    }

    public static final Parcelable.Creator<ConfigPackage> CREATOR = new Parcelable.Creator<ConfigPackage>() {
        @Override
        public ConfigPackage createFromParcel(Parcel source) {
            return new ConfigPackage(source);
        }

        @Override
        public ConfigPackage[] newArray(int size) {
            return new ConfigPackage[size];
        }
    };
}
