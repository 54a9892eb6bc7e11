/*
 * Holds one scenic-spot ticket order as parsed by Gson, with each field bound to its JSON key
 * through @SerializedName. toString prints the fields as stored, with no masking.
 */
package com.oplus.metis.v2.thirdparty.traveling;

import androidx.annotation.Keep;

import com.oplus.sdp.dispatch.ValueUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ScenicOrderData {
    @SerializedName("openId")
    public String mOpenId;

    @SerializedName("extendMemberId")
    public String mExtendMemberId;

    @SerializedName("orderNo")
    public String mOrderNo;

    /**
     * The order times stay strings; no format is parsed or checked here.
     */
    @SerializedName("orderCreateTime")
    public String mOrderCreateTime;

    @SerializedName("orderTravelTime")
    public String mOrderTravelTime;

    @SerializedName("orderExpireTime")
    public String mOrderExpireTime;

    @SerializedName("orderStatus")
    public String mOrderStatus;

    @SerializedName("ticketType")
    public String mTicketType;

    /**
     * Boxed, so it is null when the key is missing.
     */
    @SerializedName("count")
    public Integer mCount;

    /**
     * Null rather than empty when the JSON omits the travelers key.
     */
    @SerializedName("travelers")
    public List<String> mTravelers;

    @SerializedName("sceneryName")
    public String mSceneryName;

    @SerializedName("sceneryAddress")
    public String mSceneryAddress;

    @SerializedName("sceneryImg")
    public String mSceneryImg;

    @SerializedName("areaName")
    public String mAreaName;

    @SerializedName("sceneryPoiId")
    public String mSceneryPoiId;

    @SerializedName("cityName")
    public String mCityName;

    @Override
    public String toString() {
        // Prints the fields in declaration order up to sceneryPoiId; mCityName is not included.
        StringBuilder builder = ValueUtils.newStringBuilder("ScenicOrderData{");
        builder.append("openId='").append(mOpenId);
        builder.append(", extendMemberId='").append(mExtendMemberId);
        builder.append(", orderNo='").append(mOrderNo);
        builder.append(", orderCreateTime='").append(mOrderCreateTime);
        builder.append(", orderTravelTime='").append(mOrderTravelTime);
        builder.append(", orderExpireTime=").append(mOrderExpireTime);
        builder.append(", orderStatus=").append(mOrderStatus);
        builder.append(", ticketType=").append(mTicketType);
        builder.append(", count=").append(mCount);
        builder.append(", travelers=").append(mTravelers);
        builder.append(", sceneryName=").append(mSceneryName);
        builder.append(", sceneryAddress='").append(mSceneryAddress);
        builder.append(", sceneryImg='").append(mSceneryImg);
        builder.append(", areaName='").append(mAreaName);
        builder.append(", sceneryPoiId='").append(mSceneryPoiId);
        builder.append("}");
        return builder.toString();
    }
}
