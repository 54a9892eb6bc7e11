package com.oplus.metis.v2.thirdparty.redbook;

import androidx.annotation.Keep;

import com.oplus.sdp.y8.b;

@Keep
public class RedBookPoiData {
    @b("administrativeDistrict")
    public String administrativeDistrict;

    @b("city")
    public String city;

    @b("country")
    public String country;

    /**
     * Boxed Doubles stay null when absent and print as null. They appear unquoted, unlike the
     * quoted string fields.
     */
    @b("latitude")
    public Double latitude;

    @b("longitude")
    public Double longitude;

    @b("note")
    public String note;

    @b("poiName")
    public String poiName;

    @b("province")
    public String province;

    /**
     * A null string prints as 'null' and an empty one as '', so the two stay distinguishable in
     * logs.
     */
    @Override
    public String toString() {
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
