package com.oplus.aiunit.core;

// Stand-in for the AI unit SDK's ShareMemoryHolder.

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SharedMemory;

/**
 * A named shared-memory region passed to the AI-unit service with a ConfigPackage.
 */
public class ShareMemoryHolder implements Parcelable {
    public static final Creator<ShareMemoryHolder> CREATOR = new Creator<ShareMemoryHolder>() {
        @Override
        public ShareMemoryHolder createFromParcel(Parcel in) {
            String key = in.readString();
            SharedMemory memory = in.readInt() != 0 ? SharedMemory.CREATOR.createFromParcel(in) : null;
            return new ShareMemoryHolder(key, memory);
        }

        @Override
        public ShareMemoryHolder[] newArray(int size) {
            return new ShareMemoryHolder[size];
        }
    };

    public final String key;
    public final SharedMemory memory;

    public ShareMemoryHolder(String key, SharedMemory memory) {
        this.key = key;
        this.memory = memory;
    }

    @Override
    public int describeContents() {
        return memory != null ? memory.describeContents() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        if (memory != null) {
            dest.writeInt(1);
            memory.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }
}
