package com.oplus.sdp.hapapp;

/**
 * Stand-in for the hapjs quick-app platform's HapApplication: package name and signature of the
 * app at the other end of a channel.
 */
public class HapAppInfo {
    public final String mPkgName;
    public final String mSignature;

    public HapAppInfo(String pkgName, String signature) {
        this.mPkgName = pkgName;
        this.mSignature = signature;
    }

    @Override
    public String toString() {
        return "HapAppInfo{" + mPkgName + "}";
    }
}
