/*
 * Holds a delivery status snapshot made of a card of details, a pos string and an address, read
 * from outside through getters on the outer and card types. No field carries @SerializedName, so
 * any name-based mapping depends on these exact field names, which @Keep stops the shrinker from
 * removing or renaming. Each toString builds a one-line dump for logs: address parts, the phone
 * number and the coordinates go through MetisUtils privacy helpers, and the other values are
 * appended as stored.
 */
package com.oplus.metis.v2.thirdparty.metis;

import androidx.annotation.Keep;

import com.oplus.metis.v2.util.MetisUtils;

@Keep
public final class DeliveryState {

    /**
     * Address parts of a delivery; unlike the other types here it has setters, so callers can fill
     * it one field at a time.
     */
    @Keep
    public static final class Address {

        /**
         * Plain strings with no checks; each getter returns whatever was last set, including null.
         */
        private String city;
        private String community;
        private String district;

        public final String getCity() {
            return city;
        }

        public final String getCommunity() {
            return community;
        }

        public final String getDistrict() {
            return district;
        }

        public final void setCity(String city) {
            this.city = city;
        }

        public final void setCommunity(String community) {
            this.community = community;
        }

        public final void setDistrict(String district) {
            this.district = district;
        }

        /**
         * Each part goes through MetisUtils.getPrivacyHashTail rather than being appended
         * directly, in the order city, district, community, which differs from field order.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("Address(city=");
            builder.append(MetisUtils.getPrivacyHashTail(this.city));
            builder.append(", district=");
            builder.append(MetisUtils.getPrivacyHashTail(this.district));
            builder.append(", community=");
            builder.append(MetisUtils.getPrivacyHashTail(this.community));
            return builder.toString();
        }
    }

    /**
     * All fields are private and read-only from outside; no code in this class assigns them.
     */
    @Keep
    public static final class CardDataBean {

        private String company;
        private String companyCode;
        private String dataSource;
        private String deliveryTimeUrl;
        private String expressNo;
        private String hasExpressParam;
        /**
         * Boxed Double, so it is null until assigned rather than 0.0.
         */
        private Double hasLatitude;
        private Double hasLongitude;
        private String logisticDetail;
        private String phone;
        private String pickupCodeUrl;
        private String state;
        private String stateDesc;
        private String type;
        private String updateTime;

        public final String getCompany() {
            return this.company;
        }

        public final String getCompanyCode() {
            return this.companyCode;
        }

        public final String getDataSource() {
            return this.dataSource;
        }

        public final String getDeliveryTimeUrl() {
            return this.deliveryTimeUrl;
        }

        public final String getExpressNo() {
            return this.expressNo;
        }

        public final String getHasExpressParam() {
            return this.hasExpressParam;
        }

        public final Double getHasLatitude() {
            return this.hasLatitude;
        }

        public final Double getHasLongitude() {
            return this.hasLongitude;
        }

        public final String getLogisticDetail() {
            return this.logisticDetail;
        }

        public final String getPhone() {
            return this.phone;
        }

        public final String getPickupCodeUrl() {
            return this.pickupCodeUrl;
        }

        public final String getState() {
            return this.state;
        }

        public final String getStateDesc() {
            return this.stateDesc;
        }

        public final String getType() {
            return this.type;
        }

        public final String getUpdateTime() {
            return this.updateTime;
        }

        /**
         * Only phone and the two coordinates pass through MetisUtils helpers; company, express
         * number, logistic detail and both URLs are appended as stored, and any null prints as
         * 'null'.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("CardDataBean(state=");
            builder.append(this.state);
            builder.append(", stateDesc=");
            builder.append(this.stateDesc);
            builder.append(", dataSource=");
            builder.append(this.dataSource);
            builder.append(", companyCode=");
            builder.append(this.companyCode);
            builder.append(", company=");
            builder.append(this.company);
            builder.append(", updateTime=");
            builder.append(this.updateTime);
            builder.append(", expressNo=");
            builder.append(this.expressNo);
            builder.append(", logisticDetail=");
            builder.append(this.logisticDetail);
            builder.append(", phone=");
            builder.append(MetisUtils.getPrivacyPhoneNumber(this.phone));
            builder.append(", pickupCodeUrl=");
            builder.append(this.pickupCodeUrl);
            builder.append(", deliveryTimeUrl=");
            builder.append(this.deliveryTimeUrl);
            builder.append(", type=");
            builder.append(this.type);
            builder.append(", hasLatitude=");
            builder.append(MetisUtils.getPrivacyLocation(this.hasLatitude));
            builder.append(", hasLongitude=");
            builder.append(MetisUtils.getPrivacyLocation(this.hasLongitude));
            builder.append(", hasExpressParam=");
            return builder.append(this.hasExpressParam).append(')').toString();
        }
    }

    /**
     * Nested card and address stay null until assigned; toString then prints 'null' for them
     * instead of calling their own toString.
     */
    private CardDataBean cardData;
    private String pos;
    private Address address;

    public final Address getAddress() {
        return this.address;
    }

    public final CardDataBean getCardData() {
        return this.cardData;
    }

    public final String getPos() {
        return this.pos;
    }

    /**
     * Delegates to the nested toString methods, so the privacy handling of card and address
     * carries into this output; pos is appended as stored.
     */
    @Override
    @Keep
    public String toString() {
        StringBuilder builder = new StringBuilder("DeliveryState(cardData=");
        builder.append(this.cardData);
        builder.append(", pos=");
        builder.append(this.pos);
        builder.append(", address=");
        builder.append(this.address);
        builder.append(')');
        return builder.toString();
    }
}
