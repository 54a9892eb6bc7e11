package com.oplus.metis.v2.thirdparty.upgrade;

import com.oplus.sdp.y8.b;

public class JoinUpgradeData {
    @b("name")
    public String mName;
    @b("curVersionCode")
    public int mCurVersionCode;
    @b("targetVersionCode")
    public int mTargetVersionCode;

    @Override
    public String toString() {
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
