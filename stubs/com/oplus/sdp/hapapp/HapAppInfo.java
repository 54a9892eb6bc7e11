package com.oplus.sdp.hapapp;

/**
 * Stand-in for the hapjs quick-app platform's HapApplication: package name and signature of the
 * app at the other end of a channel.
 */
public class HapAppInfo {
    public String mPkgName;
    public String mSignature;

    @Override
    public String toString() {
        return "HapAppInfo{" + mPkgName + "}";
    }
}
