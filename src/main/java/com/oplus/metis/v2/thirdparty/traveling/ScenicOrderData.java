package com.oplus.metis.v2.thirdparty.traveling;

import androidx.annotation.Keep;

import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.y8.b;

import java.util.List;

@Keep
public class ScenicOrderData {
    @b("openId")
    public String mOpenId;

    @b("extendMemberId")
    public String mExtendMemberId;

    @b("orderNo")
    public String mOrderNo;

    @b("orderCreateTime")
    public String mOrderCreateTime;

    @b("orderTravelTime")
    public String mOrderTravelTime;

    @b("orderExpireTime")
    public String mOrderExpireTime;

    @b("orderStatus")
    public String mOrderStatus;

    @b("ticketType")
    public String mTicketType;

    /**
     * Boxed, so an absent count stays null rather than 0.
     */
    @b("count")
    public Integer mCount;

    /**
     * Null when absent. toString then prints "null" for it.
     */
    @b("travelers")
    public List<String> mTravelers;

    @b("sceneryName")
    public String mSceneryName;

    @b("sceneryAddress")
    public String mSceneryAddress;

    @b("sceneryImg")
    public String mSceneryImg;

    @b("areaName")
    public String mAreaName;

    @b("sceneryPoiId")
    public String mSceneryPoiId;

    @b("cityName")
    public String mCityName;

    /**
     * mCityName is not included in this output. Every value is appended as is, with no MetisUtils
     * privacy helper applied.
     */
    @Override
    public String toString() {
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
