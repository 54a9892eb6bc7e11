/*
 * Parcelable carrying the parameters of a QR code request: protocol type, connect type, device
 * type, model id and an extra Bundle. Its sole constructor reads these from a Parcel in the same
 * order that writeToParcel writes them, so the two must change together.
 */
package com.oplus.onet.wrapper;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.oplus.sdp.crypto.CloseUtils;

public class QrCodeRequestOption
implements Parcelable {
    /**
     * This is the framework's entry point for unmarshalling, and it delegates to the Parcel
     * constructor.
     */
    public static final Creator<QrCodeRequestOption> CREATOR = new Creator<QrCodeRequestOption>(){

        @Override
        public final QrCodeRequestOption createFromParcel(Parcel parcel) {
            return new QrCodeRequestOption(parcel);
        }

        @Override
        public final QrCodeRequestOption[] newArray(int n) {
            return new QrCodeRequestOption[n];
        }
    };
    public String connectType;
    public Bundle extraData;
    public int mDeviceType;
    public String mModelId;
    public String mProtocolType;

    /**
     * Any String or Bundle that was written as null reads back as null, so every field except
     * mDeviceType may be null here.
     */
    public QrCodeRequestOption(Parcel parcel) {
        this.mProtocolType = parcel.readString();
        this.connectType = parcel.readString();
        this.mDeviceType = parcel.readInt();
        this.mModelId = parcel.readString();
        this.extraData = parcel.readBundle();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = CloseUtils.newStringBuilder("QrCodeRequestOption{mProtocolType=");
        stringBuilder.append(this.mProtocolType);
        stringBuilder.append(", mConnectType=");
        stringBuilder.append(this.connectType);
        stringBuilder.append(", mDeviceType=");
        stringBuilder.append(this.mDeviceType);
        stringBuilder.append(", mModelId=");
        stringBuilder.append(this.mModelId);
        stringBuilder.append(", mExtraData=");
        stringBuilder.append(this.extraData);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        parcel.writeString(this.mProtocolType);
        parcel.writeString(this.connectType);
        parcel.writeInt(this.mDeviceType);
        parcel.writeString(this.mModelId);
        parcel.writeBundle(this.extraData);
    }

}
