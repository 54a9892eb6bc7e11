package com.oplus.sdp.pkgclear;

/**
 * Told by PackageDataClearWatcher when the data of a watched package was cleared.
 */
public interface PackageClearCallback {
    void onPackageDataCleared(String packageName);
}
