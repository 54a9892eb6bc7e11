package com.oplus.deepthinker.sdk.app.awareness.capability.impl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the DeepThinker SDK's recommended-shop entry of a near-field event: plain fields.
 */
public class NearFieldRecommendShopData implements Parcelable {
    public static final Creator<NearFieldRecommendShopData> CREATOR = new Creator<NearFieldRecommendShopData>() {
        @Override
        public NearFieldRecommendShopData createFromParcel(Parcel in) {
            NearFieldRecommendShopData d = new NearFieldRecommendShopData();
            d.brandId = in.readInt();
            d.poiId = in.readString();
            d.name = in.readString();
            return d;
        }

        @Override
        public NearFieldRecommendShopData[] newArray(int size) {
            return new NearFieldRecommendShopData[size];
        }
    };

    public int brandId;
    public String poiId;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(brandId);
        dest.writeString(poiId);
        dest.writeString(name);
    }
}
