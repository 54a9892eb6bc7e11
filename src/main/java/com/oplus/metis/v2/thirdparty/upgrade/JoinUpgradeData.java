/*
 * Holds one package entry from an app-update event's "services" JSON list: the package name and
 * its current and target version codes, which Gson maps through the SerializedName keys.
 */
package com.oplus.metis.v2.thirdparty.upgrade;

import com.google.gson.annotations.SerializedName;

public class JoinUpgradeData {
    @SerializedName("name")
    public String mName;
    @SerializedName("curVersionCode")
    public int mCurVersionCode;
    @SerializedName("targetVersionCode")
    public int mTargetVersionCode;

    @Override
    public String toString() {
        // Both int codes are printed inside quotes, like the name.
        return "JoinUpgradeData{"
                + "mName='"
                + mName
                + '\''
                + ", mCurVersionCode='"
                + mCurVersionCode
                + '\''
                + ", mTargetVersionCode='"
                + mTargetVersionCode
                + '\''
                + '}';
    }
}
