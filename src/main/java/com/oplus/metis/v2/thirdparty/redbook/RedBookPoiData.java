/*
 * Holds one point-of-interest entry that Gson binds from the array processPoiList reads, each
 * field mapped to the JSON key in its @SerializedName, with @Keep keeping the class and its fields
 * from being stripped or renamed.
 */
package com.oplus.metis.v2.thirdparty.redbook;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RedBookPoiData {
    @SerializedName("administrativeDistrict")
    public String administrativeDistrict;

    @SerializedName("city")
    public String city;

    @SerializedName("country")
    public String country;

    /**
     * Boxed Double, so a missing coordinate key leaves null rather than 0.0.
     */
    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("note")
    public String note;

    @SerializedName("poiName")
    public String poiName;

    @SerializedName("province")
    public String province;

    @Override
    public String toString() {
        // Coordinates are appended bare and strings inside single quotes; a null string prints as
        // 'null' within the quotes.
        StringBuilder fullStringBuilder = new StringBuilder("RedBookPoiData{longitude=");
        fullStringBuilder.append(this.longitude);
        fullStringBuilder.append(", latitude=");
        fullStringBuilder.append(this.latitude);
        fullStringBuilder.append(", country='");
        fullStringBuilder.append(this.country).append('\'').append(", province='");
        fullStringBuilder.append(this.province).append('\'').append(", city='");
        fullStringBuilder.append(this.city).append('\'').append(", administrativeDistrict='");
        fullStringBuilder.append(this.administrativeDistrict).append('\'').append(", poiName='");
        fullStringBuilder.append(this.poiName).append('\'').append(", note='");
        return fullStringBuilder.append(this.note).append('\'').append('}').toString();
    }
}
