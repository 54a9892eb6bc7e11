/*
 * Looks up the installed version code of the one package named at construction. It uses a Context
 * resolved lazily from Koin through PackageContextLazy, so no Context is looked up until
 * getVersionCode first runs. The requested version is fixed at -1, which PackageManager defines as
 * VERSION_CODE_HIGHEST, so any installed version matches.
 */
package com.oplus.sdp.packageinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.VersionedPackage;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.koin2.KoinProvider;
import org.koin.core.Koin;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

public final class PackageVersionProvider implements KoinProvider {
    public final Lazy contextLazy;
    public final String packageName;
    public final long requestedVersion;

    public PackageVersionProvider(String str) {
        this.packageName = str;
        this.requestedVersion = -1L;
        this.contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new PackageContextLazy(this));
    }

    @Override // com.oplus.sdp.koin2.KoinProvider
    public Koin getKoin() {
        return KoinProvider.KoinProviderDefaults.requireKoin(this);
    }

    // Returns -1 when the package is not installed.
    public final Response<Long> getVersionCode() {
        // Every path returns a success response; callers must check the value, not the response
        // status.
        Response bVar;
        try {
            PackageInfo packageInfo = ((Context) this.contextLazy.getValue()).getPackageManager().getPackageInfo(new VersionedPackage(this.packageName, this.requestedVersion), PackageManager.PackageInfoFlags.of(0L));
            // A null result is treated the same as a package that is not found.
            if (packageInfo == null) {
                bVar = Response.Companion.success(-1L);
            } else {
                bVar = Response.Companion.success(Long.valueOf(packageInfo.getLongVersionCode()));
            }
            return bVar;
        } catch (PackageManager.NameNotFoundException unused) {
            return Response.Companion.success(-1L);
        }
    }
}
