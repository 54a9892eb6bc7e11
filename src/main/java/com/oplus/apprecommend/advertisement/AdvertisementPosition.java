/*
 * Gson model of the ad position configuration: a version string plus advertisement entries, each
 * of which pairs a device make with named lists of position ids. The @SerializedName keys give the
 * JSON field names, and @Keep stops code shrinking from renaming the classes and fields that Gson
 * fills by reflection. getCurrentPosIds reduces the whole configuration to the
 * posName-to-position-ids map for the entry whose make matches DeviceConfig.brand. No field is
 * initialised, so any field absent from the JSON stays null.
 */
package com.oplus.apprecommend.advertisement;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.crypto.DeviceConfig;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public final class AdvertisementPosition {

    @SerializedName("advertisements")
    private List<Advertisement> advertisements;

    @SerializedName("version")
    private String version;

    /**
     * One configuration block per make: it holds every named position group that applies to
     * devices of that make.
     */
    @Keep
    public static final class Advertisement {

        @SerializedName("make")
        private String make;

        @SerializedName("posIds")
        private List<AdvertisementId> posIds;

        /**
         * A named group of positions. getCurrentPosIds uses posName as the map key and the posId
         * list as its value.
         */
        @Keep
        public static final class AdvertisementId {

            /**
             * Despite the singular name, this holds a list of position entries. An entry with a
             * null list is skipped by getCurrentPosIds.
             */
            @SerializedName("posId")
            private List<AdvertisementPositionId> posId;

            @SerializedName("posName")
            private String posName;

            public final List<AdvertisementPositionId> getPosId() {
                return this.posId;
            }

            public final String getPosName() {
                return this.posName;
            }

            public final void setPosId(List<AdvertisementPositionId> list) {
                this.posId = list;
            }

            public final void setPosName(String str) {
                this.posName = str;
            }
        }

        public final String getMake() {
            return this.make;
        }

        public final List<AdvertisementId> getPosIds() {
            return this.posIds;
        }

        public final void setMake(String str) {
            this.make = str;
        }

        public final void setPosIds(List<AdvertisementId> list) {
            this.posIds = list;
        }
    }

    /**
     * One position entry made of an ad id and a nullable mode. It is the element type both of the
     * lists returned by getCurrentPosIds and of AdvertisementInfoManager's adCache values.
     */
    @Keep
    public static final class AdvertisementPositionId {

        @SerializedName("advId")
        private String advId;

        /**
         * Boxed Integer, so a missing "mode" key stays null instead of becoming 0.
         */
        @SerializedName("mode")
        private Integer mode;

        public final String getAdvId() {
            return this.advId;
        }

        public final Integer getMode() {
            return this.mode;
        }

        public final void setAdvId(String str) {
            this.advId = str;
        }

        public final void setMode(Integer num) {
            this.mode = num;
        }
    }

    public final List<Advertisement> getAdvertisements() {
        return this.advertisements;
    }

    /**
     * Maps each posName to its posId list for the first advertisement whose make equals
     * DeviceConfig.brand. Returns an empty map when advertisements is null, no make matches, or the
     * match has no posIds.
     */
    public final Map<String, List<AdvertisementPositionId>> getCurrentPosIds() {
        List<Advertisement.AdvertisementId> posIds;
        HashMap map = new HashMap();
        List<Advertisement> list = this.advertisements;
        if (list != null) {
            // Only the advertisement entries configured for this device's make apply
            ArrayList<Advertisement> matching = new ArrayList<>();
            for (Advertisement advertisement : list) {
                if (Intrinsics.areEqual(advertisement.getMake(), DeviceConfig.brand)) {
                    matching.add(advertisement);
                }
            }
            // Only the first matching entry is used, and later entries with the same make are
            // ignored.
            Advertisement advertisementFirstOrNull = (Advertisement) CollectionsKt.firstOrNull(matching);
            if (advertisementFirstOrNull != null && (posIds = advertisementFirstOrNull.getPosIds()) != null) {
                for (Advertisement.AdvertisementId advertisementId : posIds) {
                    // Entries missing either posName or posId are skipped. When two entries share
                    // a posName, the later one replaces the earlier in the map.
                    if (advertisementId.getPosName() != null && advertisementId.getPosId() != null) {
                        String posName = advertisementId.getPosName();
                        Intrinsics.checkNotNull(posName);
                        List<AdvertisementPositionId> posId = advertisementId.getPosId();
                        Intrinsics.checkNotNull(posId);
                        map.put(posName, posId);
                    }
                }
            }
        }
        return map;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setAdvertisements(List<Advertisement> list) {
        this.advertisements = list;
    }
}
